package app.training;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.R;
import selvevel.inagakih.nn4n.TrainingFragment;

import androidx.core.content.ContextCompat;

import app.ui.form.ChartFormBinding;
import app.utils.AppHelpers;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.DoubleRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.StringsKt;

/**
 * Setup task for one training run. It reads the form settings and the dataset statistics,
 * allocates every per-layer array, and then hands all of these shared holders to a TrainingRunnable on
 * a background thread. The loop, the status checks and the history writer all mutate the same
 * holder objects, so replacing a holder's value here is seen by all of them.
 */
public final class TrainingTask extends Lambda implements Function0 {

    /**
     * Source of the view binding, the context used for databases and handlers, and the running
     * flag that buildStatusMessage reads.
     */
    public final TrainingFragment fragment;
    public final ScrollView scrollView;
    public final LineChart chart;
    /**
     * Wall-clock start in milliseconds, set by call() and handed to the time-limit check and the
     * history writer.
     */
    public final LongRef startTime;
    /**
     * Epochs since the last save; call() and saveEpochResults both reset it to 0.
     */
    public final IntRef epochCounter;
    /**
     * Saved epoch total; −1 marks a fresh start, and saveEpochResults replaces it with the largest
     * x among the chart points.
     */
    public final IntRef epoch;
    public final IntRef epochBase;
    /**
     * Widths by layer: index 0 input, 1 to 3 hidden, 4 output. call() refills this array in place
     * rather than replacing it.
     */
    public final int[] layerSizes;
    /**
     * Row count of the dataset, parsed from the form's data size text.
     */
    public final DoubleRef dataCount;
    /**
     * Whether hidden layers 2 and 3 exist; when false their arrays are empty and the forward and
     * backward helpers pass values through unchanged.
     */
    public final BooleanRef hidden2Enabled;
    public final BooleanRef hidden3Enabled;
    /**
     * True when the structure text contains "Regression"; selects the softsign output and real
     * output statistics instead of a sigmoid with mean 0 and spread 1.
     */
    public final BooleanRef isRegression;
    public final ObjectRef inputValues;
    public final ObjectRef targetValues;
    /**
     * Per-input divisors applied by normalizeInput.
     */
    public final ObjectRef inputScale;
    /**
     * Per-output factors used by the regression softsign and its derivative.
     */
    public final ObjectRef outputScale;
    /**
     * Copies of the values entering each layer, read back for the weight gradients.
     */
    public final ObjectRef layerInputs;
    /**
     * Index 0 holds the raw input; indexes 1 to 4 hold the pre-activation sums of each layer.
     */
    public final ObjectRef layerSums;
    public final ObjectRef layerDeltas;
    /**
     * A double[5][][] of one row per neuron with the bias weight last; index 0 is an empty
     * placeholder.
     */
    public final ObjectRef weights;
    /**
     * Accumulated weight changes, added to the weights by applyGradientUpdate and zeroed by
     * resetAccumulators.
     */
    public final ObjectRef weightDeltas;
    /**
     * Weights saved after an update and blended back in when momentum is non-zero.
     */
    public final ObjectRef previousWeights;
    /**
     * Per-output mean absolute error accumulated over a batch.
     */
    public final ObjectRef maeValues;
    public final DoubleRef cost;
    /**
     * Divisor for per-sample contributions: the full row count at setup, or a fold's row count
     * after loadFoldStatistics.
     */
    public final DoubleRef sampleCount;
    public final ObjectRef minMae;
    /**
     * Lowest cost so far; positive infinity until the first snapshot is taken.
     */
    public final DoubleRef minCost;
    /**
     * Weights that belong to minCost, kept in arrays of the same shape as weights.
     */
    public final ObjectRef bestWeights;
    public final DoubleRef fbStepSize;
    public final DoubleRef mbStepSize;
    public final DoubleRef dropoutStepSize;
    /**
     * Step size currently in use, starting at fbStepSize.
     */
    public final DoubleRef stepSize;
    public final IntRef fbgdRate;
    public final IntRef mbgdRate;
    public final IntRef dropoutRate;
    /**
     * Schedule entries: one "mbgd" per unit of the minibatch rate, then one "dropout" per unit of
     * the dropout rate.
     */
    public final ArrayList modeList;
    /**
     * An int[5][] holding 1 for active and 0 for dropped neurons; rows 0 and 4 are empty.
     */
    public final ObjectRef dropoutMask;
    /**
     * Fraction between 0 and 1, parsed from a percent text.
     */
    public final DoubleRef momentum;
    public final DoubleRef l1Rate;
    public final DoubleRef l2Rate;
    /**
     * Time limit in milliseconds.
     */
    public final LongRef timeLimitMillis;
    public final IntRef maxEpochs;
    public final DoubleRef targetCost;
    public final boolean showTime;
    /**
     * Chart points with epoch as x and cost as y, trimmed and persisted by saveEpochResults.
     */
    public final ArrayList costEntries;
    /**
     * Per-column flags read from the inputLayer table.
     */
    public final ObjectRef inputColumns;
    /**
     * Comma-separated names of the selected columns.
     */
    public final ObjectRef inputColumnNames;
    public final ObjectRef inputAvgColumns;
    public final ObjectRef inputVarianceColumns;
    public final ObjectRef outputColumns;
    public final ObjectRef outputColumnNames;
    public final ObjectRef outputAvgColumns;
    public final ObjectRef outputVarianceColumns;
    /**
     * Whole-dataset means; the fold versions below hold the statistics of the current fold.
     */
    public final ObjectRef inputMeans;
    public final ObjectRef foldInputMeans;
    public final ObjectRef outputMeans;
    public final ObjectRef foldOutputMeans;
    public final ObjectRef inputStdevs;
    public final ObjectRef foldInputStdevs;
    public final ObjectRef outputStdevs;
    public final ObjectRef foldOutputStdevs;
    /**
     * Largest magnitude of each selected column's maximum and minimum.
     */
    public final ObjectRef inputAbsMax;
    public final ObjectRef outputAbsMax;
    /**
     * Either "-" or the dropped neuron, written as "HL" plus the layer digit and a two-digit
     * 1-based index.
     */
    public final ObjectRef dropoutLabel;
    /**
     * A value of 0 shuffles the initial weights at random; any other value gives a reproducible
     * order.
     */
    public final int initSeed;
    public final IntRef minibatchNum;
    public final boolean graphDrawTypeCheck;
    public final boolean trainingHistoryCheck;
    public final int autoSaveFrequency;
    public final boolean parameterRecordingCheck;
    public final float epochLine;

    /**
     * Stores the collaborators and holders as given, without copying; the Ref objects stay shared
     * with the caller, so values that call() assigns are visible to it.
     */
    public TrainingTask(
            TrainingFragment fragment,
            ScrollView scrollView,
            LineChart chart,
            LongRef startTime,
            IntRef epochCounter,
            IntRef epoch,
            IntRef epochBase,
            int[] layerSizes,
            DoubleRef dataCount,
            BooleanRef hidden2Enabled,
            BooleanRef hidden3Enabled,
            BooleanRef isRegression,
            ObjectRef inputValues,
            ObjectRef targetValues,
            ObjectRef inputScale,
            ObjectRef outputScale,
            ObjectRef layerInputs,
            ObjectRef layerSums,
            ObjectRef layerDeltas,
            ObjectRef weights,
            ObjectRef weightDeltas,
            ObjectRef previousWeights,
            ObjectRef maeValues,
            DoubleRef cost,
            DoubleRef sampleCount,
            ObjectRef minMae,
            DoubleRef minCost,
            ObjectRef bestWeights,
            DoubleRef fbStepSize,
            DoubleRef mbStepSize,
            DoubleRef dropoutStepSize,
            DoubleRef stepSize,
            IntRef fbgdRate,
            IntRef mbgdRate,
            IntRef dropoutRate,
            ArrayList modeList,
            ObjectRef dropoutMask,
            DoubleRef momentum,
            DoubleRef l1Rate,
            DoubleRef l2Rate,
            LongRef timeLimitMillis,
            IntRef maxEpochs,
            DoubleRef targetCost,
            boolean showTime,
            ArrayList costEntries,
            ObjectRef inputColumns,
            ObjectRef inputColumnNames,
            ObjectRef inputAvgColumns,
            ObjectRef inputVarianceColumns,
            ObjectRef outputColumns,
            ObjectRef outputColumnNames,
            ObjectRef outputAvgColumns,
            ObjectRef outputVarianceColumns,
            ObjectRef inputMeans,
            ObjectRef foldInputMeans,
            ObjectRef outputMeans,
            ObjectRef foldOutputMeans,
            ObjectRef inputStdevs,
            ObjectRef foldInputStdevs,
            ObjectRef outputStdevs,
            ObjectRef foldOutputStdevs,
            ObjectRef inputAbsMax,
            ObjectRef outputAbsMax,
            ObjectRef dropoutLabel,
            int initSeed,
            IntRef minibatchNum,
            boolean graphDrawTypeCheck,
            boolean trainingHistoryCheck,
            int autoSaveFrequency,
            boolean parameterRecordingCheck,
            float epochLine
    ) {
        // Arity 0 matches the no-argument Function0 interface this class implements.
        super(0);
        this.fragment = fragment;
        this.scrollView = scrollView;
        this.chart = chart;
        this.startTime = startTime;
        this.epochCounter = epochCounter;
        this.epoch = epoch;
        this.epochBase = epochBase;
        this.layerSizes = layerSizes;
        this.dataCount = dataCount;
        this.hidden2Enabled = hidden2Enabled;
        this.hidden3Enabled = hidden3Enabled;
        this.isRegression = isRegression;
        this.inputValues = inputValues;
        this.targetValues = targetValues;
        this.inputScale = inputScale;
        this.outputScale = outputScale;
        this.layerInputs = layerInputs;
        this.layerSums = layerSums;
        this.layerDeltas = layerDeltas;
        this.weights = weights;
        this.weightDeltas = weightDeltas;
        this.previousWeights = previousWeights;
        this.maeValues = maeValues;
        this.cost = cost;
        this.sampleCount = sampleCount;
        this.minMae = minMae;
        this.minCost = minCost;
        this.bestWeights = bestWeights;
        this.fbStepSize = fbStepSize;
        this.mbStepSize = mbStepSize;
        this.dropoutStepSize = dropoutStepSize;
        this.stepSize = stepSize;
        this.fbgdRate = fbgdRate;
        this.mbgdRate = mbgdRate;
        this.dropoutRate = dropoutRate;
        this.modeList = modeList;
        this.dropoutMask = dropoutMask;
        this.momentum = momentum;
        this.l1Rate = l1Rate;
        this.l2Rate = l2Rate;
        this.timeLimitMillis = timeLimitMillis;
        this.maxEpochs = maxEpochs;
        this.targetCost = targetCost;
        this.showTime = showTime;
        this.costEntries = costEntries;
        this.inputColumns = inputColumns;
        this.inputColumnNames = inputColumnNames;
        this.inputAvgColumns = inputAvgColumns;
        this.inputVarianceColumns = inputVarianceColumns;
        this.outputColumns = outputColumns;
        this.outputColumnNames = outputColumnNames;
        this.outputAvgColumns = outputAvgColumns;
        this.outputVarianceColumns = outputVarianceColumns;
        this.inputMeans = inputMeans;
        this.foldInputMeans = foldInputMeans;
        this.outputMeans = outputMeans;
        this.foldOutputMeans = foldOutputMeans;
        this.inputStdevs = inputStdevs;
        this.foldInputStdevs = foldInputStdevs;
        this.outputStdevs = outputStdevs;
        this.foldOutputStdevs = foldOutputStdevs;
        this.inputAbsMax = inputAbsMax;
        this.outputAbsMax = outputAbsMax;
        this.dropoutLabel = dropoutLabel;
        this.initSeed = initSeed;
        this.minibatchNum = minibatchNum;
        this.graphDrawTypeCheck = graphDrawTypeCheck;
        this.trainingHistoryCheck = trainingHistoryCheck;
        this.autoSaveFrequency = autoSaveFrequency;
        this.parameterRecordingCheck = parameterRecordingCheck;
        this.epochLine = epochLine;
    }

