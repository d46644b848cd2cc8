/*
 * Runs one training session of a layered network against the SQLite file nn4nDatabase.db and
 * leaves every result in the shared holders it was given. It first rebuilds the chart entries from
 * table epochCost to find the epoch to resume from. It then lets TrainingTask.initDatabaseTables
 * prepare the tables and weights, and reads stored per-neuron parameters back when a history
 * exists. Next it derives the input and output scale arrays and loops over passes of minibatches:
 * each batch loads fold statistics, standardises its rows, runs the forward and backward chain,
 * records a chart point and applies a gradient update. When the stop checks or nanCheck end the
 * loop, ChartUpdater is posted to the main looper.
 */
package app.training;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.TrainingFragment;

import com.github.mikephil.charting.charts.LineChart;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

import com.github.mikephil.charting.data.Entry;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.DoubleRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.Charsets;

/**
 * Runnable that resumes or starts training from nn4nDatabase.db, runs batches until a stop
 * condition holds, then posts ChartUpdater to the main thread. All mutable state lives in the
 * holder objects passed in, so the caller sees every change made here.
 */
public final class TrainingRunnable implements Runnable {
    /**
     * Sizes per layer: index 0 is the input layer, 1 to 3 the hidden layers and 4 the output
     * layer, so the array needs at least five entries.
     */
    public final int[] layerSizes;
    public final ObjectRef inputScale;
    public final ObjectRef inputAbsMax;
    public final ObjectRef inputMeans;
    public final ObjectRef inputStdevs;
    public final ObjectRef outputScale;
    public final ObjectRef outputAbsMax;
    public final ObjectRef outputMeans;
    public final ObjectRef outputStdevs;
    public final TrainingFragment fragment;
    /**
     * Chart points whose x is an epoch number and whose y is a cost. They are reloaded from
     * epochCost at the start of run and then extended once per trained batch.
     */
    public final ArrayList costEntries;
    public final IntRef epoch;
    public final IntRef epochBase;
    public final IntRef maxEpochs;
    public final BooleanRef hidden2Enabled;
    public final BooleanRef hidden3Enabled;
    public final int initSeed;
    /**
     * Holds a double[][][] indexed as [layer][neuron][weight]. Each neuron of layer k carries
     * layerSizes[k - 1] + 1 values, as the restore loops read that many columns per row.
     */
    public final ObjectRef weights;
    /**
     * Counts passes over the minibatches. It is incremented at batch 1 of each pass, and it drives
     * the modeList shuffle, the chart x values and the auto-save schedule.
     */
    public final IntRef epochCounter;
    public final ArrayList modeList;
    public final IntRef minibatchNum;
    public final DoubleRef stepSize;
    public final DoubleRef sampleCount;
    public final DoubleRef dataCount;
    public final DoubleRef mbStepSize;
    public final ObjectRef dropoutLabel;
    public final DoubleRef dropoutStepSize;
    public final DoubleRef fbStepSize;
    public final ObjectRef inputColumnNames;
    public final BooleanRef trainingFinished;
    /**
     * This check, epochLimitCheck and the checks below are invoked as functions that return a
     * Boolean. Any one of them returning true ends training at the next evaluation.
     */
    public final ConditionCheck timeLimitCheck;
    public final SumComparison epochLimitCheck;
    public final ConditionCheck targetReachedCheck;
    public final FailureCheck costFailureCheck;
    public final ConditionCheck epochFailureCheck;
    public final ObjectRef statusMessage;
    public final NanValueChecker nanCheck;
    public final boolean graphDrawTypeCheck;
    public final DoubleRef cost;
    public final boolean trainingHistoryCheck;
    public final RecordRowFormatter historyWriter;
    public final int autoSaveFrequency;
    public final ObjectRef dropoutMask;
    public final ArrayList neuronKeys;
    public final IntRef fbgdRate;
    public final ObjectRef foldInputStdevs;
    public final ObjectRef foldOutputStdevs;
    public final ObjectRef foldInputMeans;
    public final BooleanRef isRegression;
    public final ObjectRef foldOutputMeans;
    public final ObjectRef inputAvgColumns;
    public final ObjectRef outputAvgColumns;
    public final ObjectRef inputVarianceColumns;
    public final ObjectRef outputVarianceColumns;
    public final DoubleRef momentum;
    public final ObjectRef previousWeights;
    public final ObjectRef weightDeltas;
    public final ObjectRef maeValues;
    public final ObjectRef outputColumnNames;
    public final ObjectRef inputValues;
    public final ObjectRef targetValues;
    public final ObjectRef layerSums;
    public final ObjectRef layerInputs;
    public final ObjectRef layerDeltas;
    public final boolean parameterRecordingCheck;
    public final DoubleRef minCost;
    public final ObjectRef bestWeights;
    public final ObjectRef minMae;
    public final LineChart chart;
    public final float epochLine;
    public final DoubleRef l2Rate;
    public final DoubleRef l1Rate;
    public final IntRef progressCounter;
    public final ScrollView scrollView;

