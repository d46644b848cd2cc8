package app.training;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.TrainingFragment;

import java.util.ArrayList;

/**
 * End-of-run UI step. It hides the second progress bar, redraws the chart without a label, sets
 * the controls' lock from the running flag and lets the screen sleep.
 */
public final class TrainingChartRunnable implements Runnable {

    public final TrainingFragment fragment;

    public final ArrayList entries;

    public final ScrollView scrollView;

    public final com.github.mikephil.charting.charts.LineChart chart;

    public final float value;

    public TrainingChartRunnable(TrainingFragment trainingFragment, ArrayList arrayList, ScrollView scrollView, com.github.mikephil.charting.charts.LineChart lineChart, float f) {
        this.fragment = trainingFragment;
        this.entries = arrayList;
        this.scrollView = scrollView;
        this.chart = lineChart;
        this.value = f;
    }

    @Override // java.lang.Runnable
    public final void run() {
        float f = this.value;
        TrainingFragment trainingFragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trainingFragment, "this$0");
        ArrayList arrayList = this.entries;
        View view = this.scrollView;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$view");
        com.github.mikephil.charting.charts.LineChart lineChart = this.chart;
        View progressView = trainingFragment.requireView().findViewById(2131296802);
        ((ProgressBar) progressView).setVisibility(4);
        try {
            // An exception while drawing the chart is swallowed, so the lock and screen-on resets
            // below still run.
            TrainingFragment.updateChart(lineChart, f, arrayList, "");
        } catch (Exception unused) {
        }
        TrainingFragment.setControlsLocked(trainingFragment, trainingFragment.trainingRunning);
        view.setKeepScreenOn(false);
    }
}
