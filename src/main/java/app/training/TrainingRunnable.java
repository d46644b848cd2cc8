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
    public final int[] layerSizes;
    public final ObjectRef normalizedInput;
    public final ObjectRef inputValues;
    public final ObjectRef inputMean;
    public final ObjectRef inputDeviation;
    public final ObjectRef normalizedOutput;
    public final ObjectRef outputValues;
    public final ObjectRef outputMean;
    public final ObjectRef outputDeviation;
    public final TrainingFragment trainingFragment;
    public final ArrayList costHistory;
    public final IntRef epochIndex;
    public final IntRef maxEpochIndex;
    public final IntRef repeatCounter;
    public final BooleanRef stopFlagA;
    public final BooleanRef stopFlagB;
    public final int maxEpochs;
    public final ObjectRef weightsArray;
    public final IntRef iterationCounter;
    public final ArrayList trainingPairs;
    public final IntRef iterationCopy;
    public final DoubleRef learningRate;
    public final DoubleRef errorPrevious;
    public final DoubleRef errorCurrent;
    public final DoubleRef errorFallback;
    public final ObjectRef activationName;
    public final DoubleRef gradientSmall;
    public final DoubleRef gradientLarge;
    public final ObjectRef outputLayerName;
    public final BooleanRef stopFlagC;
    public final ConditionCheck layerHolder1;
    public final SumComparison counterHolder;
    public final ConditionCheck layerHolder2;
    public final FailureCheck paramSource;
    public final ConditionCheck layerHolder3;
    public final ObjectRef resultHolder;
    public final NanValueChecker statusSupplier;
    public final boolean saveFlag;
    public final DoubleRef lossValue;
    public final boolean logFlag;
    public final RecordRowFormatter logSource;
    public final int maxRepeat;
    public final ObjectRef weightsCopy;
    public final ArrayList shuffledPairs;
    public final IntRef epochCountHolder;
    public final ObjectRef meanBuffer;
    public final ObjectRef deviationBuffer;
    public final ObjectRef meanPrevious;
    public final BooleanRef gradientIndex;
    public final ObjectRef meanCurrent;
    public final ObjectRef deviationCurrent;
    public final ObjectRef biasBuffer;
    public final ObjectRef biasPrevious;
    public final ObjectRef biasCurrent;
    public final DoubleRef rateHolder;
    public final ObjectRef deltaBuffer;
    public final ObjectRef deltaHolder;
    public final ObjectRef deltaPrevious;
    public final ObjectRef deltaCurrent;
    public final ObjectRef outputBuffer;
    public final ObjectRef errorBuffer;
    public final ObjectRef sampleHolder;
    public final ObjectRef sampleCurrent;
    public final ObjectRef gradientHolder;
    public final boolean useSharedFlag;
    public final DoubleRef momentumHolder;
    public final ObjectRef momentumBuffer;
    public final ObjectRef stopHolder;
    public final LineChart lineChart;
    public final float chartYRange;
    public final DoubleRef chartValueHolder;
    public final DoubleRef chartTimeHolder;
    public final IntRef scrollHolder;
    public final ScrollView scrollView;

    /**
     * Stores references only, with no copies. layerSizes needs at least five entries, because
     * indices 0 to 4 are read.
     */
    public TrainingRunnable(int[] layerSizes, ObjectRef normalizedInput, ObjectRef inputValues, ObjectRef inputMean, ObjectRef inputDeviation, ObjectRef normalizedOutput, ObjectRef outputValues, ObjectRef outputMean, ObjectRef outputDeviation, TrainingFragment trainingFragment, ArrayList costHistory, IntRef epochIndex, IntRef maxEpochIndex, IntRef repeatCounter, BooleanRef stopFlagA, BooleanRef stopFlagB, int maxEpochs, ObjectRef weightsArray, IntRef iterationCounter, ArrayList trainingPairs, IntRef iterationCopy, DoubleRef learningRate, DoubleRef errorPrevious, DoubleRef errorCurrent, DoubleRef errorFallback, ObjectRef activationName, DoubleRef gradientSmall, DoubleRef gradientLarge, ObjectRef outputLayerName, BooleanRef stopFlagC, ConditionCheck layerHolder1, SumComparison counterHolder, ConditionCheck layerHolder2, FailureCheck paramSource, ConditionCheck layerHolder3, ObjectRef resultHolder, NanValueChecker statusSupplier, boolean saveFlag, DoubleRef lossValue, boolean logFlag, RecordRowFormatter logSource, int maxRepeat, ObjectRef weightsCopy, ArrayList shuffledPairs, IntRef epochCountHolder, ObjectRef meanBuffer, ObjectRef deviationBuffer, ObjectRef meanPrevious, BooleanRef gradientIndex, ObjectRef meanCurrent, ObjectRef deviationCurrent, ObjectRef biasBuffer, ObjectRef biasPrevious, ObjectRef biasCurrent, DoubleRef rateHolder, ObjectRef deltaBuffer, ObjectRef deltaHolder, ObjectRef deltaPrevious, ObjectRef deltaCurrent, ObjectRef outputBuffer, ObjectRef errorBuffer, ObjectRef sampleHolder, ObjectRef sampleCurrent, ObjectRef gradientHolder, boolean useSharedFlag, DoubleRef momentumHolder, ObjectRef momentumBuffer, ObjectRef stopHolder, LineChart lineChart, float chartYRange, DoubleRef chartValueHolder, DoubleRef chartTimeHolder, IntRef scrollHolder, ScrollView scrollView) {
        this.layerSizes = layerSizes;
        this.normalizedInput = normalizedInput;
        this.inputValues = inputValues;
        this.inputMean = inputMean;
        this.inputDeviation = inputDeviation;
        this.normalizedOutput = normalizedOutput;
        this.outputValues = outputValues;
        this.outputMean = outputMean;
        this.outputDeviation = outputDeviation;
        this.trainingFragment = trainingFragment;
        this.costHistory = costHistory;
        this.epochIndex = epochIndex;
        this.maxEpochIndex = maxEpochIndex;
        this.repeatCounter = repeatCounter;
        this.stopFlagA = stopFlagA;
        this.stopFlagB = stopFlagB;
        this.maxEpochs = maxEpochs;
        this.weightsArray = weightsArray;
        this.iterationCounter = iterationCounter;
        this.trainingPairs = trainingPairs;
        this.iterationCopy = iterationCopy;
        this.learningRate = learningRate;
        this.errorPrevious = errorPrevious;
        this.errorCurrent = errorCurrent;
        this.errorFallback = errorFallback;
        this.activationName = activationName;
        this.gradientSmall = gradientSmall;
        this.gradientLarge = gradientLarge;
        this.outputLayerName = outputLayerName;
        this.stopFlagC = stopFlagC;
        this.layerHolder1 = layerHolder1;
        this.counterHolder = counterHolder;
        this.layerHolder2 = layerHolder2;
        this.paramSource = paramSource;
        this.layerHolder3 = layerHolder3;
        this.resultHolder = resultHolder;
        this.statusSupplier = statusSupplier;
        this.saveFlag = saveFlag;
        this.lossValue = lossValue;
        this.logFlag = logFlag;
        this.logSource = logSource;
        this.maxRepeat = maxRepeat;
        this.weightsCopy = weightsCopy;
        this.shuffledPairs = shuffledPairs;
        this.epochCountHolder = epochCountHolder;
        this.meanBuffer = meanBuffer;
        this.deviationBuffer = deviationBuffer;
        this.meanPrevious = meanPrevious;
        this.gradientIndex = gradientIndex;
        this.meanCurrent = meanCurrent;
        this.deviationCurrent = deviationCurrent;
        this.biasBuffer = biasBuffer;
        this.biasPrevious = biasPrevious;
        this.biasCurrent = biasCurrent;
        this.rateHolder = rateHolder;
        this.deltaBuffer = deltaBuffer;
        this.deltaHolder = deltaHolder;
        this.deltaPrevious = deltaPrevious;
        this.deltaCurrent = deltaCurrent;
        this.outputBuffer = outputBuffer;
        this.errorBuffer = errorBuffer;
        this.sampleHolder = sampleHolder;
        this.sampleCurrent = sampleCurrent;
        this.gradientHolder = gradientHolder;
        this.useSharedFlag = useSharedFlag;
        this.momentumHolder = momentumHolder;
        this.momentumBuffer = momentumBuffer;
        this.stopHolder = stopHolder;
        this.lineChart = lineChart;
        this.chartYRange = chartYRange;
        this.chartValueHolder = chartValueHolder;
        this.chartTimeHolder = chartTimeHolder;
        this.scrollHolder = scrollHolder;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        // Starting from an empty list keeps points from an earlier run from being counted twice.
        costHistory.clear();
        // Read the stored cost history to find the epoch to resume from
        try (SQLiteDatabase database = new DatabaseHelper(trainingFragment.requireContext(), "nn4nDatabase.db", null, 1).getReadableDatabase();
             Cursor cursor = database.rawQuery("SELECT * FROM epochCost", null)) {
            if (cursor.moveToFirst()) {
                do {
                    costHistory.add(new Entry(cursor.getFloat(1), cursor.getFloat(2)));
                } while (cursor.moveToNext());
                // The list cannot be empty here, since it was just cleared and moveToFirst found
                // at least one row.
                Iterator iterator = costHistory.iterator();
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                float lastEpoch = ((Entry) iterator.next()).getX();
                while (iterator.hasNext()) {
                    lastEpoch = Math.max(lastEpoch, ((Entry) iterator.next()).getX());
                }
                // The cast truncates toward zero, so 12.7 resumes at 12.
                maxEpochIndex.element = epochIndex.element = (int) lastEpoch;
                int repeat = repeatCounter.element;
                // Raised only from exactly 1 to 2, and only when stored history exists.
                if (repeat == 1) {
                    repeatCounter.element = repeat + 1;
                }
            } else {
                // The value -1 marks a fresh start, so the restore block below is skipped and the
                // first plotted x value is -1 + 1 = 0.
                epochIndex.element = -1;
                maxEpochIndex.element = 0;
            }
        }
        // Saved parameters are restored after this call, so they are written over whatever it
        // leaves in weightsArray.
        TrainingTask.initDatabaseTables(trainingFragment, epochIndex, layerSizes, stopFlagA, stopFlagB, maxEpochs, weightsArray);
        if (epochIndex.element != -1) {
            // Restore the saved parameters of every layer
            try (SQLiteDatabase database = new DatabaseHelper(trainingFragment.requireContext(), "nn4nDatabase.db", null, 1).getReadableDatabase()) {
                int hidden1Size = layerSizes[1];
                for (int neuron = 0; neuron < hidden1Size; neuron++) {
                    // _id is 1-based, so neuron 0 reads row 1. A missing row leaves that neuron's
                    // weights as they were.
                    try (Cursor cursor = database.rawQuery("SELECT * FROM hiddenLayer1Param WHERE _id = " + (neuron + 1), null)) {
                        if (cursor.moveToFirst()) {
                            // One value per neuron of the previous layer plus one more, read from
                            // column 1 onward because column 0 is skipped. Three inputs give four
                            // values.
                            int weightCount = layerSizes[0] + 1;
                            for (int weight = 0; weight < weightCount; weight++) {
                                ((double[][][]) weightsArray.element)[1][neuron][weight] = cursor.getDouble(weight + 1);
                            }
                        }
                    }
                }
                // Layers 2 and 3 are read back only when their flags are set.
                if (stopFlagA.element) {
                    int hidden2Size = layerSizes[2];
                    for (int neuron = 0; neuron < hidden2Size; neuron++) {
                        try (Cursor cursor = database.rawQuery("SELECT * FROM hiddenLayer2Param WHERE _id = " + (neuron + 1), null)) {
                            if (cursor.moveToFirst()) {
                                int weightCount = layerSizes[1] + 1;
                                for (int weight = 0; weight < weightCount; weight++) {
                                    ((double[][][]) weightsArray.element)[2][neuron][weight] = cursor.getDouble(weight + 1);
                                }
                            }
                        }
                    }
                }
                if (stopFlagB.element) {
                    int hidden3Size = layerSizes[3];
                    for (int neuron = 0; neuron < hidden3Size; neuron++) {
                        try (Cursor cursor = database.rawQuery("SELECT * FROM hiddenLayer3Param WHERE _id = " + (neuron + 1), null)) {
                            if (cursor.moveToFirst()) {
                                int weightCount = layerSizes[2] + 1;
                                for (int weight = 0; weight < weightCount; weight++) {
                                    ((double[][][]) weightsArray.element)[3][neuron][weight] = cursor.getDouble(weight + 1);
                                }
                            }
                        }
                    }
                }
                int outputSize = layerSizes[4];
                for (int neuron = 0; neuron < outputSize; neuron++) {
                    try (Cursor cursor = database.rawQuery("SELECT * FROM outputLayerParam WHERE _id = " + (neuron + 1), null)) {
                        if (cursor.moveToFirst()) {
                            // The count comes from layerSizes[3] whatever stopFlagB holds.
                            int weightCount = layerSizes[3] + 1;
                            for (int weight = 0; weight < weightCount; weight++) {
                                ((double[][][]) weightsArray.element)[4][neuron][weight] = cursor.getDouble(weight + 1);
                            }
                        }
                    }
                }
            }
        }
        // Standardisation: a value of 7 with mean 5 and deviation 2 gives 1.0. A zero deviation
        // yields Infinity or NaN, not an exception.
        int inputCount = layerSizes[0];
        for (int index = 0; index < inputCount; index++) {
            ((double[]) normalizedInput.element)[index] = (((double[]) inputValues.element)[index] - ((double[]) inputMean.element)[index]) / ((double[]) inputDeviation.element)[index];
        }
        int outputCount = layerSizes[4];
        for (int index = 0; index < outputCount; index++) {
            ((double[]) normalizedOutput.element)[index] = (((double[]) outputValues.element)[index] - ((double[]) outputMean.element)[index]) / ((double[]) outputDeviation.element)[index];
        }
        // One writable handle stays open for the whole loop and is closed before the end task is
        // posted.
        try (SQLiteDatabase database = new DatabaseHelper(trainingFragment.requireContext(), "nn4nDatabase.db", null, 1).getWritableDatabase()) {
            while (true) {
                // Shuffles when the counter is 0 and on every multiple of 1000 after that.
                if (iterationCounter.element % 1000 == 0) {
                    Collections.shuffle(trainingPairs);
                }
                TrainingTask.applyDropout(weightsCopy, stopFlagA, stopFlagB, shuffledPairs, activationName, trainingPairs, iterationCounter);
                int batchCount = TrainingTask.readBatchSize(trainingFragment, epochCountHolder, iterationCounter, errorCurrent, trainingPairs);
                iterationCopy.element = batchCount;
                TrainingTask.shuffleIterations(trainingFragment, errorCurrent, batchCount);
                int lastBatch = iterationCopy.element;
                float chartRange = chartYRange;
                // Batches are numbered from 1 to match the Iterations column.
                for (int batch = 1; batch <= lastBatch; batch++) {
                    new Handler(trainingFragment.requireContext().getMainLooper()).post(new ProgressBarUpdater(trainingFragment, 1));
                    // This runs before loadBatch, so the counter advances once per pass even when
                    // batch 1 is skipped.
                    if (batch == 1) {
                        iterationCounter.element++;
                    }
                    if (!TrainingTask.loadFoldStatistics(trainingFragment, meanBuffer, deviationBuffer, errorPrevious, errorCurrent, meanPrevious, inputMean, inputDeviation, layerSizes, gradientIndex, meanCurrent, outputMean, outputDeviation, deviationCurrent, biasBuffer, biasPrevious, biasCurrent, batch)) {
                        // A skipped batch also skips the save and stop handling when it is the
                        // last batch. The check after the for loop still runs.
                        continue;
                    }
                    // Uses exact equality. Equal values pick gradientLarge when activationName is
                    // "-" and gradientSmall otherwise. Unequal values pick errorFallback.
                    learningRate.element = errorPrevious.element == errorCurrent.element
                            ? ("-".equals(activationName.element) ? gradientLarge.element : gradientSmall.element)
                            : errorFallback.element;
                    TrainingTask.resetAccumulators(rateHolder, layerSizes, deltaBuffer, weightsArray, stopFlagA, stopFlagB, deltaHolder, deltaPrevious, lossValue);
                    // Samples and targets of this batch come from two column sets of the same rows
                    try (Cursor sampleCursor = database.rawQuery("SELECT " + (String) outputLayerName.element + " FROM dataListList WHERE Iterations = " + batch, null);
                         Cursor targetCursor = database.rawQuery("SELECT " + (String) deltaCurrent.element + " FROM dataListList WHERE Iterations = " + batch, null)) {
                        // The return values are not checked. Every batch number up to lastBatch
                        // must have at least one row, or getDouble throws.
                        sampleCursor.moveToFirst();
                        targetCursor.moveToFirst();
                        // Stops at the shorter cursor. Because of &&, targetCursor is not advanced
                        // once sampleCursor runs out.
                        do {
                            int sampleColumns = sampleCursor.getColumnCount();
                            for (int column = 0; column < sampleColumns; column++) {
                                ((double[]) outputBuffer.element)[column] = (sampleCursor.getDouble(column) - ((double[]) meanPrevious.element)[column]) / ((double[]) meanBuffer.element)[column];
                            }
                            int targetColumns = targetCursor.getColumnCount();
                            for (int column = 0; column < targetColumns; column++) {
                                ((double[]) errorBuffer.element)[column] = (targetCursor.getDouble(column) - ((double[]) meanCurrent.element)[column]) / ((double[]) deviationBuffer.element)[column];
                            }
                            double[] inputLayer = TrainingTask.normalizeInput((double[]) outputBuffer.element, sampleHolder, normalizedInput);
                            // The innermost call runs first. The forward pass goes through hidden
                            // layers 1, 2 and 3 and then the output layer, and backpropagation
                            // runs 3, 2, 1.
                            TrainingTask.backpropHidden1(
                                    TrainingTask.backpropHidden2(
                                            TrainingTask.backpropHidden3(
                                                    TrainingTask.processOutputLayer(
                                                            TrainingTask.forwardHidden3(
                                                                    TrainingTask.forwardHidden2(
                                                                            TrainingTask.forwardHidden1(inputLayer, sampleCurrent, layerSizes, sampleHolder, weightsArray, weightsCopy),
                                                                            stopFlagA, sampleCurrent, layerSizes, sampleHolder, weightsArray, weightsCopy),
                                                                    stopFlagB, sampleCurrent, layerSizes, sampleHolder, weightsArray, weightsCopy),
                                                            sampleCurrent, layerSizes, gradientIndex, sampleHolder, errorBuffer, deltaHolder, learningRate, gradientHolder, errorPrevious, weightsArray, normalizedOutput, deltaPrevious, deviationBuffer, lossValue),
                                                    stopFlagB, gradientHolder, sampleHolder, layerSizes, deltaHolder, learningRate, errorPrevious, sampleCurrent, weightsArray),
                                            stopFlagA, gradientHolder, sampleHolder, layerSizes, deltaHolder, learningRate, errorPrevious, sampleCurrent, weightsArray),
                                    gradientHolder, sampleHolder, layerSizes, deltaHolder, learningRate, errorPrevious, sampleCurrent);
                        } while (sampleCursor.moveToNext() && targetCursor.moveToNext());
                    }
                    // Evaluation and the stop check run only when both error values match and
                    // activationName is "-".
                    if (errorPrevious.element == errorCurrent.element && "-".equals(activationName.element)) {
                        TrainingTask.updateBestWeights(useSharedFlag, lossValue, momentumHolder, layerSizes, momentumBuffer, weightsArray, stopFlagA, stopFlagB, stopHolder, deltaPrevious);
                        // Short-circuits, so once one check returns true the later checks are not
                        // called. Finished is true if training is no longer running or any check
                        // returns true.
                        boolean finished = !(trainingFragment.trainingRunning
                                && !(Boolean) layerHolder1.invoke()
                                && !(Boolean) counterHolder.invoke()
                                && !(Boolean) layerHolder2.invoke()
                                && !(Boolean) paramSource.invoke()
                                && !(Boolean) layerHolder3.invoke());
                        stopFlagC.element = finished;
                        if (finished) {
                            resultHolder.element = TrainingTask.buildStatusMessage(statusSupplier, trainingFragment, lossValue, useSharedFlag, momentumHolder, layerHolder1, counterHolder, layerHolder2, deltaPrevious, paramSource, layerHolder3);
                        }
                    }
                    if (!(Boolean) statusSupplier.invoke()) {
                        if (!saveFlag && (errorPrevious.element != errorCurrent.element || !"-".equals(activationName.element))) {
                            // With saveFlag off and outside the "-" mode, the y value is taken
                            // from an entry already in costHistory.
                            costHistory.add(new Entry(epochIndex.element + iterationCounter.element, ((Entry) CollectionsKt.last(costHistory)).getY()));
                        } else {
                            // Loss is capped for the chart, so 250 is plotted as 100. The x value
                            // is epochIndex plus the counter: resuming at 40 on pass 3 gives 43.
                            costHistory.add(new Entry(epochIndex.element + iterationCounter.element, Math.min(100.0F, (float) lossValue.element)));
                        }
                        // No chart update is posted once a stop has been decided.
                        if (!stopFlagC.element) {
                            new Handler(trainingFragment.requireContext().getMainLooper()).post(new ValueChartRunnable(errorPrevious, errorCurrent, costHistory, batch, activationName, lineChart, chartRange));
                        }
                    }
                    if (logFlag) {
                        // Each batch writes the text from logSource followed by the platform line
                        // separator.
                        FilesKt.appendText(new File(trainingFragment.requireContext().getFilesDir(), "nn4nHistory.txt"), (String) logSource.invoke() + System.getProperty("line.separator"), Charsets.UTF_8);
                    }
                    // Deltas are applied after every batch except the last, where the save and
                    // stop handling runs first.
                    if (batch != iterationCopy.element) {
                        TrainingTask.applyGradientUpdate(layerSizes, weightsArray, deltaHolder, chartValueHolder, chartTimeHolder, rateHolder, deltaBuffer, stopFlagA, stopFlagB);
                    } else {
                        int iteration = iterationCounter.element;
                        // && binds tighter than ||. The state is saved on multiples of maxRepeat
                        // other than 1, or on a stop, but never once statusSupplier reports true.
                        // With maxRepeat 50 it saves at 50, 100 and so on. maxRepeat must be
                        // nonzero once the counter passes 1.
                        if ((iteration != 1 && iteration % maxRepeat == 0 || stopFlagC.element) && !(Boolean) statusSupplier.invoke()) {
                            new Handler(trainingFragment.requireContext().getMainLooper()).post(new ProgressBarUpdater(trainingFragment, 2));
                            TrainingTask.saveEpochResults(scrollHolder, trainingFragment, layerSizes, stopFlagA, stopFlagB, momentumHolder, useSharedFlag, momentumBuffer, stopHolder, weightsArray, deltaPrevious, lossValue, epochIndex, costHistory, iterationCounter);
                        }
                        // Leaving here means the last batch's deltas are never applied, so the
                        // saved state does not include them.
                        if (stopFlagC.element || (Boolean) statusSupplier.invoke()) {
                            trainingFragment.trainingRunning = false;
                            // Set true so the outer check also exits when the stop came from
                            // statusSupplier.
                            stopFlagC.element = true;
                            break;
                        }
                        TrainingTask.applyGradientUpdate(layerSizes, weightsArray, deltaHolder, chartValueHolder, chartTimeHolder, rateHolder, deltaBuffer, stopFlagA, stopFlagB);
                    }
                }
                // break at 353 leaves only the for loop, so this check ends the while loop.
                if (stopFlagC.element || (Boolean) statusSupplier.invoke()) {
                    break;
                }
            }
        }
        // Posted after the database is closed. The end task runs on the main looper after a 321 ms
        // delay.
        new Handler(Looper.getMainLooper())
                .postDelayed(new ChartUpdater(scrollView, resultHolder, trainingFragment, costHistory, lineChart, chartYRange), 321L);
    }
}
