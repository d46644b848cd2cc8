/*
 * Finishes a training chart update. It hides the progress spinner, redraws the chart from the
 * entries with an empty label, applies the control lock again from the fragment's trainingRunning
 * flag, and lets the screen turn off again.
 */
package app.training;

import android.view.View;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.R;
import selvevel.inagakih.nn4n.TrainingFragment;

import java.util.ArrayList;

public final class TrainingChartRunnable implements Runnable {

    public final TrainingFragment fragment;

    public final ArrayList entries;

    public final ScrollView scrollView;

    public final com.github.mikephil.charting.charts.LineChart chart;

    public final float epochLine;

    public TrainingChartRunnable(TrainingFragment fragment, ArrayList entries, ScrollView scrollView, com.github.mikephil.charting.charts.LineChart chart, float epochLine) {
        this.fragment = fragment;
        this.entries = entries;
        this.scrollView = scrollView;
        this.chart = chart;
        this.epochLine = epochLine;
    }

    @Override // java.lang.Runnable
    public final void run() {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.scrollView, "$view");
        // requireView throws IllegalStateException if the fragment's view is gone by the time this
        // runs. The steps after it are then skipped.
        this.fragment.requireView().findViewById(R.id.progressSpinner).setVisibility(View.INVISIBLE);
        try {
            // Any exception from updateChart is caught here, so the control lock and the
            // keep-screen-on flag below are still reset.
            TrainingFragment.updateChart(this.chart, this.epochLine, this.entries, "");
        } catch (Exception unused) {
        }
        TrainingFragment.setControlsLocked(this.fragment, this.fragment.trainingRunning);
        this.scrollView.setKeepScreenOn(false);
    }
}
