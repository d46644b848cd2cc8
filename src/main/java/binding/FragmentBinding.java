/*
 * Plain holder of two views, set once in the constructor and exposed as final fields. It does no
 * lookup or inflation of its own, so callers pass in views they have already found.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view binding of the splash and references pages: the layout root and the view that gets
 * the page's content (the splash background, the references text).
 */
public final class FragmentBinding
{
    public final ViewGroup root;
    public final View content;

    /** The callers also pass a page number (16 splash, 15 references) and false; nothing reads them. */
    public FragmentBinding(final ViewGroup root, final View content, final int page, final boolean flag)
    {
        this.root = root;
        this.content = content;
    }
}
