/*
 * Moves the progress_indicator bar of a TrainingFragment forward one step each time it runs. The
 * count is held in a Ref.IntRef supplied by the creator, so runnables built on the same ref
 * advance one shared counter. Each run pre-increments the count and sets the bar to the new value,
 * whichever variant was chosen.
 */
package app.training;

import android.widget.ProgressBar;

import selvevel.inagakih.nn4n.R;
import selvevel.inagakih.nn4n.TrainingFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ProgressIncrementer implements Runnable {

    public final int variant;

    public final TrainingFragment fragment;

    /**
     * A mutable box: the caller keeps a reference to it and can read or reset the count between
     * runs.
     */
    public final Ref.IntRef progressBarCount;

    public ProgressIncrementer(TrainingFragment fragment, Ref.IntRef progressBarCount, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.progressBarCount = progressBarCount;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.progressBarCount, "$progressBarCount");
                ((ProgressBar) this.fragment.requireView().findViewById(R.id.progress_indicator)).setProgress(++this.progressBarCount.element);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.progressBarCount, "$progressBarCount");
                ((ProgressBar) this.fragment.requireView().findViewById(R.id.progress_indicator)).setProgress(++this.progressBarCount.element);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.progressBarCount, "$progressBarCount");
                ((ProgressBar) this.fragment.requireView().findViewById(R.id.progress_indicator)).setProgress(++this.progressBarCount.element);
                break;
            case 3:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.progressBarCount, "$progressBarCount");
                ((ProgressBar) this.fragment.requireView().findViewById(R.id.progress_indicator)).setProgress(++this.progressBarCount.element);
                break;
            case 4:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.progressBarCount, "$progressBarCount");
                ((ProgressBar) this.fragment.requireView().findViewById(R.id.progress_indicator)).setProgress(++this.progressBarCount.element);
                break;
            default:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.progressBarCount, "$progressBarCount");
                ((ProgressBar) this.fragment.requireView().findViewById(R.id.progress_indicator)).setProgress(++this.progressBarCount.element);
                break;
        }
    }
}
