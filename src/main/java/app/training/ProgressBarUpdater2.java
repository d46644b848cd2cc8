/*
 * Shows the activity's progress indicator and configures it. It tints the drawable, sets a maximum
 * derived from the layer sizes and the enabled flags, and sets the progress from a shared counter.
 * The flag and counter holders are read when run executes, so values set after construction are
 * the ones used.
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ProgressBarUpdater2 implements Runnable {
    public final TrainingFragment fragment;
    public final int[] layerSizes;
    /**
     * Read at run time; when true, layerSizes[2] is added to the maximum.
     */
    public final Ref.BooleanRef hidden2Enabled;
    /**
     * Read at run time; when true, layerSizes[3] is added to the maximum.
     */
    public final Ref.BooleanRef hidden3Enabled;
    /**
     * Holder whose current value becomes the bar's progress.
     */
    public final Ref.IntRef progressCounter;

    public ProgressBarUpdater2(
            TrainingFragment fragment,
            int[] layerSizes,
            Ref.BooleanRef hidden2Enabled,
            Ref.BooleanRef hidden3Enabled,
            Ref.IntRef progressCounter
    ) {
        this.fragment = fragment;
        this.layerSizes = layerSizes;
        this.hidden2Enabled = hidden2Enabled;
        this.hidden3Enabled = hidden3Enabled;
        this.progressCounter = progressCounter;
    }

    @Override
    public void run() {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");

        // requireActivity throws if the fragment is not attached. The cast requires
        // progress_indicator to be a ProgressBar.
        ProgressBar progressBar = (ProgressBar) this.fragment.requireActivity().findViewById(R.id.progress_indicator);
        Drawable progressDrawable = progressBar.getProgressDrawable();
        int defaultColor = progressBar.getContext().getColor(R.color.indigo);
        Resources resources = progressBar.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        // SRC_IN paints the drawable in the adjusted indigo while keeping the drawable's own
        // alpha. The 0.5f is passed unchanged to adjustColorForNightMode.
        progressDrawable.setColorFilter(
                new PorterDuffColorFilter(AppHelpers.adjustColorForNightMode(defaultColor, resources, 0.5f), PorterDuff.Mode.SRC_IN)
        );
        // layerSizes needs at least five entries; index 0 is not read here. For example, layerSizes
        // {_, 10, 8, 6, 4} with only hidden2Enabled set gives 10 + 8 + 2 * 4 = 26.
        int totalNeurons = (this.layerSizes[1] +
                (this.hidden2Enabled.element ? this.layerSizes[2] : 0) +
                (this.hidden3Enabled.element ? this.layerSizes[3] : 0));
        // The layerSizes[4] term counts twice in the maximum.
        progressBar.setMax(totalNeurons + 2 * this.layerSizes[4]);
        // ProgressBar clamps the counter into the range 0 to max, so a count past the maximum
        // shows as a full bar.
        progressBar.setProgress(this.progressCounter.element);
        progressBar.setVisibility(View.VISIBLE);
        // bringToFront raises the bar above its sibling views so it is drawn over them.
        progressBar.bringToFront();
    }
}