    /**
     * Stores only the references it receives, so the caller and this runnable read and write the
     * same holder objects.
     */
    public TrainingRunnable(int[] layerSizes, ObjectRef inputScale, ObjectRef inputAbsMax, ObjectRef inputMeans, ObjectRef inputStdevs, ObjectRef outputScale, ObjectRef outputAbsMax, ObjectRef outputMeans, ObjectRef outputStdevs, TrainingFragment fragment, ArrayList costEntries, IntRef epoch, IntRef epochBase, IntRef maxEpochs, BooleanRef hidden2Enabled, BooleanRef hidden3Enabled, int initSeed, ObjectRef weights, IntRef epochCounter, ArrayList modeList, IntRef minibatchNum, DoubleRef stepSize, DoubleRef sampleCount, DoubleRef dataCount, DoubleRef mbStepSize, ObjectRef dropoutLabel, DoubleRef dropoutStepSize, DoubleRef fbStepSize, ObjectRef inputColumnNames, BooleanRef trainingFinished, ConditionCheck timeLimitCheck, SumComparison epochLimitCheck, ConditionCheck targetReachedCheck, FailureCheck costFailureCheck, ConditionCheck epochFailureCheck, ObjectRef statusMessage, NanValueChecker nanCheck, boolean graphDrawTypeCheck, DoubleRef cost, boolean trainingHistoryCheck, RecordRowFormatter historyWriter, int autoSaveFrequency, ObjectRef dropoutMask, ArrayList neuronKeys, IntRef fbgdRate, ObjectRef foldInputStdevs, ObjectRef foldOutputStdevs, ObjectRef foldInputMeans, BooleanRef isRegression, ObjectRef foldOutputMeans, ObjectRef inputAvgColumns, ObjectRef outputAvgColumns, ObjectRef inputVarianceColumns, ObjectRef outputVarianceColumns, DoubleRef momentum, ObjectRef previousWeights, ObjectRef weightDeltas, ObjectRef maeValues, ObjectRef outputColumnNames, ObjectRef inputValues, ObjectRef targetValues, ObjectRef layerSums, ObjectRef layerInputs, ObjectRef layerDeltas, boolean parameterRecordingCheck, DoubleRef minCost, ObjectRef bestWeights, ObjectRef minMae, LineChart chart, float epochLine, DoubleRef l2Rate, DoubleRef l1Rate, IntRef progressCounter, ScrollView scrollView) {
        this.layerSizes = layerSizes;
        this.inputScale = inputScale;
        this.inputAbsMax = inputAbsMax;
        this.inputMeans = inputMeans;
        this.inputStdevs = inputStdevs;
        this.outputScale = outputScale;
        this.outputAbsMax = outputAbsMax;
        this.outputMeans = outputMeans;
        this.outputStdevs = outputStdevs;
        this.fragment = fragment;
        this.costEntries = costEntries;
        this.epoch = epoch;
        this.epochBase = epochBase;
        this.maxEpochs = maxEpochs;
        this.hidden2Enabled = hidden2Enabled;
        this.hidden3Enabled = hidden3Enabled;
        this.initSeed = initSeed;
        this.weights = weights;
        this.epochCounter = epochCounter;
        this.modeList = modeList;
        this.minibatchNum = minibatchNum;
        this.stepSize = stepSize;
        this.sampleCount = sampleCount;
        this.dataCount = dataCount;
        this.mbStepSize = mbStepSize;
        this.dropoutLabel = dropoutLabel;
        this.dropoutStepSize = dropoutStepSize;
        this.fbStepSize = fbStepSize;
        this.inputColumnNames = inputColumnNames;
        this.trainingFinished = trainingFinished;
        this.timeLimitCheck = timeLimitCheck;
        this.epochLimitCheck = epochLimitCheck;
        this.targetReachedCheck = targetReachedCheck;
        this.costFailureCheck = costFailureCheck;
        this.epochFailureCheck = epochFailureCheck;
        this.statusMessage = statusMessage;
        this.nanCheck = nanCheck;
        this.graphDrawTypeCheck = graphDrawTypeCheck;
        this.cost = cost;
        this.trainingHistoryCheck = trainingHistoryCheck;
        this.historyWriter = historyWriter;
        this.autoSaveFrequency = autoSaveFrequency;
        this.dropoutMask = dropoutMask;
        this.neuronKeys = neuronKeys;
        this.fbgdRate = fbgdRate;
        this.foldInputStdevs = foldInputStdevs;
        this.foldOutputStdevs = foldOutputStdevs;
        this.foldInputMeans = foldInputMeans;
        this.isRegression = isRegression;
        this.foldOutputMeans = foldOutputMeans;
        this.inputAvgColumns = inputAvgColumns;
        this.outputAvgColumns = outputAvgColumns;
        this.inputVarianceColumns = inputVarianceColumns;
        this.outputVarianceColumns = outputVarianceColumns;
        this.momentum = momentum;
        this.previousWeights = previousWeights;
        this.weightDeltas = weightDeltas;
        this.maeValues = maeValues;
        this.outputColumnNames = outputColumnNames;
        this.inputValues = inputValues;
        this.targetValues = targetValues;
        this.layerSums = layerSums;
        this.layerInputs = layerInputs;
        this.layerDeltas = layerDeltas;
        this.parameterRecordingCheck = parameterRecordingCheck;
        this.minCost = minCost;
        this.bestWeights = bestWeights;
        this.minMae = minMae;
        this.chart = chart;
        this.epochLine = epochLine;
        this.l2Rate = l2Rate;
        this.l1Rate = l1Rate;
        this.progressCounter = progressCounter;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        // Cleared first so that the rows reloaded below do not pile up on entries from an earlier
        // run.
        costEntries.clear();
        // Read the stored cost history to find the epoch to resume from
        try (SQLiteDatabase database = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1).getReadableDatabase();
             Cursor cursor = database.rawQuery("SELECT * FROM epochCost", null)) {
            // Column 1 of each epochCost row becomes x and column 2 becomes y; column 0 is not
            // read.
            if (cursor.moveToFirst()) {
                do {
                    costEntries.add(new Entry(cursor.getFloat(1), cursor.getFloat(2)));
                } while (cursor.moveToNext());
                Iterator iterator = costEntries.iterator();
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                // Takes the largest x over all entries rather than the last row's x. With x values
                // 10, 40 and 25 the result is 40.
                float lastEpoch = ((Entry) iterator.next()).getX();
                while (iterator.hasNext()) {
                    lastEpoch = Math.max(lastEpoch, ((Entry) iterator.next()).getX());
                }
                // Both holders get the truncated maximum, so an x of 40.7 resumes at epoch 40.
                epochBase.element = epoch.element = (int) lastEpoch;
                int repeat = maxEpochs.element;
                // When resuming, a maxEpochs of exactly 1 is raised to 2; any other value is kept.
                if (repeat == 1) {
                    maxEpochs.element = repeat + 1;
                }
            } else {
                // -1 marks a fresh start. The restore block below is then skipped, and the chart x
                // values start from -1 plus the counter.
                epoch.element = -1;
                epochBase.element = 0;
            }
        }
        // Saved parameters are restored after this call, so they are written over whatever it
        // leaves in weights.
        TrainingTask.initDatabaseTables(fragment, epoch, layerSizes, hidden2Enabled, hidden3Enabled, initSeed, weights);
        if (epoch.element != -1) {
            // Restore the saved parameters of every layer
            try (SQLiteDatabase database = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1).getReadableDatabase()) {
                // Rows are keyed by _id = neuron + 1, and weight w of a neuron is read from column
                // w + 1. If a neuron has no row, that neuron's weights are left as
                // initDatabaseTables set them.
                int hidden1Size = layerSizes[1];
                for (int neuron = 0; neuron < hidden1Size; neuron++) {
                    try (Cursor cursor = database.rawQuery("SELECT * FROM hiddenLayer1Param WHERE _id = " + (neuron + 1), null)) {
                        if (cursor.moveToFirst()) {
                            // With 3 inputs each hidden-layer-1 neuron gets 4 values, read from
                            // columns 1 to 4.
                            int weightCount = layerSizes[0] + 1;
                            for (int weight = 0; weight < weightCount; weight++) {
                                ((double[][][]) weights.element)[1][neuron][weight] = cursor.getDouble(weight + 1);
                            }
                        }
                    }
                }
                // The layer 2 and layer 3 tables are read only when the matching flag is true, so
                // disabled layers keep their current weights.
                if (hidden2Enabled.element) {
                    int hidden2Size = layerSizes[2];
                    for (int neuron = 0; neuron < hidden2Size; neuron++) {
                        try (Cursor cursor = database.rawQuery("SELECT * FROM hiddenLayer2Param WHERE _id = " + (neuron + 1), null)) {
                            if (cursor.moveToFirst()) {
                                int weightCount = layerSizes[1] + 1;
                                for (int weight = 0; weight < weightCount; weight++) {
                                    ((double[][][]) weights.element)[2][neuron][weight] = cursor.getDouble(weight + 1);
                                }
                            }
                        }
                    }
                }
                if (hidden3Enabled.element) {
                    int hidden3Size = layerSizes[3];
                    for (int neuron = 0; neuron < hidden3Size; neuron++) {
                        try (Cursor cursor = database.rawQuery("SELECT * FROM hiddenLayer3Param WHERE _id = " + (neuron + 1), null)) {
                            if (cursor.moveToFirst()) {
                                int weightCount = layerSizes[2] + 1;
                                for (int weight = 0; weight < weightCount; weight++) {
                                    ((double[][][]) weights.element)[3][neuron][weight] = cursor.getDouble(weight + 1);
                                }
                            }
                        }
                    }
                }
                int outputSize = layerSizes[4];
                for (int neuron = 0; neuron < outputSize; neuron++) {
                    try (Cursor cursor = database.rawQuery("SELECT * FROM outputLayerParam WHERE _id = " + (neuron + 1), null)) {
                        if (cursor.moveToFirst()) {
                            // The count comes from layerSizes[3] whatever hidden3Enabled holds.
                            int weightCount = layerSizes[3] + 1;
                            for (int weight = 0; weight < weightCount; weight++) {
                                ((double[][][]) weights.element)[4][neuron][weight] = cursor.getDouble(weight + 1);
                            }
                        }
                    }
                }
            }
        }
        // The scale is computed as (absMax - mean) / stdev for each column; for example, an absMax
        // of 10, a mean of 4 and a stdev of 2 give 3. A stdev of zero yields Infinity or NaN under
        // double arithmetic rather than an exception.
        int inputCount = layerSizes[0];
        for (int index = 0; index < inputCount; index++) {
            ((double[]) inputScale.element)[index] = (((double[]) inputAbsMax.element)[index] - ((double[]) inputMeans.element)[index]) / ((double[]) inputStdevs.element)[index];
        }
        // The output columns use the same formula, with the output-side arrays sized by
        // layerSizes[4].
        int outputCount = layerSizes[4];
        for (int index = 0; index < outputCount; index++) {
            ((double[]) outputScale.element)[index] = (((double[]) outputAbsMax.element)[index] - ((double[]) outputMeans.element)[index]) / ((double[]) outputStdevs.element)[index];
        }
        // One writable connection stays open for the whole training loop and is closed by
        // try-with-resources once the loop exits.
        try (SQLiteDatabase database = new DatabaseHelper(fragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase()) {
            while (true) {
                // The shuffle runs whenever the counter is a multiple of 1000, including 0 before
                // the first increment of a fresh start.
                if (epochCounter.element % 1000 == 0) {
                    Collections.shuffle(modeList);
                }
                TrainingTask.applyDropout(dropoutMask, hidden2Enabled, hidden3Enabled, neuronKeys, dropoutLabel, modeList, epochCounter);
                // The returned batch count is kept in minibatchNum. The for loop then reads it
                // back into lastBatch, so the bound is fixed for this pass.
                int batchCount = TrainingTask.readMinibatchNum(fragment, fbgdRate, epochCounter, dataCount, modeList);
                minibatchNum.element = batchCount;
                // Batches are numbered 1 to batchCount, and the queries below select a batch's
                // rows by matching the Iterations column to the batch number.
                TrainingTask.shuffleIterations(fragment, dataCount, batchCount);
                int lastBatch = minibatchNum.element;
                for (int batch = 1; batch <= lastBatch; batch++) {
                    // A progress update is posted for every batch, even one that
                    // loadFoldStatistics later skips.
                    new Handler(fragment.requireContext().getMainLooper()).post(new ProgressBarUpdater(fragment, 1));
                    // This runs before loadFoldStatistics, so the counter advances once per pass
                    // even when batch 1 is skipped.
                    if (batch == 1) {
                        epochCounter.element++;
                    }
                    // A false result skips the whole batch: no step size is chosen, no rows are
                    // trained, no chart point is added and no update is applied.
                    if (!TrainingTask.loadFoldStatistics(fragment, foldInputStdevs, foldOutputStdevs, sampleCount, dataCount, foldInputMeans, inputMeans, inputStdevs, layerSizes, isRegression, foldOutputMeans, outputMeans, outputStdevs, inputAvgColumns, outputAvgColumns, inputVarianceColumns, outputVarianceColumns, batch)) {
                        continue;
                    }
                    // Uses exact equality. Equal values pick fbStepSize when dropoutLabel is
                    // "-" and dropoutStepSize otherwise. Unequal values pick mbStepSize.
                    stepSize.element = sampleCount.element == dataCount.element
                            ? ("-".equals(dropoutLabel.element) ? fbStepSize.element : dropoutStepSize.element)
                            : mbStepSize.element;
                    // The accumulators are reset before any row of the batch is processed, so the
                    // values gathered below cover this batch only.
                    TrainingTask.resetAccumulators(momentum, layerSizes, previousWeights, weights, hidden2Enabled, hidden3Enabled, weightDeltas, maeValues, cost);
                    // Samples and targets of this batch come from two column sets of the same rows
                    try (Cursor sampleCursor = database.rawQuery("SELECT " + (String) inputColumnNames.element + " FROM dataListList WHERE Iterations = " + batch, null);
                         Cursor targetCursor = database.rawQuery("SELECT " + (String) outputColumnNames.element + " FROM dataListList WHERE Iterations = " + batch, null)) {
                        // Both cursors advance in lockstep, and the loop ends as soon as either
                        // runs out. Because && short-circuits, the target cursor is not advanced
                        // once the sample cursor is exhausted.
                        sampleCursor.moveToFirst();
                        targetCursor.moveToFirst();
                        do {
                            int sampleColumns = sampleCursor.getColumnCount();
                            for (int column = 0; column < sampleColumns; column++) {
                                ((double[]) inputValues.element)[column] = (sampleCursor.getDouble(column) - ((double[]) foldInputMeans.element)[column]) / ((double[]) foldInputStdevs.element)[column];
                            }
                            int targetColumns = targetCursor.getColumnCount();
                            for (int column = 0; column < targetColumns; column++) {
                                ((double[]) targetValues.element)[column] = (targetCursor.getDouble(column) - ((double[]) foldOutputMeans.element)[column]) / ((double[]) foldOutputStdevs.element)[column];
                            }
                            // normalizeInput feeds the nested chain, which runs from the innermost
                            // call outward. It goes forward through hidden layers 1 to 3, then to
                            // processOutputLayer, then backward through hidden layers 3 to 1, and
                            // each call receives the array the previous one returned. The
                            // hidden2Enabled and hidden3Enabled flags are passed to the layer 2
                            // and layer 3 steps.
                            double[] inputLayer = TrainingTask.normalizeInput((double[]) inputValues.element, layerSums, inputScale);
                            TrainingTask.backpropHidden1(
                                    TrainingTask.backpropHidden2(
                                            TrainingTask.backpropHidden3(
                                                    TrainingTask.processOutputLayer(
                                                            TrainingTask.forwardHidden3(
                                                                    TrainingTask.forwardHidden2(
                                                                            TrainingTask.forwardHidden1(inputLayer, layerInputs, layerSizes, layerSums, weights, dropoutMask),
                                                                            hidden2Enabled, layerInputs, layerSizes, layerSums, weights, dropoutMask),
                                                                    hidden3Enabled, layerInputs, layerSizes, layerSums, weights, dropoutMask),
                                                            layerInputs, layerSizes, isRegression, layerSums, targetValues, weightDeltas, stepSize, layerDeltas, sampleCount, weights, outputScale, maeValues, foldOutputStdevs, cost),
                                                    hidden3Enabled, layerDeltas, layerSums, layerSizes, weightDeltas, stepSize, sampleCount, layerInputs, weights),
                                            hidden2Enabled, layerDeltas, layerSums, layerSizes, weightDeltas, stepSize, sampleCount, layerInputs, weights),
                                    layerDeltas, layerSums, layerSizes, weightDeltas, stepSize, sampleCount, layerInputs);
                        } while (sampleCursor.moveToNext() && targetCursor.moveToNext());
                    }
                    // Evaluation and the stop check run only when sampleCount equals dataCount and
                    // dropoutLabel is "-".
                    if (sampleCount.element == dataCount.element && "-".equals(dropoutLabel.element)) {
                        // Gives updateBestWeights the batch's cost and MAE values, together with
                        // minCost, minMae, bestWeights and the current weights.
                        TrainingTask.updateBestWeights(parameterRecordingCheck, cost, minCost, layerSizes, bestWeights, weights, hidden2Enabled, hidden3Enabled, minMae, maeValues);
                        // Training counts as finished when trainingRunning is false or any check
                        // returns true. The checks are evaluated left to right and stop at the
                        // first true one.
                        boolean finished = !(fragment.trainingRunning
                                && !(Boolean) timeLimitCheck.invoke()
                                && !(Boolean) epochLimitCheck.invoke()
                                && !(Boolean) targetReachedCheck.invoke()
                                && !(Boolean) costFailureCheck.invoke()
                                && !(Boolean) epochFailureCheck.invoke());
                        // trainingFinished is written here only in this mode. In the other modes
                        // it keeps its previous value until the nanCheck branch below sets it.
                        trainingFinished.element = finished;
                        if (finished) {
                            statusMessage.element = TrainingTask.buildStatusMessage(nanCheck, fragment, cost, parameterRecordingCheck, minCost, timeLimitCheck, epochLimitCheck, targetReachedCheck, maeValues, costFailureCheck, epochFailureCheck);
                        }
                    }
                    // Chart points are added only while nanCheck reports false.
                    if (!(Boolean) nanCheck.invoke()) {
                        if (!graphDrawTypeCheck && (sampleCount.element != dataCount.element || !"-".equals(dropoutLabel.element))) {
                            // With graphDrawTypeCheck off and outside the "-" mode, the y value
                            // is taken from an entry already in costEntries.
                            costEntries.add(new Entry(epoch.element + epochCounter.element, ((Entry) CollectionsKt.last(costEntries)).getY()));
                        } else {
                            // Loss is capped for the chart, so 250 is plotted as 100. The x value
                            // is epoch plus the counter: resuming at 40 on pass 3 gives 43.
                            costEntries.add(new Entry(epoch.element + epochCounter.element, Math.min(100.0F, (float) cost.element)));
                        }
                        // The live chart refresh is posted only while training continues. After a
                        // stop, the final view comes from ChartUpdater at the end of run.
                        if (!trainingFinished.element) {
                            new Handler(fragment.requireContext().getMainLooper()).post(new ValueChartRunnable(sampleCount, dataCount, costEntries, batch, dropoutLabel, chart, epochLine));
                        }
                    }
                    if (trainingHistoryCheck) {
                        // Each batch writes the text from historyWriter followed by the platform
                        // line separator.
                        FilesKt.appendText(new File(fragment.requireContext().getFilesDir(), "nn4nHistory.txt"), (String) historyWriter.invoke() + System.getProperty("line.separator"), Charsets.UTF_8);
                    }
                    // Every batch except the last applies its update here. The last batch runs the
                    // save and stop steps first and applies its update only if training goes on.
                    if (batch != minibatchNum.element) {
                        TrainingTask.applyGradientUpdate(layerSizes, weights, weightDeltas, l2Rate, l1Rate, momentum, previousWeights, hidden2Enabled, hidden3Enabled);
                    } else {
                        int iteration = epochCounter.element;
                        // && binds tighter than ||. The state is saved on multiples of
                        // autoSaveFrequency other than 1, or on a stop, but never once nanCheck
                        // reports true. With autoSaveFrequency 50 it saves at 50, 100 and so on.
                        // autoSaveFrequency must be nonzero once the counter passes 1.
                        if ((iteration != 1 && iteration % autoSaveFrequency == 0 || trainingFinished.element) && !(Boolean) nanCheck.invoke()) {
                            // The progress update with argument 2 is posted before
                            // saveEpochResults runs.
                            new Handler(fragment.requireContext().getMainLooper()).post(new ProgressBarUpdater(fragment, 2));
                            TrainingTask.saveEpochResults(progressCounter, fragment, layerSizes, hidden2Enabled, hidden3Enabled, minCost, parameterRecordingCheck, bestWeights, minMae, weights, maeValues, cost, epoch, costEntries, epochCounter);
                        }
                        // nanCheck is invoked again here, so a NaN found at this point still ends
                        // the pass even when trainingFinished was false.
                        if (trainingFinished.element || (Boolean) nanCheck.invoke()) {
                            fragment.trainingRunning = false;
                            // Set true so the outer check also exits when the stop came from
                            // nanCheck.
                            trainingFinished.element = true;
                            break;
                        }
                        // Because the update comes after the save at 381, the saved weights do not
                        // yet include this last batch's update.
                        TrainingTask.applyGradientUpdate(layerSizes, weights, weightDeltas, l2Rate, l1Rate, momentum, previousWeights, hidden2Enabled, hidden3Enabled);
                    }
                }
                // The break above leaves only the for loop, so this check ends the while loop.
                if (trainingFinished.element || (Boolean) nanCheck.invoke()) {
                    break;
                }
            }
        }
        // Runs once the loop has exited and the connection is closed. ChartUpdater is posted to
        // the main looper with a delay of 321 milliseconds.
        new Handler(Looper.getMainLooper())
                .postDelayed(new ChartUpdater(scrollView, statusMessage, fragment, costEntries, chart, epochLine), 321L);
    }
}
