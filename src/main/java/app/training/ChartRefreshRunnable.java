package app.training;

import android.view.View;

import selvevel.inagakih.nn4n.R;
import selvevel.inagakih.nn4n.TrainingFragment;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

/**
 * Hides the loading spinner (the graph's and the reset's, one view), then reloads the saved chart
 * state into the given chart.
 */
public final class ChartRefreshRunnable implements Runnable {

    public final int mode;

    public final TrainingFragment fragment;

    public final ArrayList entries;

    public final LineChart chart;

    public final float epochLine;

    public ChartRefreshRunnable(TrainingFragment fragment, ArrayList entries, LineChart chart, float epochLine, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.entries = entries;
        this.chart = chart;
        this.epochLine = epochLine;
    }

    /**
     * It touches views, so Android requires it to run on the main thread. Both branches perform
     * the same steps, so mode does not change the outcome.
     */
    public final void run() {
        switch (this.mode) {
            case 0:
                // INVISIBLE keeps the spinner's layout space. The reload runs only after it is
                // hidden.
                this.fragment.requireActivity().findViewById(R.id.progressSpinner).setVisibility(View.INVISIBLE);
                this.fragment.requireActivity().findViewById(R.id.progressSpinner).setVisibility(View.INVISIBLE);
                TrainingFragment.loadSavedState(this.fragment, this.entries, this.chart, this.epochLine);
                return;
            default:
                this.fragment.requireActivity().findViewById(R.id.progressSpinner).setVisibility(View.INVISIBLE);
                this.fragment.requireActivity().findViewById(R.id.progressSpinner).setVisibility(View.INVISIBLE);
                TrainingFragment.loadSavedState(this.fragment, this.entries, this.chart, this.epochLine);
                return;
        }
    }
}
