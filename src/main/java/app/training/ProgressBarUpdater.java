package app.training;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import selvevel.inagakih.nn4n.TrainingFragment;

import app.utils.AppHelpers;

/**
 * UI step for the training screen. Variant 0 hides the first progress bar and variant 1 hides the
 * second. Any other variant shows the second bar with a tint.
 */
public final class ProgressBarUpdater implements Runnable {

    public final int variant;

    public final TrainingFragment fragment;

    public ProgressBarUpdater(TrainingFragment trainingFragment, int i3) {
        this.variant = i3;
        this.fragment = trainingFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                androidx.fragment.app.Fragment fragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireView throws IllegalStateException once the fragment's view is gone.
                // Visibility 4 is INVISIBLE, so the bar keeps its layout space.
                View progressView = fragment.requireView().findViewById(2131296801);
                ((ProgressBar) progressView).setVisibility(4);
                break;
            case 1:
                androidx.fragment.app.Fragment fragment2 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "this$0");
                View progressView2 = fragment2.requireView().findViewById(2131296802);
                ((ProgressBar) progressView2).setVisibility(4);
                break;
            default:
                // Shows the second progress bar tinted with a half-strength accent colour.
                androidx.fragment.app.Fragment fragment3 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment3, "this$0");
                View progressView3 = fragment3.requireView().findViewById(2131296802);
                ProgressBar progressBar = (ProgressBar) progressView3;
                Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
                int color = progressBar.getContext().getColor(2131099763);
                Resources resources = progressBar.getResources();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                // SRC_IN replaces the drawable's colour and keeps its alpha.
                indeterminateDrawable.setColorFilter(new PorterDuffColorFilter(AppHelpers.adjustColorForNightMode(color, resources, 0.5f), PorterDuff.Mode.SRC_IN));
                // Visibility 0 is VISIBLE.
                progressBar.setVisibility(0);
                // Raises the bar above overlapping siblings so they do not cover it.
                progressBar.bringToFront();
                break;
        }
    }
}
