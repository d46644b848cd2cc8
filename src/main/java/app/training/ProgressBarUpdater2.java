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

/**
 * Recolors progress_indicator for night mode, sets its maximum and current value, shows it, and
 * raises it above its siblings.
 */
public final class ProgressBarUpdater2 implements Runnable {
    public final TrainingFragment fragment;
    public final int[] sizes;
    public final Ref.BooleanRef optionA;
    public final Ref.BooleanRef optionB;
    public final Ref.IntRef progress;

    public ProgressBarUpdater2(
            TrainingFragment fragment,
            int[] sizes,
            Ref.BooleanRef optionA,
            Ref.BooleanRef optionB,
            Ref.IntRef progress
    ) {
        this.fragment = fragment;
        this.sizes = sizes;
        this.optionA = optionA;
        this.optionB = optionB;
        this.progress = progress;
    }

    @Override
    public void run() {
        TrainingFragment fragment2 = this.fragment;
        Intrinsics.checkNotNullParameter(fragment2, "this$0");
        int[] $layerCounters = this.sizes;
        Ref.BooleanRef $optionA = this.optionA;
        Ref.BooleanRef $optionB = this.optionB;
        Ref.IntRef $coefficient = this.progress;

        ProgressBar progressBar = (ProgressBar) fragment2.requireActivity().findViewById(R.id.progress_indicator);
        Drawable progressDrawable = progressBar.getProgressDrawable();
        int defaultColor = progressBar.getContext().getColor(R.color.indigo);
        Resources resources = progressBar.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        // SRC_IN tints every drawn pixel with the adjusted color and keeps the drawable's own
        // alpha.
        progressDrawable.setColorFilter(
                new PorterDuffColorFilter(AppHelpers.adjustColorForNightMode(defaultColor, resources, 0.5f), PorterDuff.Mode.SRC_IN)
        );
        // sizes needs at least five entries; index 0 is not read here. For example, sizes {_, 10,
        // 8, 6, 4} with only optionA set gives 10 + 8 + 2 * 4 = 26.
        int totalNeurons = ($layerCounters[1] +
                ($optionA.element ? $layerCounters[2] : 0) +
                ($optionB.element ? $layerCounters[3] : 0));
        progressBar.setMax(totalNeurons + 2 * $layerCounters[4]);
        // The progress value is read when this runs, and ProgressBar clamps it to the range
        // 0..max.
        progressBar.setProgress($coefficient.element);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.bringToFront();
    }
}
