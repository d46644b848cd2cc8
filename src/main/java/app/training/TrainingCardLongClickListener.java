/*
 * Carries the parameters for one training card and, on a long press, opens a confirmation dialog
 * whose action either stops or starts training, chosen by the fragment's trainingRunning flag at
 * that moment. Everything arrives through the constructor, mostly as kotlin Ref boxes, arrays and
 * lists, and sits in final fields until onLongClick passes it into a new TrainingTask. Because the
 * boxes themselves are kept, values written into their element fields after construction still
 * reach the task built at press time. Each press that offers Start builds a fresh task and dialog.
 */
package app.training;

import android.view.View;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.TrainingFragment;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

public final class TrainingCardLongClickListener
implements View.OnLongClickListener {
    /**
     * Supplies the running flag, the theme colour lookup and the activity whose support fragment
     * manager shows both dialogs; it is also the first argument of the training task.
     */
    public final TrainingFragment fragment;
    public final String[] colors;
    public final ScrollView scrollView;
    public final LineChart chart;
    /**
     * Wrapping counters such as epoch and epochCounter in Ref is what lets other holders of the
     * same box update them and still have this listener pass on current values; a plain int field
     * would be frozen at construction.
     */
    public final Ref.LongRef startTime;
    public final Ref.IntRef epochCounter;
    public final Ref.IntRef epoch;
    public final Ref.IntRef epochBase;
    /**
     * A plain array reference: the array object is fixed here, but its contents are shared with
     * whoever passed it, so writes into it elsewhere are seen by the task.
     */
    public final int[] layerSizes;
    public final Ref.DoubleRef dataCount;
    public final Ref.BooleanRef hidden2Enabled;
    public final Ref.BooleanRef hidden3Enabled;
    public final Ref.BooleanRef isRegression;
    public final Ref.ObjectRef inputValues;
    public final Ref.ObjectRef targetValues;
    public final Ref.ObjectRef inputScale;
    public final Ref.ObjectRef outputScale;
    public final Ref.ObjectRef layerInputs;
    public final Ref.ObjectRef layerSums;
    public final Ref.ObjectRef layerDeltas;
    public final Ref.ObjectRef weights;
    public final Ref.ObjectRef weightDeltas;
    public final Ref.ObjectRef previousWeights;
    public final Ref.ObjectRef maeValues;
    public final Ref.DoubleRef cost;
    public final Ref.DoubleRef sampleCount;
    public final Ref.ObjectRef minMae;
    public final Ref.DoubleRef minCost;
    public final Ref.ObjectRef bestWeights;
    public final Ref.DoubleRef fbStepSize;
    public final Ref.DoubleRef mbStepSize;
    public final Ref.DoubleRef dropoutStepSize;
    public final Ref.DoubleRef stepSize;
    public final Ref.IntRef fbgdRate;
    public final Ref.IntRef mbgdRate;
    public final Ref.IntRef dropoutRate;
    /**
     * A shared list rather than a Ref: the list object itself never changes here, while its
     * contents may be changed by any other holder before a press.
     */
    public final ArrayList modeList;
    public final Ref.ObjectRef dropoutMask;
    public final Ref.DoubleRef momentum;
    public final Ref.DoubleRef l1Rate;
    public final Ref.DoubleRef l2Rate;
    public final Ref.LongRef timeLimitMillis;
    public final Ref.IntRef maxEpochs;
    public final Ref.DoubleRef targetCost;
    /**
     * Every primitive field here (this flag, initSeed, the four values after minibatchNum, and
     * epochLine) is copied at construction, so changing one of these settings later only takes
     * effect through a new listener.
     */
    public final boolean showTime;
    /**
     * Passed to the task as the same list object, so entries already in it when a run starts are
     * visible to that run.
     */
    public final ArrayList costEntries;
    /**
     * Input and output column groups follow the same four-part order of columns, names, averages
     * and variances, and both the constructor and the TrainingTask call keep that order.
     */
    public final Ref.ObjectRef inputColumns;
    public final Ref.ObjectRef inputColumnNames;
    public final Ref.ObjectRef inputAvgColumns;
    public final Ref.ObjectRef inputVarianceColumns;
    public final Ref.ObjectRef outputColumns;
    public final Ref.ObjectRef outputColumnNames;
    public final Ref.ObjectRef outputAvgColumns;
    public final Ref.ObjectRef outputVarianceColumns;
    /**
     * Means and standard deviations for inputs and outputs each sit next to a fold counterpart,
     * plain first, then fold; all eight are ObjectRef, so a swapped pair would compile without
     * complaint.
     */
    public final Ref.ObjectRef inputMeans;
    public final Ref.ObjectRef foldInputMeans;
    public final Ref.ObjectRef outputMeans;
    public final Ref.ObjectRef foldOutputMeans;
    public final Ref.ObjectRef inputStdevs;
    public final Ref.ObjectRef foldInputStdevs;
    public final Ref.ObjectRef outputStdevs;
    public final Ref.ObjectRef foldOutputStdevs;
    public final Ref.ObjectRef inputAbsMax;
    public final Ref.ObjectRef outputAbsMax;
    public final Ref.ObjectRef dropoutLabel;
    public final int initSeed;
    public final Ref.IntRef minibatchNum;
    public final boolean graphDrawTypeCheck;
    public final boolean trainingHistoryCheck;
    public final int autoSaveFrequency;
    public final boolean parameterRecordingCheck;
    public final float epochLine;

    /**
     * Many parameters share a type (ObjectRef, DoubleRef, IntRef, BooleanRef), so swapping two of them still compiles
     * but routes values to the wrong place. This order must stay in step with the TrainingTask
     * call in onLongClick.
     */
    public TrainingCardLongClickListener(TrainingFragment fragment, String[] colors, ScrollView scrollView, LineChart chart, Ref.LongRef startTime, Ref.IntRef epochCounter, Ref.IntRef epoch, Ref.IntRef epochBase, int[] layerSizes, Ref.DoubleRef dataCount, Ref.BooleanRef hidden2Enabled, Ref.BooleanRef hidden3Enabled, Ref.BooleanRef isRegression, Ref.ObjectRef inputValues, Ref.ObjectRef targetValues, Ref.ObjectRef inputScale, Ref.ObjectRef outputScale, Ref.ObjectRef layerInputs, Ref.ObjectRef layerSums, Ref.ObjectRef layerDeltas, Ref.ObjectRef weights, Ref.ObjectRef weightDeltas, Ref.ObjectRef previousWeights, Ref.ObjectRef maeValues, Ref.DoubleRef cost, Ref.DoubleRef sampleCount, Ref.ObjectRef minMae, Ref.DoubleRef minCost, Ref.ObjectRef bestWeights, Ref.DoubleRef fbStepSize, Ref.DoubleRef mbStepSize, Ref.DoubleRef dropoutStepSize, Ref.DoubleRef stepSize, Ref.IntRef fbgdRate, Ref.IntRef mbgdRate, Ref.IntRef dropoutRate, ArrayList modeList, Ref.ObjectRef dropoutMask, Ref.DoubleRef momentum, Ref.DoubleRef l1Rate, Ref.DoubleRef l2Rate, Ref.LongRef timeLimitMillis, Ref.IntRef maxEpochs, Ref.DoubleRef targetCost, boolean showTime, ArrayList costEntries, Ref.ObjectRef inputColumns, Ref.ObjectRef inputColumnNames, Ref.ObjectRef inputAvgColumns, Ref.ObjectRef inputVarianceColumns, Ref.ObjectRef outputColumns, Ref.ObjectRef outputColumnNames, Ref.ObjectRef outputAvgColumns, Ref.ObjectRef outputVarianceColumns, Ref.ObjectRef inputMeans, Ref.ObjectRef foldInputMeans, Ref.ObjectRef outputMeans, Ref.ObjectRef foldOutputMeans, Ref.ObjectRef inputStdevs, Ref.ObjectRef foldInputStdevs, Ref.ObjectRef outputStdevs, Ref.ObjectRef foldOutputStdevs, Ref.ObjectRef inputAbsMax, Ref.ObjectRef outputAbsMax, Ref.ObjectRef dropoutLabel, int initSeed, Ref.IntRef minibatchNum, boolean graphDrawTypeCheck, boolean trainingHistoryCheck, int autoSaveFrequency, boolean parameterRecordingCheck, float epochLine) {
        // Only assignments happen here: nothing is validated or copied, so a null argument is
        // stored as it is and later handed on to TrainingTask unchanged.
        this.fragment = fragment;
        this.colors = colors;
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

    @Override
    public final boolean onLongClick(View view) {
        // trainingRunning is read at each press, so one listener offers Stop while a run is active
        // and Start once it has ended, with no need to rebuild it.
        TrainingFragment fragment = this.fragment;
        String[] colors = this.colors;
        // A long press asks to stop a running training, otherwise to start one
        if (fragment.trainingRunning) {
            String dialogColor = TrainingFragment.getThemeColor(fragment, colors);
            // The colours only pick the dialog's colour. They are not handed to either task.
            FailureCheck failureCheck = new FailureCheck(0, fragment);
            // FailureCheck, not a TrainingTask, is what the stop dialog is given, so the stored
            // training state plays no part in stopping.
            OptionDialogFragment confirmDialogFragment = new OptionDialogFragment(dialogColor, "Stop Training", "STOP", "", failureCheck);
            // The stop and start dialogs use different tags on the activity's support fragment
            // manager, and neither branch looks up or dismisses a fragment already under its tag
            // before showing.
            confirmDialogFragment.show(fragment.requireActivity().getSupportFragmentManager(), "trainingCardViewChildStop");
        } else {
            String dialogColor = TrainingFragment.getThemeColor(fragment, colors);
            // The arguments follow the constructor's parameter order and repeat every field except
            // colors. Adding a setting means changing this class's fields, its constructor and
            // this call together.
            TrainingTask trainingTask = new TrainingTask(fragment, this.scrollView, this.chart, this.startTime, this.epochCounter, this.epoch, this.epochBase, this.layerSizes, this.dataCount, this.hidden2Enabled, this.hidden3Enabled, this.isRegression, this.inputValues, this.targetValues, this.inputScale, this.outputScale, this.layerInputs, this.layerSums, this.layerDeltas, this.weights, this.weightDeltas, this.previousWeights, this.maeValues, this.cost, this.sampleCount, this.minMae, this.minCost, this.bestWeights, this.fbStepSize, this.mbStepSize, this.dropoutStepSize, this.stepSize, this.fbgdRate, this.mbgdRate, this.dropoutRate, this.modeList, this.dropoutMask, this.momentum, this.l1Rate, this.l2Rate, this.timeLimitMillis, this.maxEpochs, this.targetCost, this.showTime, this.costEntries, this.inputColumns, this.inputColumnNames, this.inputAvgColumns, this.inputVarianceColumns, this.outputColumns, this.outputColumnNames, this.outputAvgColumns, this.outputVarianceColumns, this.inputMeans, this.foldInputMeans, this.outputMeans, this.foldOutputMeans, this.inputStdevs, this.foldInputStdevs, this.outputStdevs, this.foldOutputStdevs, this.inputAbsMax, this.outputAbsMax, this.dropoutLabel, this.initSeed, this.minibatchNum, this.graphDrawTypeCheck, this.trainingHistoryCheck, this.autoSaveFrequency, this.parameterRecordingCheck, this.epochLine);
            // The new task is only handed to the dialog here; this method does not run it and
            // keeps no other reference to it, so each Start press gives an independent task built
            // from the current box contents.
            OptionDialogFragment confirmDialogFragment = new OptionDialogFragment(dialogColor, "Start Training", "START", "", trainingTask);
            confirmDialogFragment.show(fragment.requireActivity().getSupportFragmentManager(), "trainingCardViewChildStart");
        }
        // Returning true in both branches marks the long press as handled, so the view does not
        // also deliver an ordinary click for the same touch.
        return true;
    }
}
