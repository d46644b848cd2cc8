package app.training;

import android.view.View;
import android.widget.ProgressBar;

import selvevel.inagakih.nn4n.TrainingFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Advances the first progress bar by one on each run. The counter is shared, so it keeps counting
 * across runs.
 */
public final class ProgressIncrementer implements Runnable {

    public final int variant;

    public final TrainingFragment fragment;

    /**
     * Shared by reference with whoever posts this runnable. Each run continues from the previous
     * count, so three runs starting from 0 leave the bar at 3.
     */
    public final Ref.IntRef progressBarCount;

    public ProgressIncrementer(TrainingFragment trainingFragment, Ref.IntRef intRef, int i3) {
        this.variant = i3;
        this.fragment = trainingFragment;
        this.progressBarCount = intRef;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The variant only selects a branch. All branches do the same thing, so its value does not
        // change the result.
        switch (this.variant) {
            case 0:
                androidx.fragment.app.Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Ref.IntRef intRef = this.progressBarCount;
                Intrinsics.checkNotNullParameter(intRef, "$progressBarCount");
                // requireView throws if the fragment's view has been destroyed before a queued run
                // executes. The counter is incremented before setProgress, so a first run from 0
                // shows 1. ProgressBar clamps values above its max, but the counter keeps rising.
                View progressView = fragment.requireView().findViewById(2131296801);
                ((ProgressBar) progressView).setProgress(++intRef.element);
                break;
            case 1:
                androidx.fragment.app.Fragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Ref.IntRef intRef2 = this.progressBarCount;
                Intrinsics.checkNotNullParameter(intRef2, "$progressBarCount");
                View progressView2 = fragment2.requireView().findViewById(2131296801);
                ((ProgressBar) progressView2).setProgress(++intRef2.element);
                break;
            case 2:
                androidx.fragment.app.Fragment fragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                Ref.IntRef intRef3 = this.progressBarCount;
                Intrinsics.checkNotNullParameter(intRef3, "$progressBarCount");
                View progressView3 = fragment3.requireView().findViewById(2131296801);
                ((ProgressBar) progressView3).setProgress(++intRef3.element);
                break;
            case 3:
                androidx.fragment.app.Fragment fragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                Ref.IntRef intRef4 = this.progressBarCount;
                Intrinsics.checkNotNullParameter(intRef4, "$progressBarCount");
                View progressView4 = fragment4.requireView().findViewById(2131296801);
                ((ProgressBar) progressView4).setProgress(++intRef4.element);
                break;
            case 4:
                androidx.fragment.app.Fragment fragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                Ref.IntRef intRef5 = this.progressBarCount;
                Intrinsics.checkNotNullParameter(intRef5, "$progressBarCount");
                View progressView5 = fragment5.requireView().findViewById(2131296801);
                ((ProgressBar) progressView5).setProgress(++intRef5.element);
                break;
            default:
                androidx.fragment.app.Fragment fragment6 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment6, "this$0");
                Ref.IntRef intRef6 = this.progressBarCount;
                Intrinsics.checkNotNullParameter(intRef6, "$progressBarCount");
                View progressView6 = fragment6.requireView().findViewById(2131296801);
                ((ProgressBar) progressView6).setProgress(++intRef6.element);
                break;
        }
    }
}