    // Computes the per-fold means and standard deviations; true when both input and output spreads are non-zero.
    public static final boolean loadFoldStatistics(
            TrainingFragment fragment,
            ObjectRef foldInputStdevs,
            ObjectRef foldOutputStdevs,
            DoubleRef sampleCount,
            DoubleRef dataCount,
            ObjectRef foldInputMeans,
            ObjectRef inputMeans,
            ObjectRef inputStdevs,
            int[] layerSizes,
            BooleanRef isRegression,
            ObjectRef foldOutputMeans,
            ObjectRef outputMeans,
            ObjectRef outputStdevs,
            ObjectRef inputAvgColumns,
            ObjectRef outputAvgColumns,
            ObjectRef inputVarianceColumns,
            ObjectRef outputVarianceColumns,
            int iteration
    ) {
        // Opens its own connection on each call and closes it on every exit path through
        // closeFinally, including when a query throws.
        SQLiteDatabase readableDatabase = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1).getReadableDatabase();
        try {
            // Counting the fold's rows gives the per-sample divisor: sampleCount becomes the
            // number of rows whose Iterations equals this fold number, for example 25 of 100 rows
            // with four equal folds.
            Cursor cursor = readableDatabase.rawQuery("SELECT _id FROM dataListList WHERE Iterations = " + iteration, null);
            Intrinsics.checkNotNullExpressionValue(cursor, "rawQuery(...)");
            try {
                cursor.moveToFirst();
                sampleCount.element = cursor.getCount();
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
            // When the fold holds exactly as many rows as the whole dataset, as after a one-fold
            // shuffle, the global statistics are reused instead of queried; the comparison is
            // exact, so dataCount must match the table's row count.
            if (sampleCount.element == dataCount.element) {
                double[] means = (double[]) inputMeans.element;
                // Arrays.copyOf gives the fold holders their own arrays, so later writes into the
                // fold statistics leave inputMeans and inputStdevs untouched.
                foldInputMeans.element = Arrays.copyOf(means, means.length);
                double[] stdevs = (double[]) inputStdevs.element;
                foldInputStdevs.element = Arrays.copyOf(stdevs, stdevs.length);
                // Output statistics are written element by element into the existing fold arrays
                // rather than replaced, so their holders keep the arrays that call() allocated.
                int outputCount = layerSizes[4];
                for (int i = 0; i < outputCount; i++) {
                    // In both branches of this method, classification outputs get mean 0 and
                    // spread 1, whatever the data holds.
                    if (isRegression.element) {
                        ((double[]) foldOutputMeans.element)[i] = ((double[]) outputMeans.element)[i];
                        ((double[]) foldOutputStdevs.element)[i] = ((double[]) outputStdevs.element)[i];
                    } else {
                        ((double[]) foldOutputMeans.element)[i] = 0.0;
                        ((double[]) foldOutputStdevs.element)[i] = 1.0;
                    }
                }
            } else {
                // One aggregate row is read: the AVG list from avgColumnNames, restricted to this
                // fold. Result column i lines up with the i-th selected input because the names
                // are emitted in ascending column order.
                Cursor inputAvgCursor = readableDatabase.rawQuery("SELECT " + (String) inputAvgColumns.element
                        + " FROM dataListList WHERE Iterations = " + iteration, null);
                Intrinsics.checkNotNullExpressionValue(inputAvgCursor, "rawQuery(...)");
                try {
                    inputAvgCursor.moveToFirst();
                    // The loop runs over the number of selected columns, which must not exceed the
                    // length of foldInputMeans (the input width), or the array write throws.
                    int columnCount = inputAvgCursor.getColumnCount();
                    for (int i = 0; i < columnCount; i++) {
                        ((double[]) foldInputMeans.element)[i] = inputAvgCursor.getDouble(i);
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(inputAvgCursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(inputAvgCursor, null);
                Cursor outputAvgCursor = readableDatabase.rawQuery("SELECT " + (String) outputAvgColumns.element
                        + " FROM dataListList WHERE Iterations = " + iteration, null);
                Intrinsics.checkNotNullExpressionValue(outputAvgCursor, "rawQuery(...)");
                try {
                    outputAvgCursor.moveToFirst();
                    int columnCount = outputAvgCursor.getColumnCount();
                    for (int i = 0; i < columnCount; i++) {
                        if (isRegression.element) {
                            ((double[]) foldOutputMeans.element)[i] = outputAvgCursor.getDouble(i);
                        } else {
                            ((double[]) foldOutputMeans.element)[i] = 0.0;
                        }
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(outputAvgCursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(outputAvgCursor, null);
                // Variance columns come from varianceColumnNames and are turned into standard
                // deviations with Math.sqrt.
                Cursor inputVarianceCursor = readableDatabase.rawQuery("SELECT " + (String) inputVarianceColumns.element
                        + " FROM dataListList WHERE Iterations = " + iteration, null);
                Intrinsics.checkNotNullExpressionValue(inputVarianceCursor, "rawQuery(...)");
                try {
                    inputVarianceCursor.moveToFirst();
                    int columnCount = inputVarianceCursor.getColumnCount();
                    for (int i = 0; i < columnCount; i++) {
                        ((double[]) foldInputStdevs.element)[i] = Math.sqrt(inputVarianceCursor.getDouble(i));
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(inputVarianceCursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(inputVarianceCursor, null);
                Cursor outputVarianceCursor = readableDatabase.rawQuery("SELECT " + (String) outputVarianceColumns.element
                        + " FROM dataListList WHERE Iterations = " + iteration, null);
                Intrinsics.checkNotNullExpressionValue(outputVarianceCursor, "rawQuery(...)");
                try {
                    outputVarianceCursor.moveToFirst();
                    int columnCount = outputVarianceCursor.getColumnCount();
                    for (int i = 0; i < columnCount; i++) {
                        if (isRegression.element) {
                            ((double[]) foldOutputStdevs.element)[i] = Math.sqrt(outputVarianceCursor.getDouble(i));
                        } else {
                            ((double[]) foldOutputStdevs.element)[i] = 1.0;
                        }
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(outputVarianceCursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(outputVarianceCursor, null);
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(readableDatabase, e);
            throw e;
        }
        CloseableKt.closeFinally(readableDatabase, null);
        // Returns true when at least one input spread and at least one output spread are non-zero;
        // the scan stops at the first non-zero input. For example, input spreads {0, 0.4} with
        // output spreads {0, 1.2} give true, while output spreads {0, 0} reach the break and give
        // false.
        for (double inputStdev : (double[]) foldInputStdevs.element) {
            if (inputStdev != 0.0) {
                for (double outputStdev : (double[]) foldOutputStdevs.element) {
                    if (outputStdev != 0.0) {
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }

    /**
     * Produces the comma-separated column list for a SELECT: flags {true, false, true} give
     * "Column000, Column002". Names use three-digit zero padding in Locale.US and the trailing ",
     * " is dropped; with no true flag the builder stays empty and the result is an empty string.
     */
    public static final String columnNames(boolean[] columns) {
        StringBuilder builder = new StringBuilder();
        Intrinsics.checkNotNullParameter(columns, "<this>");
        int lastIndex = columns.length - 1;
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                if (columns[i]) {
                    builder.append("Column" + String.format(Locale.US, "%03d", i) + ", ");
                }
                if (i == lastIndex) {
                    break;
                }
                i++;
            }
        }
        String joined = builder.toString();
        Intrinsics.checkNotNullExpressionValue(joined, "toString(...)");
        return StringsKt.dropLast(joined, 2);
    }

    /**
     * Same walk as columnNames but wraps each name in AVG(...), so flags {false, true} give
     * "AVG(Column001)"; the list yields one aggregate row per query in loadFoldStatistics.
     */
    public static final String avgColumnNames(boolean[] columns) {
        StringBuilder builder = new StringBuilder();
        Intrinsics.checkNotNullParameter(columns, "<this>");
        int lastIndex = columns.length - 1;
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                if (columns[i]) {
                    builder.append("AVG(Column" + String.format(Locale.US, "%03d", i) + "), ");
                }
                if (i == lastIndex) {
                    break;
                }
                i++;
            }
        }
        String joined = builder.toString();
        Intrinsics.checkNotNullExpressionValue(joined, "toString(...)");
        return StringsKt.dropLast(joined, 2);
    }

    /**
     * Builds one sample-variance expression per selected column. Each one is a sum of squared
     * deviations divided by count − 1, both over the rows the query selects. The mean subqueries
     * read the whole table without a fold filter of their own, so a fold in which a 0/1 column is
     * constant still gets a non-zero spread.
     */
    public static final String varianceColumnNames(boolean[] columns) {
        StringBuilder builder = new StringBuilder();
        Intrinsics.checkNotNullParameter(columns, "<this>");
        int lastIndex = columns.length - 1;
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                if (columns[i]) {
                    // For column 1 the piece reads sum((Column001-(SELECT avg(Column001) FROM
                    // dataListList))*(the same)) divided by (count(Column001)-1.0); the 1.0 keeps
                    // SQLite's division in floating point instead of integer division.
                    builder.append(
                            "sum((Column" + String.format(Locale.US, "%03d", i) + "-(SELECT avg(Column" + String.format(Locale.US, "%03d", i) + ") FROM dataListList))"
                                    + "*(Column" + String.format(Locale.US, "%03d", i) + "-(SELECT avg(Column" + String.format(Locale.US, "%03d", i) + ") FROM dataListList)))"
                                    + "/(count(Column" + String.format(Locale.US, "%03d", i) + ")-1.0), ");
                }
                if (i == lastIndex) {
                    break;
                }
                i++;
            }
        }
        String joined = builder.toString();
        Intrinsics.checkNotNullExpressionValue(joined, "toString(...)");
        return StringsKt.dropLast(joined, 2);
    }

    /**
     * Picks one status text by testing conditions in a fixed order: NaN, a cleared running flag,
     * time limit, epoch limit, target reached, cost failure, then epoch failure, and the first
     * that holds wins. reportCost selects whether cost or minCost is shown, and either is shown
     * only when below 1.0, formatted like 1.23E-03 for 0.00123.
     */
    public static final String buildStatusMessage(
            NanValueChecker nanCheck,
            TrainingFragment fragment,
            DoubleRef cost,
            boolean reportCost,
            DoubleRef minCost,
            ConditionCheck timeLimitCheck,
            SumComparison epochLimitCheck,
            ConditionCheck targetReachedCheck,
            ObjectRef maeValues,
            FailureCheck costFailureCheck,
            ConditionCheck epochFailureCheck
    ) {
        String message;
        if ((Boolean) nanCheck.invoke()) {
            message = "Training failed: NaN";
        } else if (!fragment.trainingRunning && cost.element < 1.0d && reportCost) {
            message = "Training aborted." + "\ncost: " + String.format(Locale.US, "%.2E", cost.element);
        } else if (!fragment.trainingRunning && minCost.element < 1.0d && !reportCost) {
            message = "Training aborted." + "\nmin cost: " + String.format(Locale.US, "%.2E", minCost.element);
        } else if (!fragment.trainingRunning) {
            message = "Training aborted.";
        } else if ((Boolean) timeLimitCheck.invoke()) {
            // Limit messages quote the form's threshold text rather than a measured value;
            // checkNotNull throws NullPointerException if the view binding has already been
            // released.
            ChartFormBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            message = "Training finished." + "\ntime: " + binding.thresholdTimeText.getText();
        } else if ((Boolean) epochLimitCheck.invoke() && cost.element < 1.0d && reportCost) {
            ChartFormBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            message = "Training finished." + "\nepoch: " + binding.thresholdEpochText.getText() + "\n" + "cost: " + String.format(Locale.US, "%.2E", cost.element);
        } else if ((Boolean) epochLimitCheck.invoke() && minCost.element < 1.0d && !reportCost) {
            ChartFormBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            message = "Training finished." + "\nepoch: " + binding.thresholdEpochText.getText() + "\n" + "min cost: " + String.format(Locale.US, "%.2E", minCost.element);
        } else if ((Boolean) epochLimitCheck.invoke()) {
            ChartFormBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            message = "Training finished." + "\nepoch: " + binding.thresholdEpochText.getText();
        } else if ((Boolean) targetReachedCheck.invoke()) {
            // Each output's mae is formatted on its own and the list's toString joins them, giving
            // text such as [1.20E-02, 3.40E-03].
            double[] maes = (double[]) maeValues.element;
            ArrayList formatted = new ArrayList<>(maes.length);
            for (double mae : maes) {
                formatted.add(String.format(Locale.US, "%.2E", mae));
            }
            message = "Training completed.\ncost: " + String.format(Locale.US, "%.2E", cost.element) + "\nmae: " + formatted;
        } else if ((Boolean) costFailureCheck.invoke()) {
            message = "Training failed: cost";
        } else if ((Boolean) epochFailureCheck.invoke()) {
            message = "Training failed: epoch";
        } else {
            message = "Unexpected Error Detected.";
        }
        return message;
    }

    // Spreads the rows evenly over the given number of folds in random order.
    public static final void shuffleIterations(TrainingFragment fragment, DoubleRef rowCount, int foldCount) {
        // The row count is a double, so the fill loop below runs while the list size is below it;
        // a rowCount of 7 gives seven entries.
        SQLiteDatabase writableDatabase = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            // One fold marks every row with Iterations 1 in a single statement, which lets
            // loadFoldStatistics match the full data count and reuse the global statistics.
            if (foldCount == 1) {
                writableDatabase.execSQL("UPDATE dataListList SET Iterations = 1");
            } else {
                ArrayList folds = new ArrayList<>();
                while (folds.size() < rowCount.element) {
                    // Fold numbers cycle through 1..foldCount before shuffling, so fold sizes
                    // differ by at most one: 7 rows and 3 folds give 1,2,3,1,2,3,1, which is three
                    // rows in fold 1 and two in each of the others.
                    folds.add(Integer.valueOf(folds.size() % foldCount + 1));
                }
                Collections.shuffle(folds);
                // All row updates share one transaction, so they commit together.
                writableDatabase.beginTransaction();
                Iterator iterator = folds.iterator();
                int rowId = 0;
                while (iterator.hasNext()) {
                    // Row ids are taken to run from 1 to n without gaps: the n-th shuffled fold
                    // number goes to _id n, and a row outside that range keeps its old fold.
                    rowId++;
                    writableDatabase.execSQL("UPDATE dataListList SET Iterations = "
                            + ((Number) iterator.next()).intValue() + " WHERE _id = " + rowId);
                }
                writableDatabase.setTransactionSuccessful();
                writableDatabase.endTransaction();
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(writableDatabase, e);
            throw e;
        }
        CloseableKt.closeFinally(writableDatabase, null);
    }

    /**
     * Writes a weight snapshot, indexed like weights as [layer][neuron][column] with the bias
     * last, into the layer tables as text values. It only updates existing rows with _id = neuron
     * + 1, so initDatabaseTables must have inserted them, and an update matching no row writes
     * nothing.
     */
    public static final void saveWeights(TrainingFragment fragment, int[] layerSizes, BooleanRef hidden2Enabled,
            BooleanRef hidden3Enabled, IntRef progressCounter, double[][][] snapshot) {
        SQLiteDatabase writableDatabase = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            writableDatabase.beginTransaction();
            // One ContentValues is reused for each row and cleared after each update, so no column
            // from a previous row leaks into the next.
            ContentValues values = new ContentValues();
            int hidden1Count = layerSizes[1];
            for (int row = 0; row < hidden1Count; row++) {
                int columnCount = layerSizes[0] + 1;
                for (int column = 0; column < columnCount; column++) {
                    values.put("Column" + String.format(Locale.US, "%03d", column), String.valueOf(snapshot[1][row][column]));
                }
                writableDatabase.update("hiddenLayer1Param", values, "_id = " + (row + 1), null);
                values.clear();
                // After each row a ProgressIncrementer is posted to the main looper, tagged 0 to 3
                // by table, so progress handling runs on the main thread while the writes continue
                // here.
                new Handler(fragment.requireContext().getMainLooper()).post(new ProgressIncrementer(fragment, progressCounter, 0));
            }
            // Disabled hidden layers are skipped entirely, matching initDatabaseTables, which
            // creates their tables only when the layer is enabled.
            if (hidden2Enabled.element) {
                int hidden2Count = layerSizes[2];
                for (int row = 0; row < hidden2Count; row++) {
                    int columnCount = layerSizes[1] + 1;
                    for (int column = 0; column < columnCount; column++) {
                        values.put("Column" + String.format(Locale.US, "%03d", column), String.valueOf(snapshot[2][row][column]));
                    }
                    writableDatabase.update("hiddenLayer2Param", values, "_id = " + (row + 1), null);
                    values.clear();
                    new Handler(fragment.requireContext().getMainLooper()).post(new ProgressIncrementer(fragment, progressCounter, 1));
                }
            }
            if (hidden3Enabled.element) {
                int hidden3Count = layerSizes[3];
                for (int row = 0; row < hidden3Count; row++) {
                    int columnCount = layerSizes[2] + 1;
                    for (int column = 0; column < columnCount; column++) {
                        values.put("Column" + String.format(Locale.US, "%03d", column), String.valueOf(snapshot[3][row][column]));
                    }
                    writableDatabase.update("hiddenLayer3Param", values, "_id = " + (row + 1), null);
                    values.clear();
                    new Handler(fragment.requireContext().getMainLooper()).post(new ProgressIncrementer(fragment, progressCounter, 2));
                }
            }
            int outputCount = layerSizes[4];
            for (int row = 0; row < outputCount; row++) {
                int columnCount = layerSizes[3] + 1;
                for (int column = 0; column < columnCount; column++) {
                    values.put("Column" + String.format(Locale.US, "%03d", column), String.valueOf(snapshot[4][row][column]));
                }
                writableDatabase.update("outputLayerParam", values, "_id = " + (row + 1), null);
                values.clear();
                new Handler(fragment.requireContext().getMainLooper()).post(new ProgressIncrementer(fragment, progressCounter, 3));
            }
            // The whole snapshot commits as one transaction, so the layer tables are not left half
            // updated by a successful call.
            writableDatabase.setTransactionSuccessful();
            writableDatabase.endTransaction();
        } catch (Throwable e) {
            CloseableKt.closeFinally(writableDatabase, e);
            throw e;
        }
        CloseableKt.closeFinally(writableDatabase, null);
    }

    /**
     * Persists the weights, mae and cost, the save time and the chart's cost history. It then
     * posts a ProgressBarUpdater to the main looper.
     */
    public static final void saveEpochResults(
            IntRef progressCounter,
            TrainingFragment fragment,
            int[] layerSizes,
            BooleanRef hidden2Enabled,
            BooleanRef hidden3Enabled,
            DoubleRef minCost,
            boolean saveLatest,
            ObjectRef bestWeights,
            ObjectRef bestMae,
            ObjectRef weights,
            ObjectRef maeValues,
            DoubleRef cost,
            IntRef epoch,
            ArrayList costEntries,
            IntRef epochCounter
    ) {
        // The progress counter restarts at 0 before any ProgressIncrementer is posted.
        progressCounter.element = 0;
        // ProgressBarUpdater2 is queued first, ahead of every ProgressIncrementer that saveWeights
        // and the mae loops post, because the main looper runs posts in the order they arrive.
        Handler handler = new Handler(fragment.requireContext().getMainLooper());
        handler.post(new ProgressBarUpdater2(fragment, layerSizes, hidden2Enabled, hidden3Enabled, progressCounter));
        SQLiteDatabase writableDatabase = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            // An infinite minCost (no best snapshot yet) or saveLatest stores the live weights, mae
            // and cost. Otherwise the best snapshot and minCost are stored.
            if (minCost.element == Double.POSITIVE_INFINITY || saveLatest) {
                // The live branch tags its mae progress with 5 and the best-snapshot branch with
                // 4; both write one mae column per output and then the single cost value.
                saveWeights(fragment, layerSizes, hidden2Enabled, hidden3Enabled, progressCounter, (double[][][]) weights.element);
                int outputCount = layerSizes[4];
                for (int i = 0; i < outputCount; i++) {
                    writableDatabase.execSQL("UPDATE mae SET Column" + String.format(Locale.US, "%03d", i) + " = " + ((double[]) maeValues.element)[i]);
                    new Handler(fragment.requireContext().getMainLooper()).post(new ProgressIncrementer(fragment, progressCounter, 5));
                }
                writableDatabase.execSQL("UPDATE cost SET Column000 = " + cost.element);
            } else {
                saveWeights(fragment, layerSizes, hidden2Enabled, hidden3Enabled, progressCounter, (double[][][]) bestWeights.element);
                int outputCount = layerSizes[4];
                for (int i = 0; i < outputCount; i++) {
                    writableDatabase.execSQL("UPDATE mae SET Column" + String.format(Locale.US, "%03d", i) + " = " + ((double[]) bestMae.element)[i]);
                    new Handler(fragment.requireContext().getMainLooper()).post(new ProgressIncrementer(fragment, progressCounter, 4));
                }
                writableDatabase.execSQL("UPDATE cost SET Column000 = " + minCost.element);
            }
            // The save time is written as quoted text, using the device's default locale and time
            // zone.
            writableDatabase.execSQL("UPDATE dateTime SET Column000 = \"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\"");
            // The largest x among the chart points becomes the new epoch; an empty costEntries
            // throws NoSuchElementException here, so at least one point must exist before saving.
            Iterator iterator = costEntries.iterator();
            if (!iterator.hasNext()) {
                throw new NoSuchElementException();
            }
            float maxEpoch = ((Entry) iterator.next()).getX();
            while (iterator.hasNext()) {
                maxEpoch = Math.max(maxEpoch, ((Entry) iterator.next()).getX());
            }
            // The float epoch is truncated, so a largest x of 120.0 gives epoch 120; epochCounter
            // restarts at 0 because the total now lives in epoch.
            epoch.element = (int) maxEpoch;
            epochCounter.element = 0;
            ItemCollector olderPoints = new ItemCollector(1, costEntries);
            // removeIf edits the shared list in place, removing each point that the ItemCollector
            // predicate accepts.
            costEntries.removeIf(e -> (Boolean) olderPoints.invoke(e));
            Cursor cursor = writableDatabase.rawQuery("SELECT * FROM epochCost", null);
            Intrinsics.checkNotNullExpressionValue(cursor, "rawQuery(...)");
            int lastId;
            int lastStoredEpoch;
            try {
                // The first two columns of the last row give the last id and the last stored
                // epoch; an empty table gives 0 and 0, so every remaining point is inserted with
                // ids starting at 1.
                if (cursor.moveToLast()) {
                    lastId = cursor.getInt(0);
                    lastStoredEpoch = cursor.getInt(1);
                } else {
                    lastStoredEpoch = 0;
                    lastId = 0;
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
            writableDatabase.beginTransaction();
            for (Entry costPoint : (ArrayList<Entry>) costEntries) {
                // Only points beyond the last stored epoch are appended, so repeated saves add no
                // duplicates: with 40 stored and points at 30, 40 and 50, only 50 is inserted, as
                // id lastId + 1.
                if (costPoint.getX() > lastStoredEpoch) {
                    lastId++;
                    writableDatabase.execSQL("INSERT INTO epochCost VALUES (" + lastId + ", " + costPoint.getX() + ", "
                            + costPoint.getY() + ")");
                }
            }
            // The first value comes from the list after removeIf has run, so the table keeps the
            // same window of points as the list.
            writableDatabase.execSQL("DELETE FROM epochCost WHERE Column000 < " + ((Entry) CollectionsKt.first(costEntries)).getX());
            // CollectionsKt.first above throws NoSuchElementException if removeIf left the list
            // empty; otherwise the inserts and the trimming delete commit together.
            writableDatabase.setTransactionSuccessful();
            writableDatabase.endTransaction();
            // ProgressBarUpdater with 0 is posted only after the commit, so it runs after every
            // progress increment queued during the save.
            new Handler(fragment.requireContext().getMainLooper()).post(new ProgressBarUpdater(fragment, 0));
        } catch (Throwable e) {
            CloseableKt.closeFinally(writableDatabase, e);
            throw e;
        }
        CloseableKt.closeFinally(writableDatabase, null);
    }

    /**
     * Multiplies each output by its mask entry for layerIndex, so a dropped neuron outputs 0:
     * {0.9, 0.4} with mask {1, 0} gives {0.9, 0.0}. A new array is returned, and the mask row must
     * be at least as long as values.
     */
    public static final double[] maskOutputs(double[] values, ObjectRef mask, int layerIndex) {
        int length = values.length;
        double[] masked = new double[length];
        for (int i = 0; i < length; i++) {
            masked[i] = values[i] * ((int[][]) mask.element)[layerIndex][i];
        }
        return masked;
    }

    // Resets the dropout masks and, when the schedule asks for it, drops one randomly chosen hidden neuron.
    public static final void applyDropout(ObjectRef mask, BooleanRef hidden2Enabled, BooleanRef hidden3Enabled,
            ArrayList neuronKeys, ObjectRef dropoutLabel, ArrayList modeList, IntRef counter) {
        // Masks are refilled with 1 on every call, so a neuron dropped in one step is active again
        // in the next and at most one neuron is dropped at a time.
        Arrays.fill(((int[][]) mask.element)[1], 1);
        if (hidden2Enabled.element) {
            Arrays.fill(((int[][]) mask.element)[2], 1);
        }
        if (hidden3Enabled.element) {
            Arrays.fill(((int[][]) mask.element)[3], 1);
        }
        // The schedule is read with the shared counter; any result other than "dropout" leaves all
        // neurons active and resets the label.
        if (Intrinsics.areEqual(pickConfigKey(modeList, counter), "dropout")) {
            // Keys are built in call() as the layer digit followed by the neuron index, such as
            // "104" for hidden layer 1, neuron 4, and one is drawn uniformly from the whole list.
            String key = (String) CollectionsKt.random(neuronKeys, kotlin.random.Random.Default);
            switch (StringsKt.take(key, 1)) {
                case "1":
                    ((int[][]) mask.element)[1][Integer.parseInt(StringsKt.takeLast(key, 2))] = 0;
                    break;
                case "2":
                    ((int[][]) mask.element)[2][Integer.parseInt(StringsKt.takeLast(key, 2))] = 0;
                    break;
                case "3":
                    ((int[][]) mask.element)[3][Integer.parseInt(StringsKt.takeLast(key, 2))] = 0;
                    break;
                default:
                    break;
            }
            // The label shows the neuron 1-based: key "104" becomes "HL105", that is "HL1"
            // followed by "05".
            dropoutLabel.element = "HL" + StringsKt.take(key, 1)
                    + String.format("%02d", Integer.parseInt(StringsKt.takeLast(key, 2)) + 1);
        } else {
            dropoutLabel.element = "-";
        }
    }

    /**
     * Maps counter mod 1000 to a mode. A fixed slot table sized by the number of keys assigns one
     * slot per key, and a counter landing on a slot returns the key at that slot's position; every
     * other value returns "fbgd". With keys [mbgd, mbgd, dropout] the slots are 97, 431 and 763,
     * so counter 1431 gives "mbgd", 2763 gives "dropout" and 500 gives "fbgd".
     */
    public static final String pickConfigKey(ArrayList keys, IntRef counter) {
        int slot = counter.element % 1000;
        Integer[] slots;
        String mode = "fbgd";
        switch (keys.size()) {
            case 0:
                slots = new Integer[0];
                break;
            case 1:
                slots = new Integer[]{97};
                break;
            case 2:
                slots = new Integer[]{97, 597};
                break;
            case 3:
                slots = new Integer[]{97, 431, 763};
                break;
            case 4:
                slots = new Integer[]{97, 347, 597, 847};
                break;
            case 5:
                slots = new Integer[]{97, 297, 497, 697, 897};
                break;
            case 6:
                slots = new Integer[]{97, 263, 431, 597, 763, 931};
                break;
            case 7:
                slots = new Integer[]{97, 239, 383, 525, 669, 811, 955};
                break;
            case 8:
                slots = new Integer[]{97, 221, 347, 471, 597, 721, 847, 971};
                break;
            case 9:
                slots = new Integer[]{97, 209, 319, 431, 541, 653, 763, 875, 985};
                break;
            case 10:
                slots = new Integer[]{97, 197, 297, 397, 497, 597, 697, 797, 897, 997};
                break;
            // More than ten keys, like none, leave an empty slot table, so every counter value
            // gives "fbgd".
            default:
                slots = new Integer[0];
                break;
        }
        for (Integer value : slots) {
            if (value == slot) {
                // indexOf finds the slot's position in the table, which is also the key's position
                // in the list, so each key fires once per 1000 counter values.
                mode = (String) keys.get(ArraysKt.indexOf(slots, slot));
                break;
            }
        }
        return mode;
    }

    /**
     * Returns a new array of 2·tanh(x), bounded in (−2, 2): an input of 1.0 maps to about 1.523.
     * Its derivative, 2/cosh²(x), is the factor the backprop helpers use.
     */
    public static final double[] scaledTanh(double[] values) {
        double[] result = new double[values.length];
        int length = values.length;
        for (int i = 0; i < length; i++) {
            result[i] = Math.tanh(values[i]) * 2.0;
        }
        return result;
    }

    public static final double[] forwardHidden1(double[] input, ObjectRef layerInputs, int[] layerSizes,
            ObjectRef layerSums, ObjectRef weights, ObjectRef dropoutMask) {
        ((double[][]) layerInputs.element)[1] = Arrays.copyOf(input, input.length);
        // The input was copied into layerInputs[1] for backpropHidden1, which reads it to form
        // each weight's gradient; the input must hold layerSizes[0] values to fit the weight rows.
        int neuronCount = layerSizes[1];
        double[] sums = new double[neuronCount];
        for (int neuron = 0; neuron < neuronCount; neuron++) {
            // Appending the fan-in as an extra element and dividing every element by it turns the
            // bias slot into 1: fan-in 3 with input {3, 6, 0} gives {1, 2, 0, 1}. The slice is
            // rebuilt for each neuron although it does not change.
            double[] slice = ArraysKt.plus(input, layerSizes[0]);
            int length = slice.length;
            for (int k = 0; k < length; k++) {
                // With fan-in 4, inputs all 1, weights all 0.5 and bias 0, the sum is 0.5 and the output
                // is 2·tanh(0.5) ≈ 0.924.
                sums[neuron] = slice[k] / layerSizes[0] * ((double[][][]) weights.element)[1][neuron][k] + sums[neuron];
            }
        }
        ((double[][]) layerSums.element)[1] = Arrays.copyOf(sums, neuronCount);
        // Pre-activation sums were stored in layerSums[1] for the derivative; the activated output
        // is then masked, so a dropped neuron passes 0 forward while its sum stays stored.
        return maskOutputs(scaledTanh(((double[][]) layerSums.element)[1]), dropoutMask, 1);
    }

    /**
     * Turns the error arriving at hidden layer 1 into its local delta and adds this sample's share
     * to weightDeltas[1]; nothing is returned, since no earlier layer has weights. It must follow
     * forwardHidden1 on the same sample, because it reads that call's sums and inputs.
     */
    public static final void backpropHidden1(double[] delta, ObjectRef layerDeltas, ObjectRef layerSums,
            int[] layerSizes, ObjectRef weightDeltas, DoubleRef stepSize, DoubleRef sampleCount,
            ObjectRef layerInputs) {
        // Each delta is the incoming error times 2/cosh²(sum), divided by the layer width: sum 0,
        // error 0.3 and width 3 give 2·0.3/3 = 0.2.
        int length = delta.length;
        for (int neuron = 0; neuron < length; neuron++) {
            ((double[][]) layerDeltas.element)[1][neuron] = 2.0 / Math.pow(Math.cosh(((double[][]) layerSums.element)[1][neuron]), 2.0)
                    * delta[neuron] / layerSizes[1];
            int rowLength = ((double[][][]) weightDeltas.element)[1][neuron].length;
            for (int k = 0; k < rowLength; k++) {
                double[] row = ((double[][][]) weightDeltas.element)[1][neuron];
                double old = row[k];
                // The step is divided by sampleCount, so a full pass adds the mean gradient; the
                // input factor repeats the forward scaling by fan-in, and the bias slot uses 1.
                // With stepSize 0.1, delta 0.2 and 50 samples the step is 0.0004, and an input of
                // 2 with fan-in 4 lowers that entry by 0.0002.
                double step = stepSize.element * ((double[][]) layerDeltas.element)[1][neuron] / sampleCount.element;
                row[k] = old - step * (k != row.length - 1 ? ((double[][]) layerInputs.element)[1][k] / layerSizes[0] : 1.0);
            }
        }
    }

    /**
     * With hidden layer 2 disabled the input is returned as it is, so the next layer receives
     * hidden layer 1's output directly; otherwise this mirrors forwardHidden1 with fan-in
     * layerSizes[1].
     */
    public static final double[] forwardHidden2(double[] input, BooleanRef hidden2Enabled, ObjectRef layerInputs,
            int[] layerSizes, ObjectRef layerSums, ObjectRef weights, ObjectRef dropoutMask) {
        double[] result = input;
        if (hidden2Enabled.element) {
            ((double[][]) layerInputs.element)[2] = Arrays.copyOf(input, input.length);
            int neuronCount = layerSizes[2];
            double[] sums = new double[neuronCount];
            for (int neuron = 0; neuron < neuronCount; neuron++) {
                double[] slice = ArraysKt.plus(input, layerSizes[1]);
                int length = slice.length;
                for (int k = 0; k < length; k++) {
                    sums[neuron] = slice[k] / layerSizes[1] * ((double[][][]) weights.element)[2][neuron][k] + sums[neuron];
                }
            }
            ((double[][]) layerSums.element)[2] = Arrays.copyOf(sums, neuronCount);
            result = maskOutputs(scaledTanh(((double[][]) layerSums.element)[2]), dropoutMask, 2);
        }
        return result;
    }

    /**
     * Updates hidden layer 2's deltas and accumulated weight changes the same way backpropHidden1
     * does, then returns the error for hidden layer 1; when the layer is disabled the incoming
     * error passes through unchanged.
     */
    public static final double[] backpropHidden2(double[] delta, BooleanRef hidden2Enabled, ObjectRef layerDeltas,
            ObjectRef layerSums, int[] layerSizes, ObjectRef weightDeltas, DoubleRef stepSize,
            DoubleRef sampleCount, ObjectRef layerInputs, ObjectRef weights) {
        if (hidden2Enabled.element) {
            int length = delta.length;
            for (int neuron = 0; neuron < length; neuron++) {
                ((double[][]) layerDeltas.element)[2][neuron] = 2.0 / Math.pow(Math.cosh(((double[][]) layerSums.element)[2][neuron]), 2.0)
                        * delta[neuron] / layerSizes[2];
                int rowLength = ((double[][][]) weightDeltas.element)[2][neuron].length;
                for (int k = 0; k < rowLength; k++) {
                    double[] row = ((double[][][]) weightDeltas.element)[2][neuron];
                    double old = row[k];
                    double step = stepSize.element * ((double[][]) layerDeltas.element)[2][neuron] / sampleCount.element;
                    double factor;
                    if (k != row.length - 1) {
                        factor = ((double[][]) layerInputs.element)[2][k] / layerSizes[1];
                    } else {
                        factor = 1.0;
                    }
                    row[k] = old - step * factor;
                }
            }
            // The backward error for each hidden-1 neuron i sums delta times weight over the
            // hidden-2 neurons, using weights not yet changed by applyGradientUpdate; the bias
            // column is left out because i stops before layerSizes[1]. Deltas {0.2, −0.1} with
            // weights to i of {0.5, 1.0} give 0.0.
            int previousCount = layerSizes[1];
            double[] backward = new double[previousCount];
            for (int i = 0; i < previousCount; i++) {
                int neuronCount = layerSizes[2];
                for (int neuron = 0; neuron < neuronCount; neuron++) {
                    backward[i] = ((double[][]) layerDeltas.element)[2][neuron] * ((double[][][]) weights.element)[2][neuron][i] + backward[i];
                }
            }
            return backward;
        }
        return delta;
    }

    /**
     * Same as forwardHidden2 for the third hidden layer, with fan-in layerSizes[2]; a disabled
     * layer passes its input through.
     */
    public static final double[] forwardHidden3(double[] input, BooleanRef hidden3Enabled, ObjectRef layerInputs,
            int[] layerSizes, ObjectRef layerSums, ObjectRef weights, ObjectRef dropoutMask) {
        double[] result = input;
        if (hidden3Enabled.element) {
            ((double[][]) layerInputs.element)[3] = Arrays.copyOf(input, input.length);
            int neuronCount = layerSizes[3];
            double[] sums = new double[neuronCount];
            for (int neuron = 0; neuron < neuronCount; neuron++) {
                double[] slice = ArraysKt.plus(input, layerSizes[2]);
                int length = slice.length;
                for (int k = 0; k < length; k++) {
                    sums[neuron] = slice[k] / layerSizes[2] * ((double[][][]) weights.element)[3][neuron][k] + sums[neuron];
                }
            }
            ((double[][]) layerSums.element)[3] = Arrays.copyOf(sums, neuronCount);
            result = maskOutputs(scaledTanh(((double[][]) layerSums.element)[3]), dropoutMask, 3);
        }
        return result;
    }

    /**
     * Mirrors backpropHidden2 one layer later and returns the error for hidden layer 2, or the
     * incoming error unchanged when hidden layer 3 is disabled.
     */
    public static final double[] backpropHidden3(double[] delta, BooleanRef hidden3Enabled, ObjectRef layerDeltas,
            ObjectRef layerSums, int[] layerSizes, ObjectRef weightDeltas, DoubleRef stepSize,
            DoubleRef sampleCount, ObjectRef layerInputs, ObjectRef weights) {
        if (hidden3Enabled.element) {
            int length = delta.length;
            for (int neuron = 0; neuron < length; neuron++) {
                ((double[][]) layerDeltas.element)[3][neuron] = 2.0 / Math.pow(Math.cosh(((double[][]) layerSums.element)[3][neuron]), 2.0)
                        * delta[neuron] / layerSizes[3];
                int rowLength = ((double[][][]) weightDeltas.element)[3][neuron].length;
                for (int k = 0; k < rowLength; k++) {
                    double[] row = ((double[][][]) weightDeltas.element)[3][neuron];
                    double old = row[k];
                    double step = stepSize.element * ((double[][]) layerDeltas.element)[3][neuron] / sampleCount.element;
                    double factor;
                    if (k != row.length - 1) {
                        factor = ((double[][]) layerInputs.element)[3][k] / layerSizes[2];
                    } else {
                        factor = 1.0;
                    }
                    row[k] = old - step * factor;
                }
            }
            // The returned array has layerSizes[2] entries, one per hidden-2 neuron, which is the
            // length backpropHidden2 iterates over as its incoming error.
            int previousCount = layerSizes[2];
            double[] backward = new double[previousCount];
            for (int i = 0; i < previousCount; i++) {
                int neuronCount = layerSizes[3];
                for (int neuron = 0; neuron < neuronCount; neuron++) {
                    backward[i] = ((double[][]) layerDeltas.element)[3][neuron] * ((double[][][]) weights.element)[3][neuron][i] + backward[i];
                }
            }
            return backward;
        }
        return delta;
    }

    /**
     * The raw input is kept in layerSums[0] before scaling, then each value is divided by its
     * own scale entry.
     */
    public static final double[] normalizeInput(double[] input, ObjectRef layerSums, ObjectRef inputScale) {
        double[][] inputs = (double[][]) layerSums.element;
        // Arrays.copyOf detaches layerSums[0] from the caller's array, so later changes to that
        // array do not alter the stored raw input.
        inputs[0] = Arrays.copyOf(input, input.length);
        double[] stored = ((double[][]) layerSums.element)[0];
        double[] normalized = new double[stored.length];
        int length = stored.length;
        // Input {5, −2} with scale {10, 4} gives {0.5, −0.5}; a zero scale entry gives an infinite
        // or NaN value under double division.
        for (int i = 0; i < length; i++) {
            normalized[i] = stored[i] / ((double[]) inputScale.element)[i];
        }
        return normalized;
    }

    /**
     * Decides how many minibatches the next step splits the data into, 1 unless the conditions
     * below hold. The text is read from the view binding, so a live binding is needed, and
     * checkNotNull throws otherwise.
     */
    public static final int readMinibatchNum(TrainingFragment fragment, IntRef fbgdRate, IntRef counter,
            DoubleRef dataCount, ArrayList modeList) {
        ChartFormBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        String minibatchText = binding.mbIterationsText.getText().toString();
        int setting = fbgdRate.element;
        int minibatchNum = 1;
        // More than one minibatch is used only when three things hold: the setting is not 1000,
        // the counter is odd, and the counter lands on an "mbgd" slot. Every slot number in
        // pickConfigKey is odd, so the odd test never hides a slot.
        if (setting != 1000 && counter.element % 2 != 0 && Intrinsics.areEqual(pickConfigKey(modeList, counter), "mbgd")) {
            // A plain integer in the field is used as it is, so "8" gives 8; text that is neither
            // an integer, "Max" nor "Random" keeps the default of 1.
            if (StringsKt.toIntOrNull(minibatchText) != null) {
                minibatchNum = Integer.parseInt(minibatchText);
            } else if (minibatchText.equals("Max")) {
                // "Max" means one minibatch per 32 samples, rounded down. For example, 320
                // samples give 10 minibatches.
                minibatchNum = (int) Math.floor(dataCount.element / 32.0);
            } else if (minibatchText.equals("Random")) {
                // "Random" picks a minibatch count from 2 up to floor(samples / 32), inclusive.
                // Random.nextInt throws when its bound is not positive, so this branch needs at
                // least 64 samples.
                minibatchNum = new Random().nextInt((int) Math.floor(dataCount.element / 32.0) - 1) + 2;
            }
        }
        return minibatchNum;
    }

    /**
     * Snapshots the live weights and mae when this batch's cost is strictly below the best so far;
     * an equal cost keeps the older snapshot. Since minCost starts at positive infinity, the first
     * call with skip unset and a finite cost copies. Copying element by element keeps bestWeights'
     * own arrays, so every holder of them sees the change.
     */
    public static final void updateBestWeights(boolean skip, DoubleRef cost, DoubleRef minCost, int[] layerSizes,
            ObjectRef bestWeights, ObjectRef weights, BooleanRef hidden2Enabled,
            BooleanRef hidden3Enabled, ObjectRef bestMae, ObjectRef maeValues) {
        if (skip) {
            return;
        }
        double current = cost.element;
        if (current >= minCost.element) {
            return;
        }
        // minCost is set before the copy, so saveEpochResults pairs this cost with the weights
        // copied below.
        minCost.element = current;
        int hidden1Count = layerSizes[1];
        for (int row = 0; row < hidden1Count; row++) {
            int columnCount = layerSizes[0] + 1;
            // The column bound includes the bias slot, giving the previous layer's width plus one.
            for (int column = 0; column < columnCount; column++) {
                ((double[][][]) bestWeights.element)[1][row][column] = ((double[][][]) weights.element)[1][row][column];
            }
            if (hidden2Enabled.element) {
                int columnCount2 = layerSizes[1] + 1;
                for (int column = 0; column < columnCount2; column++) {
                    ((double[][][]) bestWeights.element)[2][row][column] = ((double[][][]) weights.element)[2][row][column];
                }
            }
            if (hidden3Enabled.element) {
                int columnCount3 = layerSizes[2] + 1;
                for (int column = 0; column < columnCount3; column++) {
                    ((double[][][]) bestWeights.element)[3][row][column] = ((double[][][]) weights.element)[3][row][column];
                }
            }
        }
        int outputCount = layerSizes[4];
        for (int row = 0; row < outputCount; row++) {
            int columnCount = layerSizes[3] + 1;
            for (int column = 0; column < columnCount; column++) {
                ((double[][][]) bestWeights.element)[4][row][column] = ((double[][][]) weights.element)[4][row][column];
            }
            ((double[]) bestMae.element)[row] = ((double[]) maeValues.element)[row];
        }
    }

    // Forward pass through the output layer, accumulates cost and mae, and back-propagates its error.
    public static final double[] processOutputLayer(double[] input, ObjectRef layerInputs, int[] layerSizes,
            BooleanRef isRegression, ObjectRef layerSums, ObjectRef target, ObjectRef weightDeltas,
            DoubleRef stepSize, ObjectRef layerDeltas, DoubleRef sampleCount, ObjectRef weights,
            ObjectRef outputScale, ObjectRef maeValues, ObjectRef maeScale, DoubleRef cost) {
        ((double[][]) layerInputs.element)[4] = Arrays.copyOf(input, input.length);
        // The input was copied into layerInputs[4] for the weight gradients below; its length must
        // equal layerSizes[3], the fan-in used for scaling.
        int outputCount = layerSizes[4];
        double[] sums = new double[outputCount];
        for (int neuron = 0; neuron < outputCount; neuron++) {
            double[] slice = ArraysKt.plus(input, layerSizes[3]);
            int length = slice.length;
            for (int k = 0; k < length; k++) {
                // Each input is divided by the fan-in before it is weighted; the appended fan-in
                // itself gives the bias weight an input of 1.
                sums[neuron] = slice[k] / layerSizes[3] * ((double[][][]) weights.element)[4][neuron][k] + sums[neuron];
            }
        }
        ((double[][]) layerSums.element)[4] = Arrays.copyOf(sums, outputCount);
        int neuronCount = layerSizes[4];
        for (int neuron = 0; neuron < neuronCount; neuron++) {
            // Regression outputs a scaled softsign, 2·scale·s/(|s|+1), bounded by ±2·scale: s = 1
            // with scale 3 gives 3. The whole output vector is recomputed for each neuron, but
            // only the entry for this neuron is used.
            if (isRegression.element) {
                double[] outputSums = ((double[][]) layerSums.element)[4];
                double[] outputs = new double[outputSums.length];
                int length = outputSums.length;
                for (int i = 0; i < length; i++) {
                    double scale = ((double[]) outputScale.element)[i];
                    double sum = outputSums[i];
                    outputs[i] = sum * 2.0 * scale / (Math.abs(sum) + 1.0);
                }
                double error = outputs[neuron] - ((double[]) target.element)[neuron];
                double[] maes = (double[]) maeValues.element;
                double previousMae = maes[neuron];
                // mae accumulates |error| times the maeScale entry divided by sampleCount, so a
                // full pass yields the mean: error 0.5, scale 4 and 100 samples add 0.02.
                maes[neuron] = Math.abs(error) * ((double[]) maeScale.element)[neuron] / sampleCount.element + previousMae;
                double previousCost = cost.element;
                // Regression cost adds error² averaged over outputs and samples: error 0.2, 2
                // outputs and 100 samples add 0.0002.
                cost.element = Math.pow(error, 2.0) / layerSizes[4] / sampleCount.element + previousCost;
                double[] outputDeltas = ((double[][]) layerDeltas.element)[4];
                double sum = ((double[][]) layerSums.element)[4][neuron];
                // The delta is the softsign's derivative, 2·scale/(|s|+1)², times 2·error from the
                // squared error: s = 0, scale 1 and error 0.5 give 2.
                outputDeltas[neuron] = ((double[]) outputScale.element)[neuron] * 2.0 / Math.pow(Math.abs(sum) + 1.0, 2.0) * (error * 2.0);
            } else {
                // Classification uses the logistic sigmoid e^s/(e^s+1); for s above about 709
                // Math.exp overflows to infinity and the ratio becomes NaN.
                double[] outputSums = ((double[][]) layerSums.element)[4];
                double[] outputs = new double[outputSums.length];
                int length = outputSums.length;
                for (int i = 0; i < length; i++) {
                    outputs[i] = Math.exp(outputSums[i]) / (Math.exp(outputSums[i]) + 1.0);
                }
                double error = outputs[neuron] - ((double[]) target.element)[neuron];
                double[] maes = (double[]) maeValues.element;
                double previousMae = maes[neuron];
                maes[neuron] = Math.abs(error) * 1.0 / sampleCount.element + previousMae;
                double previousCost = cost.element;
                // Classification cost is not divided by the output count, unlike regression, so it
                // sums squared error over outputs and averages it over samples.
                cost.element = Math.pow(error, 2.0) / 1.0 / sampleCount.element + previousCost;
                double[] outputDeltas = ((double[][]) layerDeltas.element)[4];
                double sum = ((double[][]) layerSums.element)[4][neuron];
                double sigmoid = Math.exp(sum) / (Math.exp(sum) + 1.0);
                // The delta is σ(1−σ)·2·error: s = 0 gives σ = 0.5, and with target 1 the error is
                // −0.5, so the delta is 0.25·(−1) = −0.25.
                outputDeltas[neuron] = (1.0 - Math.exp(sum) / (Math.exp(sum) + 1.0)) * sigmoid * (error * 2.0);
            }
            // Weight changes for this output neuron accumulate exactly as in the hidden layers,
            // with inputs scaled by the fan-in layerSizes[3] and 1 for the bias.
            int rowLength = ((double[][][]) weightDeltas.element)[4][neuron].length;
            for (int k = 0; k < rowLength; k++) {
                double[] row = ((double[][][]) weightDeltas.element)[4][neuron];
                double old = row[k];
                double step = stepSize.element * ((double[][]) layerDeltas.element)[4][neuron] / sampleCount.element;
                row[k] = old - step * (k != row.length - 1 ? ((double[][]) layerInputs.element)[4][k] / layerSizes[3] : 1.0);
            }
        }
        // Returns the error for the layer feeding the output, one entry per incoming value and
        // without the bias column, computed from the current weights that the update has not yet
        // changed.
        int previousCount = layerSizes[3];
        double[] backward = new double[previousCount];
        for (int i = 0; i < previousCount; i++) {
            int count = layerSizes[4];
            for (int neuron = 0; neuron < count; neuron++) {
                backward[i] = ((double[][]) layerDeltas.element)[4][neuron] * ((double[][][]) weights.element)[4][neuron][i] + backward[i];
            }
        }
        return backward;
    }

    /**
     * Creates the parameter, mae, cost and dateTime tables with zeroed rows and fills the
     * in-memory weights with initial values. It does so only on a fresh start and only when no
     * outputLayerParam table exists, so existing saved parameters are left as they are.
     */
    public static final void initDatabaseTables(TrainingFragment fragment, IntRef epoch, int[] layerSizes,
            BooleanRef hidden2Enabled, BooleanRef hidden3Enabled, int seed, ObjectRef weights) {
        // An existing outputLayerParam table ends the method before anything else, leaving the
        // in-memory weights as they were.
        if (AppHelpers.tableExists(fragment.requireContext(), "outputLayerParam")) {
            return;
        }
        if (epoch.element != -1) {
            return;
        }
        SQLiteDatabase writableDatabase = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase();
        try {
            // Every table gets layer-width + 1 columns and one zeroed row per neuron with _id
            // starting at 1, because saveWeights only updates existing rows.
            writableDatabase.execSQL(AppHelpers.buildRealTableSql("hiddenLayer1Param", ArraysKt.toList(new double[layerSizes[0] + 1])));
            int hidden1Count = layerSizes[1];
            for (int row = 0; row < hidden1Count; row++) {
                int size = layerSizes[0] + 1;
                double[] blank = new double[size];
                for (int k = 0; k < size; k++) {
                    blank[k] = 0.0;
                }
                List blankList = ArraysKt.toList(blank);
                writableDatabase.execSQL(AppHelpers.buildInsertDoubleSql("hiddenLayer1Param", blankList, row + 1));
            }
            if (hidden2Enabled.element) {
                writableDatabase.execSQL(AppHelpers.buildRealTableSql("hiddenLayer2Param", ArraysKt.toList(new double[layerSizes[1] + 1])));
                int hidden2Count = layerSizes[2];
                for (int row = 0; row < hidden2Count; row++) {
                    int size = layerSizes[1] + 1;
                    double[] blank = new double[size];
                    for (int k = 0; k < size; k++) {
                        blank[k] = 0.0;
                    }
                    List blankList = ArraysKt.toList(blank);
                    writableDatabase.execSQL(AppHelpers.buildInsertDoubleSql("hiddenLayer2Param", blankList, row + 1));
                }
            }
            if (hidden3Enabled.element) {
                writableDatabase.execSQL(AppHelpers.buildRealTableSql("hiddenLayer3Param", ArraysKt.toList(new double[layerSizes[2] + 1])));
                int hidden3Count = layerSizes[3];
                for (int row = 0; row < hidden3Count; row++) {
                    int size = layerSizes[2] + 1;
                    double[] blank = new double[size];
                    for (int k = 0; k < size; k++) {
                        blank[k] = 0.0;
                    }
                    List blankList = ArraysKt.toList(blank);
                    writableDatabase.execSQL(AppHelpers.buildInsertDoubleSql("hiddenLayer3Param", blankList, row + 1));
                }
            }
            writableDatabase.execSQL(AppHelpers.buildRealTableSql("outputLayerParam", ArraysKt.toList(new double[layerSizes[3] + 1])));
            int outputCount = layerSizes[4];
            for (int row = 0; row < outputCount; row++) {
                int size = layerSizes[3] + 1;
                double[] blank = new double[size];
                for (int k = 0; k < size; k++) {
                    blank[k] = 0.0;
                }
                List blankList = ArraysKt.toList(blank);
                writableDatabase.execSQL(AppHelpers.buildInsertDoubleSql("outputLayerParam", blankList, row + 1));
            }
            // Initial weights are generated only in memory; the table rows stay zero until
            // saveWeights writes a snapshot. Hidden layer 1 is filled one input column at a time,
            // each column receiving one generated value per neuron, and its bias column stays 0.
            int inputCount = layerSizes[0];
            for (int column = 0; column < inputCount; column++) {
                List layerValues = generateLayerValues(layerSizes, seed, 1, column);
                int neuronCount = layerSizes[1];
                for (int row = 0; row < neuronCount; row++) {
                    ((double[][][]) weights.element)[1][row][column] = ((Number) layerValues.get(row)).doubleValue();
                }
            }
            if (hidden2Enabled.element) {
                int previousCount = layerSizes[1];
                for (int column = 0; column < previousCount; column++) {
                    List layerValues = generateLayerValues(layerSizes, seed, 2, column);
                    int neuronCount = layerSizes[2];
                    for (int row = 0; row < neuronCount; row++) {
                        ((double[][][]) weights.element)[2][row][column] = ((Number) layerValues.get(row)).doubleValue();
                    }
                }
            }
            if (hidden3Enabled.element) {
                int previousCount = layerSizes[2];
                for (int column = 0; column < previousCount; column++) {
                    List layerValues = generateLayerValues(layerSizes, seed, 3, column);
                    int neuronCount = layerSizes[3];
                    for (int row = 0; row < neuronCount; row++) {
                        ((double[][][]) weights.element)[3][row][column] = ((Number) layerValues.get(row)).doubleValue();
                    }
                }
            }
            // The output layer is filled row by row instead, with one generated list per output
            // neuron indexed by column, and its bias column also stays 0.
            int outputRows = layerSizes[4];
            for (int row = 0; row < outputRows; row++) {
                List layerValues = generateLayerValues(layerSizes, seed, 4, row);
                int columnCount = layerSizes[3];
                for (int column = 0; column < columnCount; column++) {
                    ((double[][][]) weights.element)[4][row][column] = ((Number) layerValues.get(column)).doubleValue();
                }
            }
            // mae gets one column per output and cost gets one column, each with a single zero row
            // that the later UPDATE statements, which have no WHERE clause, rewrite.
            writableDatabase.execSQL(AppHelpers.buildRealTableSql("mae", ArraysKt.toList(new double[layerSizes[4]])));
            int maeCount = layerSizes[4];
            double[] blankMae = new double[maeCount];
            for (int i = 0; i < maeCount; i++) {
                blankMae[i] = 0.0;
            }
            writableDatabase.execSQL(AppHelpers.buildInsertDoubleSql("mae", ArraysKt.toList(blankMae), 1));
            writableDatabase.execSQL(AppHelpers.buildRealTableSql("cost", AppHelpers.singletonListOf(Double.valueOf(0.0))));
            writableDatabase.execSQL(AppHelpers.buildInsertDoubleSql("cost", AppHelpers.singletonListOf(Double.valueOf(0.0)), 1));
            writableDatabase.execSQL(AppHelpers.buildTextTableSql("dateTime", AppHelpers.singletonListOf("-")));
            // The dateTime row starts with the creation time in the default locale, using the same
            // pattern saveEpochResults writes.
            writableDatabase.execSQL(AppHelpers.buildStringInsertSql("dateTime",
                    AppHelpers.singletonListOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))));
        } catch (Throwable e) {
            CloseableKt.closeFinally(writableDatabase, e);
            throw e;
        }
        CloseableKt.closeFinally(writableDatabase, null);
    }

    /**
     * Returns one list of initial values for a column (hidden layers) or a row (output layer),
     * drawn from a list whose size is layerSizes[1] for every layer. Hidden layer 1 uses evenly
     * spaced values within ±10^−inputCount, for example ±0.001 with 3 inputs. The other layers use
     * generateSeries scaled by √(2·layerSizes[1]), which is 4 for 8 neurons, and index and
     * layerIndex vary the order so columns differ.
     */
    public static final List generateLayerValues(int[] layerSizes, int seed, int layerIndex, int index) {
        int inputCount = layerSizes[0];
        int hiddenCount = layerSizes[1];
        double initScale = Math.pow(10.0, -inputCount);
        double heScale = Math.sqrt(hiddenCount * 2.0);
        List values;
        if (layerIndex == 1) {
            // Seed 0 shuffles with Collections.shuffle, so every run differs. Any other seed goes
            // through permuteValues and can be reproduced.
            if (seed == 0) {
                values = CollectionsKt.toMutableList(ArraysKt.toList(generateLinearSpace(hiddenCount, initScale)));
                Collections.shuffle(values);
            } else {
                // A non-zero seed reorders deterministically, so the same seed, layer and index
                // give the same order on every run.
                values = ArraysKt.toList(permuteValues(generateLinearSpace(hiddenCount, initScale), seed, 1, index));
            }
        } else if (layerIndex == 2) {
            if (seed == 0) {
                values = CollectionsKt.toMutableList(ArraysKt.toList(generateSeries(hiddenCount, heScale)));
                Collections.shuffle(values);
            } else {
                values = ArraysKt.toList(permuteValues(generateSeries(hiddenCount, heScale), seed, 2, index));
            }
        } else if (layerIndex == 3) {
            if (seed == 0) {
                values = CollectionsKt.toMutableList(ArraysKt.toList(generateSeries(hiddenCount, heScale)));
                Collections.shuffle(values);
            } else {
                values = ArraysKt.toList(permuteValues(generateSeries(hiddenCount, heScale), seed, 3, index));
            }
        } else if (seed == 0) {
            values = CollectionsKt.toMutableList(ArraysKt.toList(generateSeries(hiddenCount, heScale)));
            Collections.shuffle(values);
        } else {
            values = ArraysKt.toList(permuteValues(generateSeries(hiddenCount, heScale), seed, 4, index));
        }
        return values;
    }

    // Builds a symmetric series of initial weights, scaled by fitted polynomials of the layer size.
    public static final double[] generateSeries(int count, double range) {
        ArrayList series = new ArrayList<>();
        // Even counts seed the series with 1 at index 1 and odd counts with 0 at index 0, so the
        // positive half plus its mirror has exactly count values: 4 gives two positives and two
        // negatives, and 3 gives 0 and one value of each sign.
        int parity = count % 2;
        int index;
        if (parity == 0) {
            index = 1;
        } else {
            index = 0;
        }
        double size = count;
        int half = (int) Math.floor(size / 2.0);
        if (index <= half) {
            while (true) {
                double value;
                if (parity == 0 && index == 1) {
                    value = 1.0;
                } else if (parity != 0 && index == 0) {
                    value = 0.0;
                } else {
                    double offset;
                    double previous;
                    if (parity == 0) {
                        offset = index;
                        previous = ((Number) series.get(index - 2)).doubleValue();
                    } else {
                        offset = index + 1;
                        previous = ((Number) series.get(index - 1)).doubleValue();
                    }
                    // Each later value is the fitted factor at this size times previous·size, plus
                    // an offset: for count 3, index 1 has previous 0 and offset 2, so the value is
                    // 2.
                    value = (0.013437 * size * size + (2.0384e-05 * size * size * size * size
                            + (1.9549e-09 * size * size * size * size * size * size - 3.1213e-07 * size * size * size * size * size)
                            - 0.00069941 * size * size * size) - 0.14132 * size + 0.714) * (previous * size) + offset;
                }
                series.add(Double.valueOf(value));
                if (index == half) {
                    break;
                }
                index++;
            }
        }
        int originalSize = series.size();
        for (int i = 0; i < originalSize; i++) {
            // Non-zero values are mirrored with their negatives, giving a symmetric set; the 0 of
            // an odd count appears once.
            if (((Number) series.get(i)).doubleValue() != 0.0) {
                series.add(Double.valueOf(-((Number) series.get(i)).doubleValue()));
            }
        }
        ArrayList scaled = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(series, 10));
        for (Number number : (ArrayList<Number>) series) {
            double value = number.doubleValue() * range;
            // The maximum is recomputed over the whole series for each element; it is the largest
            // positive value, so value/max lies in [−range, range] before the second polynomial
            // scales it. With count 1 the series is {0}, max is 0 and the result is NaN.
            Iterator iterator = series.iterator();
            if (!iterator.hasNext()) {
                throw new NoSuchElementException();
            }
            double max = ((Number) iterator.next()).doubleValue();
            while (iterator.hasNext()) {
                max = Math.max(max, ((Number) iterator.next()).doubleValue());
            }
            scaled.add(Double.valueOf((0.17363 * size
                    + (0.00023969 * size * size * size + -2.3621e-06 * size * size * size * size - 0.0093031 * size * size) + 0.68242)
                    * (value / max)));
        }
        return CollectionsKt.toDoubleArray(scaled);
    }

    /**
     * Returns count evenly spaced values from −range to range: count 3 with range 0.01 gives
     * −0.01, 0, 0.01. Count 1 divides 0 by 0 and yields NaN, and count 0 yields an empty array.
     */
    public static final double[] generateLinearSpace(int count, double range) {
        ArrayList points = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            points.add(Double.valueOf(2 * range * i / (count - 1) + -range));
        }
        return CollectionsKt.toDoubleArray(points);
    }

    /**
     * Draws values without replacement at position index·83 + layerIndex·89 + seed·97 + i, taken
     * modulo the remaining size. With {a, b, c}, seed 1, layer 1 and index 0 the base is 186,
     * which picks a (186 mod 3 = 0), then c (187 mod 2 = 1), then b, giving {a, c, b}.
     */
    public static final double[] permuteValues(double[] values, int seed, int layerIndex, int index) {
        List source = ArraysKt.toMutableList(values);
        ArrayList permuted = new ArrayList<>();
        int lastIndex = values.length - 1;
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                int position = index * 83 + (layerIndex * 89 + seed * 97) + i;
                permuted.add(source.get(position % source.size()));
                source.remove(position % source.size());
                if (i == lastIndex) {
                    break;
                }
                i++;
            }
        }
        return CollectionsKt.toDoubleArray(permuted);
    }

    // Applies the accumulated deltas, then weight decay, L1 shrinking and blending with the previous weights.
    public static final void applyGradientUpdate(int[] layerSizes, ObjectRef weights, ObjectRef weightDeltas,
            DoubleRef l2Rate, DoubleRef l1Rate, DoubleRef momentum, ObjectRef previousWeights,
            BooleanRef hidden2Enabled, BooleanRef hidden3Enabled) {
        int hidden1Count = layerSizes[1];
        for (int row = 0; row < hidden1Count; row++) {
            int columnCount = layerSizes[0] + 1;
            for (int column = 0; column < columnCount; column++) {
                double[] weightRow = ((double[][][]) weights.element)[1][row];
                // The compound assignment adds the accumulated delta in place and keeps the new
                // value for the L2 step; the bias column, index layerSizes[0], skips both L2 and
                // L1 but still takes part in momentum blending.
                double value = weightRow[column] += ((double[][][]) weightDeltas.element)[1][row][column];
                double decay = l2Rate.element;
                if (decay != 0.0 && column != layerSizes[0]) {
                    // L2 decay scales the weight by 1 − 2·l2Rate: 0.5 with rate 0.01 becomes 0.49.
                    weightRow[column] = (1.0 - decay * 2.0) * value;
                }
                double shrink = l1Rate.element;
                if (shrink != 0.0 && column != layerSizes[0]) {
                    double current = weightRow[column];
                    double shrunk = current - Math.signum(current) * shrink;
                    // L1 moves the weight toward zero by l1Rate and stops at zero instead of
                    // crossing it: 0.03 with rate 0.05 would become −0.02, so it is set to 0.
                    if (Math.signum(weightRow[column]) != Math.signum(shrunk)) {
                        shrunk = 0.0;
                    }
                    weightRow[column] = shrunk;
                }
                double blend = momentum.element;
                if (blend != 0.0) {
                    // Momentum blends with the weights saved by resetAccumulators: blend 0.1,
                    // saved 0.4 and current 0.49 give 0.04 + 0.441 = 0.481. With momentum 0,
                    // previousWeights is not read.
                    double kept = (1.0 - blend) * weightRow[column];
                    weightRow[column] = ((double[][][]) previousWeights.element)[1][row][column] * blend + kept;
                }
            }
            if (hidden2Enabled.element) {
                int columnCount2 = layerSizes[1] + 1;
                for (int column = 0; column < columnCount2; column++) {
                    double[] weightRow = ((double[][][]) weights.element)[2][row];
                    double value = weightRow[column] += ((double[][][]) weightDeltas.element)[2][row][column];
                    double decay = l2Rate.element;
                    if (decay != 0.0 && column != layerSizes[1]) {
                        weightRow[column] = (1.0 - decay * 2.0) * value;
                    }
                    double shrink = l1Rate.element;
                    if (shrink != 0.0 && column != layerSizes[1]) {
                        double current = weightRow[column];
                        double shrunk = current - Math.signum(current) * shrink;
                        if (Math.signum(weightRow[column]) != Math.signum(shrunk)) {
                            shrunk = 0.0;
                        }
                        weightRow[column] = shrunk;
                    }
                    double blend = momentum.element;
                    if (blend != 0.0) {
                        double kept = (1.0 - blend) * weightRow[column];
                        weightRow[column] = ((double[][][]) previousWeights.element)[2][row][column] * blend + kept;
                    }
                }
            }
            if (hidden3Enabled.element) {
                int columnCount3 = layerSizes[2] + 1;
                for (int column = 0; column < columnCount3; column++) {
                    double[] weightRow = ((double[][][]) weights.element)[3][row];
                    double value = weightRow[column] += ((double[][][]) weightDeltas.element)[3][row][column];
                    double decay = l2Rate.element;
                    if (decay != 0.0 && column != layerSizes[2]) {
                        weightRow[column] = (1.0 - decay * 2.0) * value;
                    }
                    double shrink = l1Rate.element;
                    if (shrink != 0.0 && column != layerSizes[2]) {
                        double current = weightRow[column];
                        double shrunk = current - Math.signum(current) * shrink;
                        if (Math.signum(weightRow[column]) != Math.signum(shrunk)) {
                            shrunk = 0.0;
                        }
                        weightRow[column] = shrunk;
                    }
                    double blend = momentum.element;
                    if (blend != 0.0) {
                        double kept = (1.0 - blend) * weightRow[column];
                        weightRow[column] = ((double[][][]) previousWeights.element)[3][row][column] * blend + kept;
                    }
                }
            }
        }
        int outputCount = layerSizes[4];
        for (int row = 0; row < outputCount; row++) {
            int columnCount = layerSizes[3] + 1;
            for (int column = 0; column < columnCount; column++) {
                double[] weightRow = ((double[][][]) weights.element)[4][row];
                // Output weights follow the same order of delta, L2, L1 and blending, with the
                // bias at column layerSizes[3].
                double value = weightRow[column] += ((double[][][]) weightDeltas.element)[4][row][column];
                double decay = l2Rate.element;
                if (decay != 0.0 && column != layerSizes[3]) {
                    weightRow[column] = (1.0 - decay * 2.0) * value;
                }
                double shrink = l1Rate.element;
                if (shrink != 0.0 && column != layerSizes[3]) {
                    double current = weightRow[column];
                    double shrunk = current - Math.signum(current) * shrink;
                    if (Math.signum(weightRow[column]) != Math.signum(shrunk)) {
                        shrunk = 0.0;
                    }
                    weightRow[column] = shrunk;
                }
                double blend = momentum.element;
                if (blend != 0.0) {
                    double kept = (1.0 - blend) * weightRow[column];
                    weightRow[column] = ((double[][][]) previousWeights.element)[4][row][column] * blend + kept;
                }
            }
        }
    }

    // Stores the current weights as previous ones when momentum is used, then clears deltas, mae and cost.
    public static final void resetAccumulators(DoubleRef momentum, int[] layerSizes, ObjectRef previousWeights,
            ObjectRef weights, BooleanRef hidden2Enabled, BooleanRef hidden3Enabled,
            ObjectRef weightDeltas, ObjectRef maeValues, DoubleRef cost) {
        // The previous weights are saved only when momentum is on, and they are taken after the
        // update. The next applyGradientUpdate then blends toward this batch's result.
        if (momentum.element != 0.0) {
            int hidden1Count = layerSizes[1];
            for (int row = 0; row < hidden1Count; row++) {
                int columnCount = layerSizes[0] + 1;
                for (int column = 0; column < columnCount; column++) {
                    ((double[][][]) previousWeights.element)[1][row][column] = ((double[][][]) weights.element)[1][row][column];
                }
                if (hidden2Enabled.element) {
                    int columnCount2 = layerSizes[1] + 1;
                    for (int column = 0; column < columnCount2; column++) {
                        ((double[][][]) previousWeights.element)[2][row][column] = ((double[][][]) weights.element)[2][row][column];
                    }
                }
                if (hidden3Enabled.element) {
                    int columnCount3 = layerSizes[2] + 1;
                    for (int column = 0; column < columnCount3; column++) {
                        ((double[][][]) previousWeights.element)[3][row][column] = ((double[][][]) weights.element)[3][row][column];
                    }
                }
            }
            int outputCount = layerSizes[4];
            for (int row = 0; row < outputCount; row++) {
                int columnCount = layerSizes[3] + 1;
                for (int column = 0; column < columnCount; column++) {
                    ((double[][][]) previousWeights.element)[4][row][column] = ((double[][][]) weights.element)[4][row][column];
                }
            }
        }
        int hidden1Count = layerSizes[1];
        for (int row = 0; row < hidden1Count; row++) {
            // Deltas are zeroed in place, so the next batch accumulates from zero into the same
            // arrays the backprop helpers write.
            Arrays.fill(((double[][][]) weightDeltas.element)[1][row], 0.0);
            if (hidden2Enabled.element) {
                Arrays.fill(((double[][][]) weightDeltas.element)[2][row], 0.0);
            }
            if (hidden3Enabled.element) {
                Arrays.fill(((double[][][]) weightDeltas.element)[3][row], 0.0);
            }
        }
        int outputCount = layerSizes[4];
        for (int row = 0; row < outputCount; row++) {
            Arrays.fill(((double[][][]) weightDeltas.element)[4][row], 0.0);
        }
        // Mae and cost are cleared here. They must be read out, for example by
        // updateBestWeights, before this runs.
        Arrays.fill((double[]) maeValues.element, 0.0);
        cost.element = 0.0;
    }

    /**
     * Runs on the thread that calls it. It touches views, so it must be the main thread. Only the
     * TrainingRunnable at the end runs in the background.
     */
    public final void call() {
        TrainingFragment fragment = this.fragment;
        // setControlsLocked receives the running flag read right after markTrainingStarted, so
        // swapping these two calls changes the value it gets.
        TrainingFragment.markTrainingStarted(fragment);
        TrainingFragment.setControlsLocked(fragment, TrainingFragment.isTrainingRunning(fragment));
        // The screen is kept on for the run through the scroll view's keep-screen-on flag.
        this.scrollView.setKeepScreenOn(true);
        ProgressBar spinner = (ProgressBar) fragment.requireView().findViewById(R.id.progressSpinner);
        Drawable spinnerDrawable = spinner.getIndeterminateDrawable();
        int accentColor = ContextCompat.getColor(spinner.getContext(), R.color.accent);
        Resources resources = spinner.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        // The spinner is tinted with the accent color as adjusted by adjustColorForNightMode with
        // factor 0.45, drawn with SRC_IN so only the spinner's shape takes the color.
        spinnerDrawable.setColorFilter(new PorterDuffColorFilter(AppHelpers.adjustColorForNightMode(accentColor, resources, 0.45f),
                PorterDuff.Mode.SRC_IN));
        spinner.setVisibility(View.VISIBLE);
        spinner.bringToFront();
        LineChart chart = this.chart;
        Description description = chart.getDescription();
        String descriptionText = chart.getDescription().getText();
        Intrinsics.checkNotNullExpressionValue(descriptionText, "getText(...)");
        // The chart description keeps only its last 16 characters.
        description.setText(StringsKt.takeLast(descriptionText, 16));
        TrainingFragment.bindingOf(fragment).chartEmptyText.setVisibility(View.INVISIBLE);
        // The start time in milliseconds goes into the holder that the time-limit check and the
        // history writer built below both receive.
        this.startTime.element = new Date().getTime();
        this.epochCounter.element = 0;
        // Epoch -1 marks a fresh start. initDatabaseTables acts only on this value.
        this.epoch.element = -1;
        this.epochBase.element = 0;
        int[] layerSizes = this.layerSizes;
        // setAll fills layerSizes in place, one NeuronCountParser call per index, so the array
        // that the helpers and the runnable share keeps its identity.
        Arrays.setAll(layerSizes, new NeuronCountParser(1, fragment));
        // Form fields are parsed directly; text that is not a number throws NumberFormatException
        // and ends setup before any background thread starts.
        this.dataCount.element = Double.parseDouble(TrainingFragment.bindingOf(fragment).dataSizeText.getText().toString());
        this.hidden2Enabled.element = TrainingFragment.bindingOf(fragment).hiddenLayer2Check.isChecked();
        this.hidden3Enabled.element = TrainingFragment.bindingOf(fragment).hiddenLayer3Check.isChecked();
        CharSequence taskType = TrainingFragment.bindingOf(fragment).structureText.getText();
        Intrinsics.checkNotNullExpressionValue(taskType, "getText(...)");
        // The task counts as regression when the structure text contains "Regression" with
        // matching case; any other text is treated as classification.
        this.isRegression.element = StringsKt.contains(taskType, "Regression", false);

        LayerType input = LayerType.Input;
        LayerType output = LayerType.Output;
        // One read connection serves all the statistics queries and is closed on every path by
        // closeFinally.
        SQLiteDatabase readableDatabase = new DatabaseHelper(fragment.requireContext()).getReadableDatabase();
        try {
            Cursor inputCursor = readableDatabase.rawQuery("SELECT * FROM inputLayer", null);
            Intrinsics.checkNotNullExpressionValue(inputCursor, "rawQuery(...)");
            try {
                inputCursor.moveToFirst();
                // The table's first column is skipped; each remaining column is a flag that counts
                // as selected when its value is 1, so flag index k refers to the column named with
                // k in three digits.
                this.inputColumns.element = new boolean[inputCursor.getColumnCount() - 1];
                int columnCount = inputCursor.getColumnCount() - 1;
                for (int column = 0; column < columnCount; column++) {
                    ((boolean[]) this.inputColumns.element)[column] = inputCursor.getInt(column + 1) == 1;
                }
                // The name lists are built once here and reused through the holders by every
                // loadFoldStatistics call.
                this.inputColumnNames.element = columnNames((boolean[]) this.inputColumns.element);
                this.inputAvgColumns.element = avgColumnNames((boolean[]) this.inputColumns.element);
                this.inputVarianceColumns.element = varianceColumnNames((boolean[]) this.inputColumns.element);
            } catch (Throwable e) {
                CloseableKt.closeFinally(inputCursor, e);
                throw e;
            }
            CloseableKt.closeFinally(inputCursor, null);
            Cursor outputCursor = readableDatabase.rawQuery("SELECT * FROM outputLayer", null);
            Intrinsics.checkNotNullExpressionValue(outputCursor, "rawQuery(...)");
            try {
                outputCursor.moveToFirst();
                this.outputColumns.element = new boolean[outputCursor.getColumnCount() - 1];
                int columnCount = outputCursor.getColumnCount() - 1;
                for (int column = 0; column < columnCount; column++) {
                    ((boolean[]) this.outputColumns.element)[column] = outputCursor.getInt(column + 1) == 1;
                }
                this.outputColumnNames.element = columnNames((boolean[]) this.outputColumns.element);
                this.outputAvgColumns.element = avgColumnNames((boolean[]) this.outputColumns.element);
                this.outputVarianceColumns.element = varianceColumnNames((boolean[]) this.outputColumns.element);
            } catch (Throwable e) {
                CloseableKt.closeFinally(outputCursor, e);
                throw e;
            }
            CloseableKt.closeFinally(outputCursor, null);
            // Each statistics table is read from its first row. Every data column is routed by its
            // flags to the next input slot, the next output slot, or both: with input flags {T, F,
            // T} and output flags {F, T, F}, columns 0 and 2 fill inputMeans[0] and [1], and
            // column 1 fills outputMeans[0].
            Cursor meanCursor = readableDatabase.rawQuery("SELECT * FROM meanList", null);
            Intrinsics.checkNotNullExpressionValue(meanCursor, "rawQuery(...)");
            try {
                meanCursor.moveToFirst();
                this.inputMeans.element = new double[layerSizes[input.getPosition()]];
                this.foldInputMeans.element = new double[layerSizes[input.getPosition()]];
                this.outputMeans.element = new double[layerSizes[output.getPosition()]];
                this.foldOutputMeans.element = new double[layerSizes[output.getPosition()]];
                int columnCount = meanCursor.getColumnCount() - 1;
                int inputIndex = 0;
                int outputIndex = 0;
                for (int column = 0; column < columnCount; column++) {
                    if (((boolean[]) this.inputColumns.element)[column]) {
                        ((double[]) this.inputMeans.element)[inputIndex] = meanCursor.getDouble(column + 1);
                        inputIndex++;
                    }
                    if (((boolean[]) this.outputColumns.element)[column]) {
                        // Classification outputs get mean 0 here and spread 1 below, matching
                        // loadFoldStatistics.
                        if (this.isRegression.element) {
                            ((double[]) this.outputMeans.element)[outputIndex] = meanCursor.getDouble(column + 1);
                            outputIndex++;
                        } else {
                            ((double[]) this.outputMeans.element)[outputIndex] = 0.0;
                            outputIndex++;
                        }
                    }
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(meanCursor, e);
                throw e;
            }
            CloseableKt.closeFinally(meanCursor, null);
            Cursor stdevCursor = readableDatabase.rawQuery("SELECT * FROM stdevsList", null);
            Intrinsics.checkNotNullExpressionValue(stdevCursor, "rawQuery(...)");
            try {
                stdevCursor.moveToFirst();
                this.inputStdevs.element = new double[layerSizes[input.getPosition()]];
                this.foldInputStdevs.element = new double[layerSizes[input.getPosition()]];
                this.outputStdevs.element = new double[layerSizes[output.getPosition()]];
                this.foldOutputStdevs.element = new double[layerSizes[output.getPosition()]];
                int columnCount = stdevCursor.getColumnCount() - 1;
                int inputIndex = 0;
                int outputIndex = 0;
                for (int column = 0; column < columnCount; column++) {
                    if (((boolean[]) this.inputColumns.element)[column]) {
                        ((double[]) this.inputStdevs.element)[inputIndex] = stdevCursor.getDouble(column + 1);
                        inputIndex++;
                    }
                    if (((boolean[]) this.outputColumns.element)[column]) {
                        if (this.isRegression.element) {
                            ((double[]) this.outputStdevs.element)[outputIndex] = stdevCursor.getDouble(column + 1);
                            outputIndex++;
                        } else {
                            ((double[]) this.outputStdevs.element)[outputIndex] = 1.0;
                            outputIndex++;
                        }
                    }
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(stdevCursor, e);
                throw e;
            }
            CloseableKt.closeFinally(stdevCursor, null);
            Cursor maxCursor = readableDatabase.rawQuery("SELECT * FROM maxList", null);
            Intrinsics.checkNotNullExpressionValue(maxCursor, "rawQuery(...)");
            try {
                // The min cursor is opened inside the max cursor's try, so each is closed even if
                // reads on the other throw.
                Cursor minCursor = readableDatabase.rawQuery("SELECT * FROM minList", null);
                Intrinsics.checkNotNullExpressionValue(minCursor, "rawQuery(...)");
                try {
                    maxCursor.moveToFirst();
                    minCursor.moveToFirst();
                    this.inputAbsMax.element = new double[layerSizes[input.getPosition()]];
                    this.outputAbsMax.element = new double[layerSizes[output.getPosition()]];
                    // The column count comes from maxList alone, so minList must have the same
                    // column layout.
                    int columnCount = maxCursor.getColumnCount() - 1;
                    int inputIndex = 0;
                    int outputIndex = 0;
                    for (int column = 0; column < columnCount; column++) {
                        if (((boolean[]) this.inputColumns.element)[column]) {
                            ((double[]) this.inputAbsMax.element)[inputIndex] = Math.max(Math.abs(maxCursor.getDouble(column + 1)),
                                    Math.abs(minCursor.getDouble(column + 1)));
                            inputIndex++;
                        }
                        if (((boolean[]) this.outputColumns.element)[column]) {
                            if (this.isRegression.element) {
                                ((double[]) this.outputAbsMax.element)[outputIndex] = Math.max(Math.abs(maxCursor.getDouble(column + 1)),
                                        Math.abs(minCursor.getDouble(column + 1)));
                                outputIndex++;
                            } else {
                                ((double[]) this.outputAbsMax.element)[outputIndex] = 1.0;
                                outputIndex++;
                            }
                        }
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(minCursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(minCursor, null);
            } catch (Throwable e) {
                CloseableKt.closeFinally(maxCursor, e);
                throw e;
            }
            CloseableKt.closeFinally(maxCursor, null);
        } catch (Throwable e) {
            CloseableKt.closeFinally(readableDatabase, e);
            throw e;
        }
        CloseableKt.closeFinally(readableDatabase, null);

        // Sample buffers and scale arrays are allocated zero-filled with the input and output
        // widths.
        this.inputValues.element = new double[layerSizes[input.getPosition()]];
        this.targetValues.element = new double[layerSizes[output.getPosition()]];
        this.inputScale.element = new double[layerSizes[input.getPosition()]];
        this.outputScale.element = new double[layerSizes[output.getPosition()]];
        LayerType hidden1 = LayerType.Hidden1;
        LayerType hidden2 = LayerType.Hidden2;
        LayerType hidden3 = LayerType.Hidden3;
        // Disabled hidden layers get empty arrays, so each array stays indexed by layer number 0
        // to 4; layerInputs[0] is empty because normalizeInput keeps the raw input in layerSums[0]
        // instead.
        this.layerInputs.element = new double[][]{new double[0], new double[layerSizes[hidden1.getLayerIndex()]],
                this.hidden2Enabled.element ? new double[layerSizes[hidden2.getLayerIndex()]] : new double[0],
                this.hidden3Enabled.element ? new double[layerSizes[hidden3.getLayerIndex()]] : new double[0],
                new double[layerSizes[output.getLayerIndex()]]};
        this.layerSums.element = new double[][]{new double[layerSizes[input.getPosition()]], new double[layerSizes[hidden1.getPosition()]],
                this.hidden2Enabled.element ? new double[layerSizes[hidden2.getPosition()]] : new double[0],
                this.hidden3Enabled.element ? new double[layerSizes[hidden3.getPosition()]] : new double[0],
                new double[layerSizes[output.getPosition()]]};
        this.layerDeltas.element = new double[][]{new double[0], new double[layerSizes[hidden1.getPosition()]],
                this.hidden2Enabled.element ? new double[layerSizes[hidden2.getPosition()]] : new double[0],
                this.hidden3Enabled.element ? new double[layerSizes[hidden3.getPosition()]] : new double[0],
                new double[layerSizes[output.getPosition()]]};

        // Each weight layer has one row per neuron, counted by the getPosition entry, with one
        // more slot than the getLayerIndex entry, the last slot holding the bias; forwardHidden1
        // reads layerSizes[0] + 1 values from each hidden-1 row, so these sizes must agree.
        int weightCount1 = layerSizes[hidden1.getPosition()];
        double[][] weightRows1 = new double[weightCount1][];
        for (int i = 0; i < weightCount1; i++) {
            weightRows1[i] = new double[layerSizes[hidden1.getLayerIndex()] + 1];
        }
        double[][] weightRows2;
        if (this.hidden2Enabled.element) {
            int count = layerSizes[hidden2.getPosition()];
            weightRows2 = new double[count][];
            for (int i = 0; i < count; i++) {
                weightRows2[i] = new double[layerSizes[hidden2.getLayerIndex()] + 1];
            }
        } else {
            weightRows2 = new double[0][];
        }
        double[][] weightRows3;
        if (this.hidden3Enabled.element) {
            int count = layerSizes[hidden3.getPosition()];
            weightRows3 = new double[count][];
            for (int i = 0; i < count; i++) {
                weightRows3[i] = new double[layerSizes[hidden3.getLayerIndex()] + 1];
            }
        } else {
            weightRows3 = new double[0][];
        }
        int weightCountOut = layerSizes[output.getPosition()];
        double[][] weightRowsOut = new double[weightCountOut][];
        for (int i = 0; i < weightCountOut; i++) {
            weightRowsOut[i] = new double[layerSizes[output.getLayerIndex()] + 1];
        }
        // Slot 0 is an empty placeholder, so weights[1] to weights[4] match the layer numbers the
        // helpers use.
        this.weights.element = new double[][][]{new double[0][], weightRows1, weightRows2, weightRows3, weightRowsOut};

        int deltaCount1 = layerSizes[hidden1.getPosition()];
        double[][] deltaRows1 = new double[deltaCount1][];
        for (int i = 0; i < deltaCount1; i++) {
            deltaRows1[i] = new double[layerSizes[hidden1.getLayerIndex()] + 1];
        }
        double[][] deltaRows2;
        if (this.hidden2Enabled.element) {
            int count = layerSizes[hidden2.getPosition()];
            deltaRows2 = new double[count][];
            for (int i = 0; i < count; i++) {
                deltaRows2[i] = new double[layerSizes[hidden2.getLayerIndex()] + 1];
            }
        } else {
            deltaRows2 = new double[0][];
        }
        double[][] deltaRows3;
        if (this.hidden3Enabled.element) {
            int count = layerSizes[hidden3.getPosition()];
            deltaRows3 = new double[count][];
            for (int i = 0; i < count; i++) {
                deltaRows3[i] = new double[layerSizes[hidden3.getLayerIndex()] + 1];
            }
        } else {
            deltaRows3 = new double[0][];
        }
        int deltaCountOut = layerSizes[output.getPosition()];
        double[][] deltaRowsOut = new double[deltaCountOut][];
        for (int i = 0; i < deltaCountOut; i++) {
            deltaRowsOut[i] = new double[layerSizes[output.getLayerIndex()] + 1];
        }
        // weightDeltas, previousWeights and bestWeights get the same shape as weights but separate
        // arrays, so copying values between them does not alias rows.
        this.weightDeltas.element = new double[][][]{new double[0][], deltaRows1, deltaRows2, deltaRows3, deltaRowsOut};

        int previousCount1 = layerSizes[hidden1.getPosition()];
        double[][] previousRows1 = new double[previousCount1][];
        for (int i = 0; i < previousCount1; i++) {
            previousRows1[i] = new double[layerSizes[hidden1.getLayerIndex()] + 1];
        }
        double[][] previousRows2;
        if (this.hidden2Enabled.element) {
            int count = layerSizes[hidden2.getPosition()];
            previousRows2 = new double[count][];
            for (int i = 0; i < count; i++) {
                previousRows2[i] = new double[layerSizes[hidden2.getLayerIndex()] + 1];
            }
        } else {
            previousRows2 = new double[0][];
        }
        double[][] previousRows3;
        if (this.hidden3Enabled.element) {
            int count = layerSizes[hidden3.getPosition()];
            previousRows3 = new double[count][];
            for (int i = 0; i < count; i++) {
                previousRows3[i] = new double[layerSizes[hidden3.getLayerIndex()] + 1];
            }
        } else {
            previousRows3 = new double[0][];
        }
        int previousCountOut = layerSizes[output.getPosition()];
        double[][] previousRowsOut = new double[previousCountOut][];
        for (int i = 0; i < previousCountOut; i++) {
            previousRowsOut[i] = new double[layerSizes[output.getLayerIndex()] + 1];
        }
        this.previousWeights.element = new double[][][]{new double[0][], previousRows1, previousRows2, previousRows3, previousRowsOut};

        int maeCount = layerSizes[output.getPosition()];
        double[] zeroMae = new double[maeCount];
        for (int i = 0; i < maeCount; i++) {
            zeroMae[i] = 0.0;
        }
        // mae and cost start at zero for the first accumulation, and sampleCount starts at the
        // full row count until loadFoldStatistics narrows it to a fold.
        this.maeValues.element = zeroMae;
        this.cost.element = 0.0;
        this.sampleCount.element = this.dataCount.element;
        int minMaeCount = layerSizes[output.getPosition()];
        double[] infiniteMae = new double[minMaeCount];
        for (int i = 0; i < minMaeCount; i++) {
            infiniteMae[i] = Double.POSITIVE_INFINITY;
        }
        // Infinite minMae and minCost mark that no best snapshot exists yet; updateBestWeights and
        // saveEpochResults both depend on positive infinity for that.
        this.minMae.element = infiniteMae;
        this.minCost.element = Double.POSITIVE_INFINITY;

        int bestCount1 = layerSizes[hidden1.getPosition()];
        double[][] bestRows1 = new double[bestCount1][];
        for (int i = 0; i < bestCount1; i++) {
            bestRows1[i] = new double[layerSizes[hidden1.getLayerIndex()] + 1];
        }
        double[][] bestRows2;
        if (this.hidden2Enabled.element) {
            int count = layerSizes[hidden2.getPosition()];
            bestRows2 = new double[count][];
            for (int i = 0; i < count; i++) {
                bestRows2[i] = new double[layerSizes[hidden2.getLayerIndex()] + 1];
            }
        } else {
            bestRows2 = new double[0][];
        }
        double[][] bestRows3;
        if (this.hidden3Enabled.element) {
            int count = layerSizes[hidden3.getPosition()];
            bestRows3 = new double[count][];
            for (int i = 0; i < count; i++) {
                bestRows3[i] = new double[layerSizes[hidden3.getLayerIndex()] + 1];
            }
        } else {
            bestRows3 = new double[0][];
        }
        int bestCountOut = layerSizes[output.getPosition()];
        double[][] bestRowsOut = new double[bestCountOut][];
        for (int i = 0; i < bestCountOut; i++) {
            bestRowsOut[i] = new double[layerSizes[output.getLayerIndex()] + 1];
        }
        this.bestWeights.element = new double[][][]{new double[0][], bestRows1, bestRows2, bestRows3, bestRowsOut};

        // A fresh progress counter is created for each run and shared between the runnable and the
        // progress posts.
        IntRef progressCounter = new IntRef();
        this.fbStepSize.element = Double.parseDouble(TrainingFragment.bindingOf(fragment).fbStepSizeText.getText().toString());
        this.mbStepSize.element = Double.parseDouble(TrainingFragment.bindingOf(fragment).mbStepSizeText.getText().toString());
        this.dropoutStepSize.element = Double.parseDouble(TrainingFragment.bindingOf(fragment).dropoutStepSizeText.getText().toString());
        // The active step size starts at the full-batch value.
        this.stepSize.element = this.fbStepSize.element;
        // Rates are written as "n/1000", so "25/1000" parses to 25; text without the suffix is
        // left as is by removeSuffix and still parses when it is a plain integer.
        this.fbgdRate.element = Integer.parseInt(StringsKt.removeSuffix(
                TrainingFragment.bindingOf(fragment).fbGradientDescentText.getText().toString(), "/1000"));
        this.mbgdRate.element = Integer.parseInt(StringsKt.removeSuffix(
                TrainingFragment.bindingOf(fragment).mbGradientDescentText.getText().toString(), "/1000"));
        this.dropoutRate.element = Integer.parseInt(StringsKt.removeSuffix(
                TrainingFragment.bindingOf(fragment).dropoutText.getText().toString(), "/1000"));
        ArrayList modeList = this.modeList;
        // modeList is rebuilt from scratch, minibatch entries first and dropout entries after:
        // rates 2 and 1 give [mbgd, mbgd, dropout], which pickConfigKey schedules at slots 97, 431
        // and 763. A combined count above ten leaves pickConfigKey with no slots.
        modeList.clear();
        int mbgdCount = this.mbgdRate.element;
        for (int i = 0; i < mbgdCount; i++) {
            modeList.add("mbgd");
        }
        int dropoutCount = this.dropoutRate.element;
        for (int i = 0; i < dropoutCount; i++) {
            modeList.add("dropout");
        }
        // Masks start as zeros and are set to 1 by applyDropout before use; rows 0 and 4 are
        // empty, since maskOutputs is called here only for layers 1 to 3.
        this.dropoutMask.element = new int[][]{new int[0], new int[layerSizes[hidden1.getPosition()]],
                this.hidden2Enabled.element ? new int[layerSizes[hidden2.getPosition()]] : new int[0],
                this.hidden3Enabled.element ? new int[layerSizes[hidden3.getPosition()]] : new int[0], new int[0]};
        // Keys are the layer number followed by the two-digit neuron index.
        ArrayList neuronKeys = new ArrayList<>();
        int hidden1Count = layerSizes[hidden1.getPosition()];
        for (int i = 0; i < hidden1Count; i++) {
            // Neuron i gets key i+100, plus i+200 and i+300 when those layers are on, so i = 5
            // gives "105" and "205"; the loop bound is hidden layer 1's width for all three.
            neuronKeys.add(String.valueOf(i + 100));
            if (this.hidden2Enabled.element) {
                neuronKeys.add(String.valueOf(i + 200));
            }
            if (this.hidden3Enabled.element) {
                neuronKeys.add(String.valueOf(i + 300));
            }
        }
        // Momentum text such as "30%" becomes 0.3.
        this.momentum.element = Double.parseDouble(StringsKt.removeSuffix(
                TrainingFragment.bindingOf(fragment).momentumText.getText().toString(), "%")) / 100.0;
        this.l1Rate.element = Double.parseDouble(TrainingFragment.bindingOf(fragment).l1rText.getText().toString());
        this.l2Rate.element = Double.parseDouble(TrainingFragment.bindingOf(fragment).l2rText.getText().toString());
        // A time limit of "15 min" becomes 15·60·1000 = 900000 ms, held as a long.
        this.timeLimitMillis.element = Long.parseLong(StringsKt.removeSuffix(
                TrainingFragment.bindingOf(fragment).thresholdTimeText.getText().toString(), " min")) * 60 * 1000;
        // Grouping commas are removed, so "10,000" parses to 10000.
        this.maxEpochs.element = Integer.parseInt(
                TrainingFragment.bindingOf(fragment).thresholdEpochText.getText().toString().replace(",", ""));
        this.targetCost.element = Double.parseDouble(TrainingFragment.bindingOf(fragment).thresholdCostText.getText().toString());

        // The checks receive the shared holders themselves rather than their current values.
        ConditionCheck timeLimitCheck = new ConditionCheck(this.startTime, this.timeLimitMillis, 1);
        SumComparison epochLimitCheck = new SumComparison(this.epochBase, this.maxEpochs, this.epochCounter, this.epoch);
        ConditionCheck targetReachedCheck = new ConditionCheck(this.targetCost, this.cost, 0);
        FailureCheck costFailureCheck = new FailureCheck(1, this.cost);
        ConditionCheck epochFailureCheck = new ConditionCheck(this.epochCounter, this.epoch, 2);
        // trainingFinished starts false and is handed to the runnable together with the checks.
        BooleanRef trainingFinished = new BooleanRef();
        // The default status matches the fallback in buildStatusMessage.
        ObjectRef statusMessage = new ObjectRef();
        statusMessage.element = "Unexpected Error Detected.";
        NanValueChecker nanCheck = new NanValueChecker(this.cost, layerSizes, this.weights, this.weightDeltas, this.hidden2Enabled, this.hidden3Enabled);
        // The header pads each name left-justified to a fixed width, for example EPOCH to 8
        // characters, and adds a TIME column only when showTime is set.
        String header = new StringBuilder()
                .append(String.format("%-8s", "EPOCH")).append(',')
                .append(String.format("%-11s", "COST")).append(',')
                .append(String.format("%-10s", "BATCHSIZE")).append(',')
                .append(String.format("%-9s", "STEPSIZE")).append(',')
                .append(String.format("%-9s", "DROPOUT")).append(',')
                .append(String.format("%-9s", "MOMENTUM")).append(',')
                .append(String.format("%-9s", "L1R")).append(',')
                .append(String.format("%-9s", "L2R"))
                .append(this.showTime ? String.format(",%s", "TIME") : "")
                .toString();
        // The header is appended only when the chart holds no cost points, so a run that continues
        // existing history does not repeat it.
        if (this.costEntries.size() == 0) {
            AppHelpers.appendTextToFile(new File(fragment.requireContext().getFilesDir(), "nn4nHistory.txt"),
                    header + System.getProperty("line.separator"));
        }
        // The row writer receives the same holders as the loop: epoch, counter, cost, sample
        // count, step size, dropout label, momentum, L1, L2 and start time.
        RecordRowFormatter historyWriter = new RecordRowFormatter(this.epoch, this.epochCounter, this.cost, this.sampleCount, this.stepSize,
                this.dropoutLabel, this.momentum, this.l1Rate, this.l2Rate, this.showTime, this.startTime);
        // A single-thread executor keeps all training steps in order on one background thread,
        // which ends once the run is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Every holder created or filled above is passed by reference, so writes the runnable
        // makes through them are visible to the checks, the history writer and this task's fields.
        executor.execute(new TrainingRunnable(layerSizes, this.inputScale, this.inputAbsMax, this.inputMeans, this.inputStdevs,
                this.outputScale, this.outputAbsMax, this.outputMeans, this.outputStdevs, this.fragment, this.costEntries,
                this.epoch, this.epochBase, this.maxEpochs, this.hidden2Enabled, this.hidden3Enabled, this.initSeed, this.weights,
                this.epochCounter, this.modeList, this.minibatchNum, this.stepSize, this.sampleCount, this.dataCount,
                this.mbStepSize, this.dropoutLabel, this.dropoutStepSize, this.fbStepSize, this.inputColumnNames, trainingFinished,
                timeLimitCheck, epochLimitCheck, targetReachedCheck, costFailureCheck, epochFailureCheck, statusMessage, nanCheck,
                this.graphDrawTypeCheck, this.cost, this.trainingHistoryCheck, historyWriter, this.autoSaveFrequency, this.dropoutMask, neuronKeys,
                this.fbgdRate, this.foldInputStdevs, this.foldOutputStdevs, this.foldInputMeans, this.isRegression,
                this.foldOutputMeans, this.inputAvgColumns, this.outputAvgColumns, this.inputVarianceColumns,
                this.outputVarianceColumns, this.momentum, this.previousWeights, this.weightDeltas, this.maeValues,
                this.outputColumnNames, this.inputValues, this.targetValues, this.layerSums, this.layerInputs, this.layerDeltas,
                this.parameterRecordingCheck, this.minCost, this.bestWeights, this.minMae, chart, this.epochLine, this.l2Rate,
                this.l1Rate, progressCounter, this.scrollView));
        // shutdown lets the submitted run finish and accepts no further tasks, so the worker
        // thread ends after the run; call returns without waiting for it.
        executor.shutdown();
    }

    @Override
    public final Object invoke() {
        call();
        return Unit.INSTANCE;
    }
}
