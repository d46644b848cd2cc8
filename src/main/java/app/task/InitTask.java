/*
 * Sizes the shared progress bar for one import stage, taking the row count from whichever source
 * type kind selects. ProgressTask later moves the same bar, so this must run first on the main
 * thread for the two ranges to match.
 */
package app.task;

import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import selvevel.inagakih.nn4n.R;

import app.training.CsvParser;
import app.training.NeuralNetworkDatabase;

/**
 * Main-thread step posted before a long import stage: resets the determinate progress bar
 * (progress_indicator) of the training screen and sets its maximum. Kind 1 is the validation of a
 * CsvParser's data rows (header excluded), any other kind the database write of a
 * NeuralNetworkDatabase's training rows.
 */
public final class InitTask implements Runnable {

    public final int kind;
    public final FragmentActivity activity;
    public final Object source;

    public InitTask(FragmentActivity activity, int kind, Object source) {
        this.kind = kind;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final void run() {
        ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.progress_indicator);
        switch (kind) {
            case 1:
                // rowCount counts the header line, hence the minus 1: a header plus 40 data rows
                // gives rowCount 41 and max 40.
                progressBar.setMax(((CsvParser) source).rowCount - 1);
                break;
            default:
                // Taken as is, because ProgressTask adds 1 to the 0-based written row, so the last
                // write fills the bar.
                progressBar.setMax(((NeuralNetworkDatabase) source).trainingData.rowCount);
                break;
        }
        // Reset after setMax, so the bar starts empty whatever the earlier stage left on it.
        progressBar.setProgress(0);
    }
}
