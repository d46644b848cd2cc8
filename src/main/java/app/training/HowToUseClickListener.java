package app.training;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import selvevel.inagakih.nn4n.PredictionFragment;
import app.utils.AppHelpers;

/**
 * Each click builds a fresh VIEW intent, stores it through requireActivity(), reads it back and
 * passes it to startActivity().
 */
public final class HowToUseClickListener implements View.OnClickListener {
    // 0 opens the first example page, anything else the second
    public final int mode;
    public final PredictionFragment fragment;
    public final ScrollView scrollView;

    public HowToUseClickListener(PredictionFragment fragment, ScrollView scrollView, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.scrollView = scrollView;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    Fragment fragment = this.fragment;
                    ScrollView scrollView = this.scrollView;
                    // Any exception from these three steps ends in the same "Network Error."
                    // snackbar on scrollView, whatever its cause. Nothing is rethrown.
                    try {
                        fragment.requireActivity().setIntent(new Intent("android.intent.action.VIEW"));
                        fragment.requireActivity().getIntent().setData(Uri.parse("https://docs.example/nn4n/how-to-use/ex1"));
                        // The intent is read back through requireActivity() rather than kept in a local, so
                        // startActivity() gets whatever the activity holds at that moment.
                        fragment.startActivity(fragment.requireActivity().getIntent());
                    } catch (Exception e) {
                        AppHelpers.showSnackbar(scrollView, "Network Error.");
                    }
                    return;
                }
            default:
                {
                    Fragment fragment = this.fragment;
                    ScrollView scrollView = this.scrollView;
                    try {
                        fragment.requireActivity().setIntent(new Intent("android.intent.action.VIEW"));
                        fragment.requireActivity().getIntent().setData(Uri.parse("https://docs.example/nn4n/how-to-use/ex2"));
                        fragment.startActivity(fragment.requireActivity().getIntent());
                    } catch (Exception e) {
                        AppHelpers.showSnackbar(scrollView, "Network Error.");
                    }
                    return;
                }
        }
    }
}
