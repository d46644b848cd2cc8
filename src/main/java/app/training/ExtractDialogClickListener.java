/*
 * Opens a confirmation dialog for extracting a training data file, registered under the "dialog"
 * tag in the fragment's parent fragment manager. The mode given at construction picks one of two
 * message resources and the matching 0 or 1 flag for the ChartRefreshTask2 that the dialog is
 * given. The chart, scroll view, entries, epoch line and the clicked view go to that task
 * unchanged. Any dialog already under the tag is dismissed first.
 */
package app.training;

import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import selvevel.inagakih.nn4n.R;
import selvevel.inagakih.nn4n.TrainingFragment;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

public final class ExtractDialogClickListener implements View.OnClickListener {
    /**
     * Zero chooses the first sample message and task flag 0; every other value, negative included,
     * falls to the second branch with flag 1.
     */
    public final int mode;
    public final TrainingFragment fragment;
    public final String[] colors;
    public final ScrollView scrollView;
    public final ArrayList entries;
    public final LineChart chart;
    public final float epochLine;

    public ExtractDialogClickListener(TrainingFragment fragment, String[] colors, ScrollView scrollView, ArrayList entries, LineChart chart, float epochLine, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.colors = colors;
        this.scrollView = scrollView;
        this.entries = entries;
        this.chart = chart;
        this.epochLine = epochLine;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 0) {
            TrainingFragment fragment = this.fragment;
            // Close a dialog that is already showing before opening this one
            Fragment existing = fragment.getParentFragmentManager().findFragmentByTag("dialog");
            DialogFragment existingDialog = existing instanceof DialogFragment ? (DialogFragment) existing : null;
            if (existingDialog != null) {
                existingDialog.dismiss();
            }
            // The colours only pick the dialog's colour through the fragment and are not passed to
            // the task.
            String color = TrainingFragment.getThemeColor(fragment, colors);
            String extractMessage = fragment.getResources().getString(R.string.extract_sample_data_1);
            // The clicked view goes into the task with the chart state, and the final 0 is the
            // flag that sets this branch apart from the other.
            ChartRefreshTask2 refreshTask = new ChartRefreshTask2(fragment, view, scrollView, entries, chart, epochLine, 0);
            DialogFragment dialog = new OptionDialogFragment(color, "Extract Training Data File", "EXTRACT", extractMessage, refreshTask);
            // Showing is skipped whenever the manager still returns a fragment for the "dialog"
            // tag.
            if (fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                dialog.show(fragment.getParentFragmentManager(), "dialog");
            }
        } else {
            // Same steps as the mode-0 branch; only the message resource and the task's final flag
            // differ.
            TrainingFragment fragment = this.fragment;
            // Close a dialog that is already showing before opening this one
            Fragment existing = fragment.getParentFragmentManager().findFragmentByTag("dialog");
            DialogFragment existingDialog = existing instanceof DialogFragment ? (DialogFragment) existing : null;
            if (existingDialog != null) {
                existingDialog.dismiss();
            }
            String color = TrainingFragment.getThemeColor(fragment, colors);
            String extractMessage = fragment.getResources().getString(R.string.extract_sample_data_2);
            ChartRefreshTask2 refreshTask = new ChartRefreshTask2(fragment, view, scrollView, entries, chart, epochLine, 1);
            DialogFragment dialog = new OptionDialogFragment(color, "Extract Training Data File", "EXTRACT", extractMessage, refreshTask);
            if (fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                dialog.show(fragment.getParentFragmentManager(), "dialog");
            }
        }
    }
}
