/*
 * Parses CSV rows with CsvParser and checks them with TrainingDataValidator; a non-empty validator
 * error is shown in a snackbar and nothing else is imported. Otherwise nn4nDatabase.db is deleted,
 * a NeuralNetworkDatabase helper is built with the validator, its readable database is opened and
 * closed at once, and a success message names the data set. An exception in those database steps
 * deletes the database again and shows a generic error. Mode 0 takes the data set name from a file
 * name stripped of its extension and _Training suffix, other modes from a Ref.ObjectRef. Both then
 * post a ChartRefreshRunnable to the main looper and unlock the drawer through the fragment's
 * screenLockListener.
 */
package app.training;

import android.content.Context;
import android.os.Handler;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.MainActivity;
import selvevel.inagakih.nn4n.TrainingFragment;

import com.github.mikephil.charting.charts.LineChart;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import app.utils.AppHelpers;

/**
 * Task that parses and validates training data and imports it into a database
 *
 */
public final class DataFileTask implements Runnable {

    /**
     * Mode 0 reads fileName as a String and any other value reads it as a Ref.ObjectRef; passing
     * the wrong type fails with ClassCastException in run.
     */
    public final int mode;
    /**
     * Raw CSV lines handed to CsvParser; a quoted field in them may span several entries.
     */
    public final ArrayList rows;
    public final TrainingFragment fragment;
    public final ScrollView statusView;
    public final Serializable fileName;
    /**
     * Passed through unchanged to ChartRefreshRunnable together with chart and epochLine.
     */
    public final ArrayList chartData;
    public final LineChart chart;
    public final float epochLine;

    /**
     * Stores the arguments only; all work happens in run.
     */
    public DataFileTask(ArrayList rows, TrainingFragment fragment, ScrollView statusView, Serializable fileName, ArrayList chartData, LineChart chart, float epochLine, int mode) {
        this.mode     = mode;
        this.rows     = rows;
        this.fragment = fragment;
        this.statusView   = statusView;
        this.fileName = fileName;
        this.chartData = chartData;
        this.chart    = chart;
        this.epochLine   = epochLine;
    }

    @Override
    public void run() {
        Context context;

        switch (mode) {
            case 0:
                ArrayList rows = this.rows;
                TrainingFragment fragment = this.fragment;
                // checkNotNullParameter throws at once if fragment or statusView is null, before
                // any parsing.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ScrollView statusView = this.statusView;
                Intrinsics.checkNotNullParameter(statusView, "$view");
                String fileName = (String) this.fileName;
                ArrayList chartData = this.chartData;
                LineChart chart = this.chart;
                float epochLine = this.epochLine;
                CsvParser parser = new CsvParser(rows);
                // Parsing and validation run outside the try below, so an exception here leaves
                // run without a snackbar, chart refresh or drawer unlock.
                TrainingDataValidator validator = new TrainingDataValidator(fragment.requireActivity(), parser);

                // A non-empty error string means validation failed; the existing database is then
                // left untouched.
                if (validator.error.length() > 0) {
                    AppHelpers.showSnackbar(statusView, validator.error);

                } else {
                    try {
                        context = fragment.getContext();

                        if (context != null) {
                            // The old database is deleted before the new helper is opened; when
                            // fragment.getContext() gives no context, the deletion is skipped.
                            context.deleteDatabase("nn4nDatabase.db");
                        }

                        // The helper gets the data set name, an empty string and the validator;
                        // closeFinally closes the handle returned by getReadableDatabase right
                        // away, with no exception cause.
                        CloseableKt.closeFinally(
                                new NeuralNetworkDatabase(
                                        fragment.requireActivity(),
                                        StringsKt.removeSuffix(AppHelpers.removeFileExtension(fileName), "_Training"),
                                        "",
                                        validator,
                                        null
                                ).getReadableDatabase(),
                                null
                        );
                        // removeSuffix leaves the name unchanged when it does not end in
                        // _Training, so the success message and the database name match either
                        // way.
                        AppHelpers.showSnackbar(statusView, "Training Data File Extracted: ".concat(StringsKt.removeSuffix(AppHelpers.removeFileExtension(fileName), "_Training")));

                    } catch (Exception e) {
                        // The database is deleted again on failure, so no database from the failed
                        // import remains.
                        context = fragment.getContext();

                        if (context != null) {
                            context.deleteDatabase("nn4nDatabase.db");
                        }

                        AppHelpers.showSnackbar(statusView, "Error! Unexpected Exception Detected.");
                    }
                }

                // Posted through a Handler on the main looper so the chart refresh runs on the
                // main thread; it is posted whether the import succeeded, failed validation or
                // threw. Mode 0 passes 1 as the refresh mode, and requireContext throws
                // IllegalStateException if the fragment has no context.
                new Handler(fragment.requireContext().getMainLooper()).post(new ChartRefreshRunnable(fragment, chartData, chart, epochLine, 1));

                ScreenLockListener screenLockListener = fragment.screenLockListener;

                // An unset screenLockListener throws UninitializedPropertyAccessException and the
                // unlock below never runs.
                if (screenLockListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screenLockListener");
                    throw null;
                }

                ((MainActivity) screenLockListener).setDrawerLocked(false);
                return;

            default:
                epochLine = this.epochLine;
                rows = this.rows;
                fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                statusView = this.statusView;
                Intrinsics.checkNotNullParameter(statusView, "$view");
                // The cast fails with ClassCastException if the task was built with a plain
                // String; this cast sits outside the try.
                Ref.ObjectRef fileNameRef = (Ref.ObjectRef) this.fileName;
                chartData = this.chartData;
                chart = this.chart;

                // Unlike mode 0, parsing and validation sit inside the try. A caught exception
                // deletes the database and shows the generic message, as mode 0 does.
                try {
                    parser = new CsvParser(rows);
                    validator = new TrainingDataValidator(fragment.requireActivity(), parser);

                    if (validator.error.length() > 0) {
                        AppHelpers.showSnackbar(statusView, validator.error);

                    } else {
                        context = fragment.getContext();

                        if (context != null) {
                            context.deleteDatabase("nn4nDatabase.db");
                        }

                        CloseableKt.closeFinally(
                                new NeuralNetworkDatabase(
                                        fragment.requireActivity(),
                                        (String) fileNameRef.element,
                                        "",
                                        validator,
                                        null
                                ).getReadableDatabase(),
                                null
                        );

                        // Both the database name and this message use fileNameRef.element, which must
                        // hold a String.
                        AppHelpers.showSnackbar(statusView, "Training Data File Imported: " + (String) fileNameRef.element);
                    }

                } catch (Exception e2) {
                    context = fragment.getContext();

                    if (context != null) {
                        context.deleteDatabase("nn4nDatabase.db");
                    }

                    AppHelpers.showSnackbar(statusView, "Error! Unexpected Exception Detected.");
                }

                // Any exception from posting, such as requireContext throwing when the fragment
                // has no context, is swallowed so the drawer unlock below still runs; this mode
                // passes 0 to the refresh.
                try {
                    new Handler(fragment.requireContext().getMainLooper()).post(new ChartRefreshRunnable(fragment, chartData, chart, epochLine, 0));

                } catch (Exception e3) {}

                screenLockListener = fragment.screenLockListener;

                if (screenLockListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screenLockListener");
                    throw null;
                }

                ((MainActivity) screenLockListener).setDrawerLocked(false);
                return;
        }
    }
}
