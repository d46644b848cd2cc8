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

/**
 * Runnable that resumes or starts training from nn4nDatabase.db, runs batches until a stop
 * condition holds, then posts TrainingEndTask to the main thread. All mutable state lives in the
 * holder objects passed in, so the caller sees every change made here.
 */
public final class TrainingRunnable implements Runnable {
    public final int[] layerSizes;
    public final P2.m_2 normalizedInput;
    public final P2.m_2 inputValues;
    public final P2.m_2 inputMean;
    public final P2.m_2 inputDeviation;
    public final P2.m_2 normalizedOutput;
    public final P2.m_2 outputValues;
    public final P2.m_2 outputMean;
    public final P2.m_2 outputDeviation;
    public final TrainingFragment trainingFragment;
    public final ArrayList costHistory;
    public final P2.k_2 epochIndex;
    public final P2.k_2 maxEpochIndex;
    public final P2.k_2 repeatCounter;
    public final P2.i_2 stopFlagA;
    public final P2.i_2 stopFlagB;
    public final int maxEpochs;
    public final P2.m_2 weightsArray;
    public final P2.k_2 iterationCounter;
    public final ArrayList trainingPairs;
    public final P2.k_2 iterationCopy;
    public final P2.j_2 learningRate;
    public final P2.j_2 errorPrevious;
    public final P2.j_2 errorCurrent;
    public final P2.j_2 errorFallback;
    public final P2.m_2 activationName;
    public final P2.j_2 gradientSmall;
    public final P2.j_2 gradientLarge;
    public final P2.m_2 outputLayerName;
    public final P2.i_2 stopFlagC;
    public final ConditionCheck layerHolder1;
    public final ConditionCheckCost counterHolder;
    public final ConditionCheck layerHolder2;
    public final FailureCheck paramSource;
    public final ConditionCheck layerHolder3;
    public final P2.m_2 resultHolder;
    public final StatusSupplier statusSupplier;
    public final boolean saveFlag;
    public final P2.j_2 lossValue;
    public final boolean logFlag;
    public final ChartUpdater logSource;
    public final int maxRepeat;
    public final P2.m_2 weightsCopy;
    public final ArrayList shuffledPairs;
    public final P2.k_2 epochCountHolder;
    public final P2.m_2 meanBuffer;
    public final P2.m_2 deviationBuffer;
    public final P2.m_2 meanPrevious;
    public final P2.i_2 gradientIndex;
    public final P2.m_2 meanCurrent;
    public final P2.m_2 deviationCurrent;
    public final P2.m_2 biasBuffer;
    public final P2.m_2 biasPrevious;
    public final P2.m_2 biasCurrent;
    public final P2.j_2 rateHolder;
    public final P2.m_2 deltaBuffer;
    public final P2.m_2 deltaHolder;
    public final P2.m_2 deltaPrevious;
    public final P2.m_2 deltaCurrent;
    public final P2.m_2 outputBuffer;
    public final P2.m_2 errorBuffer;
    public final P2.m_2 sampleHolder;
    public final P2.m_2 sampleCurrent;
    public final P2.m_2 gradientHolder;
    public final boolean useSharedFlag;
    public final P2.j_2 momentumHolder;
    public final P2.m_2 momentumBuffer;
    public final P2.m_2 stopHolder;
    public final LineChart lineChart;
    public final float chartYRange;
    public final P2.j_2 chartValueHolder;
    public final P2.j_2 chartTimeHolder;
    public final P2.k_2 scrollHolder;
    public final ScrollView scrollView;

