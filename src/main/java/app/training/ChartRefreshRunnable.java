package app.training;

import android.widget.ProgressBar;

import selvevel.inagakih.nn4n.R;
import selvevel.inagakih.nn4n.TrainingFragment;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

/**
 * Hides the graph and reset loading spinners, then reloads the saved chart state into the given
 * chart.
 */
public final class ChartRefreshRunnable implements Runnable {

    public final int mode;

    public final TrainingFragment fragment;

    public final ArrayList entries;

    public final LineChart chart;

    public final float chartValue;

    public ChartRefreshRunnable(TrainingFragment trainingFragment, ArrayList arrayList, LineChart lineChart, float f, int i) {
        this.mode = i;
        this.fragment = trainingFragment;
        this.entries = arrayList;
        this.chart = lineChart;
        this.chartValue = f;
    }

    /**
     * It touches views, so Android requires it to run on the main thread. Both branches perform
     * the same steps, so mode does not change the outcome.
     */
    public final void run() {
        switch (this.mode) {
            case 0:
                // Visibility 4 is View.INVISIBLE, so the spinners keep their layout space. The
                // reload runs only after both are hidden.
                TrainingFragment trainingFragment = this.fragment;
                ArrayList arrayList = this.entries;
                LineChart lineChart = this.chart;
                ((ProgressBar) trainingFragment.requireActivity().findViewById(R.id.progressSpinner)).setVisibility(4);
                ((ProgressBar) trainingFragment.requireActivity().findViewById(R.id.progressSpinner)).setVisibility(4);
                TrainingFragment.loadSavedState(trainingFragment, arrayList, lineChart, this.chartValue);
                return;
            default:
                TrainingFragment trainingFragment2 = this.fragment;
                ArrayList arrayList2 = this.entries;
                LineChart lineChart2 = this.chart;
                ((ProgressBar) trainingFragment2.requireActivity().findViewById(R.id.progressSpinner)).setVisibility(4);
                ((ProgressBar) trainingFragment2.requireActivity().findViewById(R.id.progressSpinner)).setVisibility(4);
                TrainingFragment.loadSavedState(trainingFragment2, arrayList2, lineChart2, this.chartValue);
                return;
        }
    }
}
