/*
 * Changes progress visibility in a TrainingFragment's view when run. Variant 0 hides the
 * progress_indicator bar, and variant 1 hides the progressSpinner. Any other variant tints the
 * spinner's indeterminate drawable, makes the spinner visible and raises it above its siblings.
 * Each variant looks the view up through requireView at run time, so it acts on whatever view the
 * fragment holds then.
 */
package app.training;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import selvevel.inagakih.nn4n.R;
import selvevel.inagakih.nn4n.TrainingFragment;

import app.utils.AppHelpers;

public final class ProgressBarUpdater implements Runnable {

    public final int variant;

    public final TrainingFragment fragment;

    public ProgressBarUpdater(TrainingFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // requireView throws IllegalStateException once the fragment's view is gone.
                // INVISIBLE keeps the bar's layout space.
                this.fragment.requireView().findViewById(R.id.progress_indicator).setVisibility(View.INVISIBLE);
                break;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                this.fragment.requireView().findViewById(R.id.progressSpinner).setVisibility(View.INVISIBLE);
                break;
            default:
                // Shows the second progress bar tinted with a half-strength accent colour.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                ProgressBar progressBar = (ProgressBar) this.fragment.requireView().findViewById(R.id.progressSpinner);
                Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
                // Context.getColor with a resource id needs API level 23 or later.
                int color = progressBar.getContext().getColor(R.color.accent);
                Resources resources = progressBar.getResources();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                // The accent colour is adjusted with the view's resources and factor 0.5. SRC_IN
                // keeps the drawable's shape and alpha and replaces its colour with the result.
                indeterminateDrawable.setColorFilter(new PorterDuffColorFilter(AppHelpers.adjustColorForNightMode(color, resources, 0.5f), PorterDuff.Mode.SRC_IN));
                progressBar.setVisibility(View.VISIBLE);
                // bringToFront moves the spinner to the end of its parent's child order so that it
                // draws over its siblings. In some layouts, such as LinearLayout, this also moves
                // it to the last position.
                progressBar.bringToFront();
                break;
        }
    }
}