    /**
     * Stores references only, with no copies. layerSizes needs at least five entries, because
     * indices 0 to 4 are read.
     */
    public TrainingRunnable(int[] layerSizes, P2.m_2 normalizedInput, P2.m_2 inputValues, P2.m_2 inputMean, P2.m_2 inputDeviation, P2.m_2 normalizedOutput, P2.m_2 outputValues, P2.m_2 outputMean, P2.m_2 outputDeviation, TrainingFragment trainingFragment, ArrayList costHistory, P2.k_2 epochIndex, P2.k_2 maxEpochIndex, P2.k_2 repeatCounter, P2.i_2 stopFlagA, P2.i_2 stopFlagB, int maxEpochs, P2.m_2 weightsArray, P2.k_2 iterationCounter, ArrayList trainingPairs, P2.k_2 iterationCopy, P2.j_2 learningRate, P2.j_2 errorPrevious, P2.j_2 errorCurrent, P2.j_2 errorFallback, P2.m_2 activationName, P2.j_2 gradientSmall, P2.j_2 gradientLarge, P2.m_2 outputLayerName, P2.i_2 stopFlagC, ConditionCheck layerHolder1, ConditionCheckCost counterHolder, ConditionCheck layerHolder2, FailureCheck paramSource, ConditionCheck layerHolder3, P2.m_2 resultHolder, StatusSupplier statusSupplier, boolean saveFlag, P2.j_2 lossValue, boolean logFlag, ChartUpdater logSource, int maxRepeat, P2.m_2 weightsCopy, ArrayList shuffledPairs, P2.k_2 epochCountHolder, P2.m_2 meanBuffer, P2.m_2 deviationBuffer, P2.m_2 meanPrevious, P2.i_2 gradientIndex, P2.m_2 meanCurrent, P2.m_2 deviationCurrent, P2.m_2 biasBuffer, P2.m_2 biasPrevious, P2.m_2 biasCurrent, P2.j_2 rateHolder, P2.m_2 deltaBuffer, P2.m_2 deltaHolder, P2.m_2 deltaPrevious, P2.m_2 deltaCurrent, P2.m_2 outputBuffer, P2.m_2 errorBuffer, P2.m_2 sampleHolder, P2.m_2 sampleCurrent, P2.m_2 gradientHolder, boolean useSharedFlag, P2.j_2 momentumHolder, P2.m_2 momentumBuffer, P2.m_2 stopHolder, LineChart lineChart, float chartYRange, P2.j_2 chartValueHolder, P2.j_2 chartTimeHolder, P2.k_2 scrollHolder, ScrollView scrollView) {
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
        try (SQLiteDatabase database = new NetworkDbHelper(trainingFragment.L(), "nn4nDatabase.db", null, 1).getReadableDatabase();
             Cursor cursor = database.rawQuery("SELECT * FROM epochCost", null)) {
            if (cursor.moveToFirst()) {
                do {
                    costHistory.add(new Y0.c(cursor.getFloat(1), cursor.getFloat(2)));
                } while (cursor.moveToNext());
                // The list cannot be empty here, since it was just cleared and moveToFirst found
                // at least one row.
                Iterator iterator = costHistory.iterator();
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                float lastEpoch = ((Y0.c) iterator.next()).j;
                while (iterator.hasNext()) {
                    lastEpoch = Math.max(lastEpoch, ((Y0.c) iterator.next()).j);
                }
                // The cast truncates toward zero, so 12.7 resumes at 12.
                maxEpochIndex.h = epochIndex.h = (int) lastEpoch;
                int repeat = repeatCounter.h;
                // Raised only from exactly 1 to 2, and only when stored history exists.
                if (repeat == 1) {
                    repeatCounter.h = repeat + 1;
                }
            } else {
                // The value -1 marks a fresh start, so the restore block below is skipped and the
                // first plotted x value is -1 + 1 = 0.
                epochIndex.h = -1;
                maxEpochIndex.h = 0;
            }
        }
        // Saved parameters are restored after this call, so they are written over whatever it
        // leaves in weightsArray.
        TrainingTask.initializeWeights(trainingFragment, epochIndex, layerSizes, stopFlagA, stopFlagB, maxEpochs, weightsArray);
        if (epochIndex.h != -1) {
            // Restore the saved parameters of every layer
            try (SQLiteDatabase database = new NetworkDbHelper(trainingFragment.L(), "nn4nDatabase.db", null, 1).getReadableDatabase()) {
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
                                ((double[][][]) weightsArray.i)[1][neuron][weight] = cursor.getDouble(weight + 1);
                            }
                        }
                    }
                }
                // Layers 2 and 3 are read back only when their flags are set.
                if (stopFlagA.h) {
                    int hidden2Size = layerSizes[2];
                    for (int neuron = 0; neuron < hidden2Size; neuron++) {
                        try (Cursor cursor = database.rawQuery("SELECT * FROM hiddenLayer2Param WHERE _id = " + (neuron + 1), null)) {
                            if (cursor.moveToFirst()) {
                                int weightCount = layerSizes[1] + 1;
                                for (int weight = 0; weight < weightCount; weight++) {
                                    ((double[][][]) weightsArray.i)[2][neuron][weight] = cursor.getDouble(weight + 1);
                                }
                            }
                        }
                    }
                }
                if (stopFlagB.h) {
                    int hidden3Size = layerSizes[3];
                    for (int neuron = 0; neuron < hidden3Size; neuron++) {
                        try (Cursor cursor = database.rawQuery("SELECT * FROM hiddenLayer3Param WHERE _id = " + (neuron + 1), null)) {
                            if (cursor.moveToFirst()) {
                                int weightCount = layerSizes[2] + 1;
                                for (int weight = 0; weight < weightCount; weight++) {
                                    ((double[][][]) weightsArray.i)[3][neuron][weight] = cursor.getDouble(weight + 1);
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
                                ((double[][][]) weightsArray.i)[4][neuron][weight] = cursor.getDouble(weight + 1);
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
            ((double[]) normalizedInput.i)[index] = (((double[]) inputValues.i)[index] - ((double[]) inputMean.i)[index]) / ((double[]) inputDeviation.i)[index];
        }
        int outputCount = layerSizes[4];
        for (int index = 0; index < outputCount; index++) {
            ((double[]) normalizedOutput.i)[index] = (((double[]) outputValues.i)[index] - ((double[]) outputMean.i)[index]) / ((double[]) outputDeviation.i)[index];
        }
        // One writable handle stays open for the whole loop and is closed before the end task is
        // posted.
        try (SQLiteDatabase database = new NetworkDbHelper(trainingFragment.L(), "nn4nDatabase.db", null, 1).getWritableDatabase()) {
            while (true) {
                // Shuffles when the counter is 0 and on every multiple of 1000 after that.
                if (iterationCounter.h % 1000 == 0) {
                    Collections.shuffle(trainingPairs);
                }
                TrainingTask.prepareBatches(weightsCopy, stopFlagA, stopFlagB, shuffledPairs, activationName, trainingPairs, iterationCounter);
                int batchCount = TrainingTask.countBatches(trainingFragment, epochCountHolder, iterationCounter, errorCurrent, trainingPairs);
                iterationCopy.h = batchCount;
                TrainingTask.showBatchCount(trainingFragment, errorCurrent, batchCount);
                int lastBatch = iterationCopy.h;
                float chartRange = chartYRange;
                // Batches are numbered from 1 to match the Iterations column.
                for (int batch = 1; batch <= lastBatch; batch++) {
                    Q1.h_2.u(trainingFragment.L().getMainLooper()).post(new FragmentMessageTask(trainingFragment, 1));
                    // This runs before loadBatch, so the counter advances once per pass even when
                    // batch 1 is skipped.
                    if (batch == 1) {
                        iterationCounter.h++;
                    }
                    if (!TrainingTask.loadBatch(trainingFragment, meanBuffer, deviationBuffer, errorPrevious, errorCurrent, meanPrevious, inputMean, inputDeviation, layerSizes, gradientIndex, meanCurrent, outputMean, outputDeviation, deviationCurrent, biasBuffer, biasPrevious, biasCurrent, batch)) {
                        // A skipped batch also skips the save and stop handling when it is the
                        // last batch. The check after the for loop still runs.
                        continue;
                    }
                    // Uses exact equality. Equal values pick gradientLarge when activationName is
                    // "-" and gradientSmall otherwise. Unequal values pick errorFallback.
                    learningRate.h = errorPrevious.h == errorCurrent.h
                            ? ("-".equals(activationName.i) ? gradientLarge.h : gradientSmall.h)
                            : errorFallback.h;
                    TrainingTask.resetDeltas(rateHolder, layerSizes, deltaBuffer, weightsArray, stopFlagA, stopFlagB, deltaHolder, deltaPrevious, lossValue);
                    // Samples and targets of this batch come from two column sets of the same rows
                    try (Cursor sampleCursor = database.rawQuery("SELECT " + (String) outputLayerName.i + " FROM dataListList WHERE Iterations = " + batch, null);
                         Cursor targetCursor = database.rawQuery("SELECT " + (String) deltaCurrent.i + " FROM dataListList WHERE Iterations = " + batch, null)) {
                        // The return values are not checked. Every batch number up to lastBatch
                        // must have at least one row, or getDouble throws.
                        sampleCursor.moveToFirst();
                        targetCursor.moveToFirst();
                        // Stops at the shorter cursor. Because of &&, targetCursor is not advanced
                        // once sampleCursor runs out.
                        do {
                            int sampleColumns = sampleCursor.getColumnCount();
                            for (int column = 0; column < sampleColumns; column++) {
                                ((double[]) outputBuffer.i)[column] = (sampleCursor.getDouble(column) - ((double[]) meanPrevious.i)[column]) / ((double[]) meanBuffer.i)[column];
                            }
                            int targetColumns = targetCursor.getColumnCount();
                            for (int column = 0; column < targetColumns; column++) {
                                ((double[]) errorBuffer.i)[column] = (targetCursor.getDouble(column) - ((double[]) meanCurrent.i)[column]) / ((double[]) deviationBuffer.i)[column];
                            }
                            double[] inputLayer = TrainingTask.buildInputLayer((double[]) outputBuffer.i, sampleHolder, normalizedInput);
                            // The innermost call runs first. The forward pass goes through hidden
                            // layers 1, 2 and 3 and then the output layer, and backpropagation
                            // runs 3, 2, 1.
                            TrainingTask.backpropagateHiddenLayer1(
                                    TrainingTask.backpropagateHiddenLayer2(
                                            TrainingTask.backpropagateHiddenLayer3(
                                                    TrainingTask.forwardOutputLayer(
                                                            TrainingTask.forwardHiddenLayer3(
                                                                    TrainingTask.forwardHiddenLayer2(
                                                                            TrainingTask.forwardHiddenLayer1(inputLayer, sampleCurrent, layerSizes, sampleHolder, weightsArray, weightsCopy),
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
                    if (errorPrevious.h == errorCurrent.h && "-".equals(activationName.i)) {
                        TrainingTask.evaluateEpoch(useSharedFlag, lossValue, momentumHolder, layerSizes, momentumBuffer, weightsArray, stopFlagA, stopFlagB, stopHolder, deltaPrevious);
                        // Short-circuits, so once one check returns true the later checks are not
                        // called. Finished is true if training is no longer running or any check
                        // returns true.
                        boolean finished = !(trainingFragment.trainingRunning
                                && !(Boolean) layerHolder1.b()
                                && !(Boolean) counterHolder.b()
                                && !(Boolean) layerHolder2.b()
                                && !(Boolean) paramSource.b()
                                && !(Boolean) layerHolder3.b());
                        stopFlagC.h = finished;
                        if (finished) {
                            resultHolder.i = TrainingTask.buildStopResult(statusSupplier, trainingFragment, lossValue, useSharedFlag, momentumHolder, layerHolder1, counterHolder, layerHolder2, deltaPrevious, paramSource, layerHolder3);
                        }
                    }
                    if (!(Boolean) statusSupplier.b()) {
                        if (!saveFlag && (errorPrevious.h != errorCurrent.h || !"-".equals(activationName.i))) {
                            // With saveFlag off and outside the "-" mode, the y value is taken
                            // from an entry already in costHistory.
                            costHistory.add(new Y0.c(epochIndex.h + iterationCounter.h, ((Y0.c) F2.j_2.Q0(costHistory)).h));
                        } else {
                            // Loss is capped for the chart, so 250 is plotted as 100. The x value
                            // is epochIndex plus the counter: resuming at 40 on pass 3 gives 43.
                            costHistory.add(new Y0.c(epochIndex.h + iterationCounter.h, Math.min(100.0F, (float) lossValue.h)));
                        }
                        // No chart update is posted once a stop has been decided.
                        if (!stopFlagC.h) {
                            Q1.h_2.u(trainingFragment.L().getMainLooper()).post(new CostChartTask(errorPrevious, errorCurrent, costHistory, batch, activationName, lineChart, chartRange));
                        }
                    }
                    if (logFlag) {
                        // Each batch writes the text from logSource followed by the platform line
                        // separator.
                        O1.a_2.i(new File(trainingFragment.L().getFilesDir(), "nn4nHistory.txt"), (String) logSource.b() + System.getProperty("line.separator"));
                    }
                    // Deltas are applied after every batch except the last, where the save and
                    // stop handling runs first.
                    if (batch != iterationCopy.h) {
                        TrainingTask.applyWeightUpdates(layerSizes, weightsArray, deltaHolder, chartValueHolder, chartTimeHolder, rateHolder, deltaBuffer, stopFlagA, stopFlagB);
                    } else {
                        int iteration = iterationCounter.h;
                        // && binds tighter than ||. The state is saved on multiples of maxRepeat
                        // other than 1, or on a stop, but never once statusSupplier reports true.
                        // With maxRepeat 50 it saves at 50, 100 and so on. maxRepeat must be
                        // nonzero once the counter passes 1.
                        if ((iteration != 1 && iteration % maxRepeat == 0 || stopFlagC.h) && !(Boolean) statusSupplier.b()) {
                            Q1.h_2.u(trainingFragment.L().getMainLooper()).post(new FragmentMessageTask(trainingFragment, 2));
                            TrainingTask.saveTrainingState(scrollHolder, trainingFragment, layerSizes, stopFlagA, stopFlagB, momentumHolder, useSharedFlag, momentumBuffer, stopHolder, weightsArray, deltaPrevious, lossValue, epochIndex, costHistory, iterationCounter);
                        }
                        // Leaving here means the last batch's deltas are never applied, so the
                        // saved state does not include them.
                        if (stopFlagC.h || (Boolean) statusSupplier.b()) {
                            trainingFragment.trainingRunning = false;
                            // Set true so the outer check also exits when the stop came from
                            // statusSupplier.
                            stopFlagC.h = true;
                            break;
                        }
                        TrainingTask.applyWeightUpdates(layerSizes, weightsArray, deltaHolder, chartValueHolder, chartTimeHolder, rateHolder, deltaBuffer, stopFlagA, stopFlagB);
                    }
                }
                // break at 353 leaves only the for loop, so this check ends the while loop.
                if (stopFlagC.h || (Boolean) statusSupplier.b()) {
                    break;
                }
            }
        }
        // Posted after the database is closed. The end task runs on the main looper after a 321 ms
        // delay.
        new Handler(Looper.getMainLooper())
                .postDelayed(new TrainingEndTask(scrollView, resultHolder, trainingFragment, costHistory, lineChart, chartYRange), 321L);
    }
}
