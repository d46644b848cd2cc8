/*
 * Click handler that opens one of two how-to-use web pages in an external viewer: kind 0 opens the
 * first page and any other kind opens the second. Each branch replaces the host activity's intent
 * with a new VIEW intent carrying the page URI, then starts that intent from the fragment. Any
 * exception along the way, such as ActivityNotFoundException when nothing can handle the URI, is
 * caught and shown as a "Network Error." snackbar.
 */
package app.training;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ScrollView;

import app.utils.AppHelpers;
import selvevel.inagakih.nn4n.TrainingFragment;

public final class HowToUseLinkListener implements View.OnClickListener {
    public final int kind;
    public final TrainingFragment fragment;
    /**
     * Used only as the anchor view for the error snackbar.
     */
    public final ScrollView view;

    public HowToUseLinkListener(final TrainingFragment fragment, final ScrollView view, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                try {
                    // The VIEW intent is stored on requireActivity() with setIntent and then read back
                    // from it before being passed to startActivity.
                    this.fragment.requireActivity().setIntent(new Intent("android.intent.action.VIEW"));
                    this.fragment.requireActivity().getIntent().setData(Uri.parse("https://www.app-guide.example/nn4n/how-to-use/ex1"));
                    this.fragment.startActivity(this.fragment.requireActivity().getIntent());
                }
                catch (Exception ex) {
                    AppHelpers.showSnackbar(this.view, "Network Error.");
                }
                return;
            }
            default: {
                try {
                    // Same steps as kind 0 with the second page's URI. Afterwards the activity's
                    // own intent remains the replaced VIEW intent.
                    this.fragment.requireActivity().setIntent(new Intent("android.intent.action.VIEW"));
                    this.fragment.requireActivity().getIntent().setData(Uri.parse("https://www.app-guide.example/nn4n/how-to-use/ex2"));
                    this.fragment.startActivity(this.fragment.requireActivity().getIntent());
                }
                catch (Exception ex) {
                    AppHelpers.showSnackbar(this.view, "Network Error.");
                }
                return;
            }
        }
    }
}
