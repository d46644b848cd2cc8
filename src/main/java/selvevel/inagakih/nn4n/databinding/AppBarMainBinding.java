/*
 * Binds an app bar view that is already inflated: bind looks up the toolbar below it and wraps the
 * root and toolbar. There is no inflate method, so this binding is only built from a view created
 * elsewhere, as ActivityMainBinding does with its included app bar.
 */
package selvevel.inagakih.nn4n.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import selvevel.inagakih.nn4n.R;

/**
 * View binding of layout app_bar_main (included in activity_main), written by hand in the form
 * view binding generates: only the toolbar.
 */
public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private AppBarMainBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    int id = R.id.toolbar;
    // findChildViewById searches the views below rootView for the id; null means the layout does
    // not have it.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the given root is a CoordinatorLayout; any other root type throws
    // ClassCastException.
    return new AppBarMainBinding((CoordinatorLayout) rootView, toolbar);
  }
}
