/*
 * Moves the shared progress bar to a row position, finding the bar through the owner that kind
 * selects. Both branches look up progress_indicator again on every run, so the bar is found only
 * while that view is in the activity's layout.
 */
package app.task;

import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import selvevel.inagakih.nn4n.R;

import app.training.NeuralNetworkDatabase;

/**
 * Main-thread step posted once per row of a long import stage: moves the determinate progress
 * bar (progress_indicator) set up by InitTask. Kind 2 gets the activity and the 1-based data row just
 * validated; any other kind gets the NeuralNetworkDatabase and the 0-based row just written.
 */
public final class ProgressTask implements Runnable {

    public final int kind;
    public final int row;
    public final Object owner;

    /**
     * The argument order is row, kind, owner, unlike InitTask's activity, kind, source.
     */
    public ProgressTask(int row, int kind, Object owner) {
        this.kind = kind;
        this.row = row;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                ProgressBar progressBar = (ProgressBar) ((FragmentActivity) owner).findViewById(R.id.progress_indicator);
                // Validation rows are 1-based and used as is; with InitTask's max of rowCount - 1,
                // the last data row fills the bar.
                progressBar.setProgress(row);
                return;
            }
            default: {
                ProgressBar progressBar = (ProgressBar) ((NeuralNetworkDatabase) owner).context.findViewById(R.id.progress_indicator);
                // Written rows are 0-based: row 0 shows 1, and the last row, rowCount - 1, shows
                // rowCount, the max InitTask set.
                progressBar.setProgress(row + 1);
                return;
            }
        }
    }
}
