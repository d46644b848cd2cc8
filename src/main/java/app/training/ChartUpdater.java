/*
 * Shows the text in a shared message holder as a snackbar on the scroll view and vibrates through
 * AppHelpers. It then posts a TrainingChartRunnable to the main looper, carrying the same
 * fragment, values, view, chart and epochLine.
 */
package app.training;

import android.os.Handler;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.TrainingFragment;

import app.utils.AppHelpers;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ChartUpdater implements Runnable {
    public final ScrollView view;
    /**
     * The holder is read only when run executes, so the message shown is whatever it holds at that
     * moment. Its element is cast to String.
     */
    public final Ref.ObjectRef message;
    public final TrainingFragment fragment;
    public final ArrayList values;
    public final LineChart chart;
    public final float epochLine;

    public ChartUpdater(
            ScrollView view,
            Ref.ObjectRef message,
            TrainingFragment fragment,
            ArrayList values,
            LineChart chart,
            float epochLine
    )
    {
        this.view = view;
        this.message = message;
        this.fragment = fragment;
        this.values = values;
        this.chart = chart;
        this.epochLine = epochLine;
    }

    @Override
    public void run() {
        Intrinsics.checkNotNullParameter(view, "$view");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The cast throws ClassCastException if the holder contains something other than a String.
        AppHelpers.showSnackbar(view, (String) message.element);
        AppHelpers.vibrate(fragment.requireContext(), false);
        // The chart work is posted, not called, so it runs later on the main looper, after
        // anything already queued there.
        new Handler(fragment.requireContext().getMainLooper()).post(new TrainingChartRunnable(fragment, values, view, chart, epochLine));
    }
}
