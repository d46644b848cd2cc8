package app.training;

import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.n_2;
import androidx.fragment.app.u_2;

import selvevel.inagakih.nn4n.TrainingFragment;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

/**
 * Click handler for the extract button. The mode fixed at construction picks the message and the
 * flag given to the refresh task.
 */
public final class ExtractDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final TrainingFragment fragment;
    public final String[] labels;
    public final ScrollView scrollView;
    public final ArrayList items;
    public final LineChart chart;
    public final float scale;

    public ExtractDialogClickListener(TrainingFragment fragment, String[] labels, ScrollView scrollView, ArrayList items, LineChart chart, float scale, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.labels = labels;
        this.scrollView = scrollView;
        this.items = items;
        this.chart = chart;
        this.scale = scale;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 uses the first message and passes 0 to the task. Any other value takes the else
        // branch, which uses the second message and passes 1.
        if (this.mode == 0) {
            TrainingFragment fragment = this.fragment;
            String[] labels = this.labels;
            ScrollView scrollView = this.scrollView;
            ArrayList items = this.items;
            LineChart chart = this.chart;
            // Close a dialog that is already showing before opening this one
            u_2 existing = fragment.k().B("dialog");
            n_2 existingDialog = existing instanceof n_2 ? (n_2) existing : null;
            if (existingDialog != null) {
                existingDialog.S(false, false);
            }
            String dialogText = TrainingFragment.getThemeColor(fragment, labels);
            String extractMessage = fragment.l().getString(2131886152);
            float scale = this.scale;
            // The clicked view is passed along, so the task acts on whichever button opened the
            // dialog.
            ChartRefreshTask2 refreshTask = new ChartRefreshTask2(fragment, view, scrollView, items, chart, scale, 0);
            n_2 dialog = new ConfirmDialogFragment(dialogText, "Extract Training Data File", "EXTRACT", extractMessage, refreshTask);
            // The tag is looked up again after the dismissal. If a fragment is still registered
            // under "dialog", this click shows nothing.
            if (fragment.k().B("dialog") == null) {
                dialog.V(fragment.k(), "dialog");
            }
        } else {
            TrainingFragment fragment = this.fragment;
            String[] labels = this.labels;
            ScrollView scrollView = this.scrollView;
            ArrayList items = this.items;
            LineChart chart = this.chart;
            // Close a dialog that is already showing before opening this one
            u_2 existing = fragment.k().B("dialog");
            n_2 existingDialog = existing instanceof n_2 ? (n_2) existing : null;
            if (existingDialog != null) {
                existingDialog.S(false, false);
            }
            String dialogText = TrainingFragment.getThemeColor(fragment, labels);
            String extractMessage = fragment.l().getString(2131886153);
            float scale = this.scale;
            ChartRefreshTask2 refreshTask = new ChartRefreshTask2(fragment, view, scrollView, items, chart, scale, 1);
            n_2 dialog = new ConfirmDialogFragment(dialogText, "Extract Training Data File", "EXTRACT", extractMessage, refreshTask);
            if (fragment.k().B("dialog") == null) {
                dialog.V(fragment.k(), "dialog");
            }
        }
    }
}
