package app.training;

import android.view.View;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.TrainingFragment;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

/**
 * Holds, in final fields, every value needed to build a TrainingTask and to word the start and
 * stop dialogs. The arrays and lists are stored by reference, not copied, so later changes to
 * their contents are seen when a task is built.
 */
public final class TrainingCardLongClickListener
implements View.OnLongClickListener {
    public final TrainingFragment fragment;
    public final String[] labels;
    public final ScrollView scrollView;
    public final LineChart chart;
    public final Ref.LongRef spanLabel;
    public final Ref.IntRef sampleCount;
    public final Ref.IntRef lossScale;
    public final Ref.IntRef accuracyScale;
    public final int[] layerSizes;
    public final Ref.DoubleRef epochs;
    public final Ref.BooleanRef learningRate;
    public final Ref.BooleanRef momentum;
    public final Ref.BooleanRef decay;
    public final Ref.ObjectRef inputLabel;
    public final Ref.ObjectRef hiddenLabel;
    public final Ref.ObjectRef outputLabel;
    public final Ref.ObjectRef batchLabel;
    public final Ref.ObjectRef stepLabel;
    public final Ref.ObjectRef cycleLabel;
    public final Ref.ObjectRef warmupSetting;
    public final Ref.ObjectRef clipSetting;
    public final Ref.ObjectRef dropoutSetting;
    public final Ref.ObjectRef regularSetting;
    public final Ref.ObjectRef seedSetting;
    public final Ref.DoubleRef splitSetting;
    public final Ref.DoubleRef shuffleSetting;
    public final Ref.ObjectRef gainSetting;
    public final Ref.DoubleRef offsetSetting;
    public final Ref.ObjectRef rangeSetting;
    public final Ref.DoubleRef patienceSetting;
    public final Ref.DoubleRef timeoutSetting;
    public final Ref.DoubleRef retrySetting;
    public final Ref.DoubleRef limitSetting;
    public final Ref.IntRef optimizerSetting;
    public final Ref.IntRef schedulerSetting;
    public final Ref.IntRef lossSetting;
    public final ArrayList stateList;
    public final Ref.ObjectRef weightSetting;
    public final Ref.DoubleRef biasSetting;
    public final Ref.DoubleRef normSetting;
    public final Ref.DoubleRef poolSetting;
    public final Ref.LongRef datasetLabel;
    public final Ref.IntRef metricSetting;
    public final Ref.DoubleRef saveSetting;
    public final boolean verbose;
    public final ArrayList hiddenList;
    public final Ref.ObjectRef cellSetting;
    public final Ref.ObjectRef gateSetting;
    public final Ref.ObjectRef activationSetting;
    public final Ref.ObjectRef initSetting;
    public final Ref.ObjectRef padSetting;
    public final Ref.ObjectRef strideSetting;
    public final Ref.ObjectRef dilationSetting;
    public final Ref.ObjectRef kernelSetting;
    public final Ref.ObjectRef channelSetting;
    public final Ref.ObjectRef depthSetting;
    public final Ref.ObjectRef widthSetting;
    public final Ref.ObjectRef heightSetting;
    public final Ref.ObjectRef ratioSetting;
    public final Ref.ObjectRef smoothSetting;
    public final Ref.ObjectRef decaySetting;
    public final Ref.ObjectRef clampSetting;
    public final Ref.ObjectRef scaleSetting;
    public final Ref.ObjectRef thresholdSetting;
    public final Ref.ObjectRef cutoffSetting;
    public final int workerCount;
    public final Ref.IntRef modeSetting;
    public final boolean debugFlag;
    public final boolean logFlag;
    public final int logLevel;
    public final boolean resumeFlag;
    public final float baseScale;

    /**
     * Many parameters share a type (ObjectRef, DoubleRef, IntRef, BooleanRef), so swapping two of them still compiles
     * but routes values to the wrong place. This order must stay in step with the TrainingTask
     * call in onLongClick.
     */
    public TrainingCardLongClickListener(TrainingFragment fragment, String[] labels, ScrollView scrollView, LineChart chart, Ref.LongRef spanLabel, Ref.IntRef sampleCount, Ref.IntRef lossScale, Ref.IntRef accuracyScale, int[] layerSizes, Ref.DoubleRef epochs, Ref.BooleanRef learningRate, Ref.BooleanRef momentum, Ref.BooleanRef decay, Ref.ObjectRef inputLabel, Ref.ObjectRef hiddenLabel, Ref.ObjectRef outputLabel, Ref.ObjectRef batchLabel, Ref.ObjectRef stepLabel, Ref.ObjectRef cycleLabel, Ref.ObjectRef warmupSetting, Ref.ObjectRef clipSetting, Ref.ObjectRef dropoutSetting, Ref.ObjectRef regularSetting, Ref.ObjectRef seedSetting, Ref.DoubleRef splitSetting, Ref.DoubleRef shuffleSetting, Ref.ObjectRef gainSetting, Ref.DoubleRef offsetSetting, Ref.ObjectRef rangeSetting, Ref.DoubleRef patienceSetting, Ref.DoubleRef timeoutSetting, Ref.DoubleRef retrySetting, Ref.DoubleRef limitSetting, Ref.IntRef optimizerSetting, Ref.IntRef schedulerSetting, Ref.IntRef lossSetting, ArrayList stateList, Ref.ObjectRef weightSetting, Ref.DoubleRef biasSetting, Ref.DoubleRef normSetting, Ref.DoubleRef poolSetting, Ref.LongRef datasetLabel, Ref.IntRef metricSetting, Ref.DoubleRef saveSetting, boolean verbose, ArrayList hiddenList, Ref.ObjectRef cellSetting, Ref.ObjectRef gateSetting, Ref.ObjectRef activationSetting, Ref.ObjectRef initSetting, Ref.ObjectRef padSetting, Ref.ObjectRef strideSetting, Ref.ObjectRef dilationSetting, Ref.ObjectRef kernelSetting, Ref.ObjectRef channelSetting, Ref.ObjectRef depthSetting, Ref.ObjectRef widthSetting, Ref.ObjectRef heightSetting, Ref.ObjectRef ratioSetting, Ref.ObjectRef smoothSetting, Ref.ObjectRef decaySetting, Ref.ObjectRef clampSetting, Ref.ObjectRef scaleSetting, Ref.ObjectRef thresholdSetting, Ref.ObjectRef cutoffSetting, int workerCount, Ref.IntRef modeSetting, boolean debugFlag, boolean logFlag, int logLevel, boolean resumeFlag, float baseScale) {
        this.fragment = fragment;
        this.labels = labels;
        this.scrollView = scrollView;
        this.chart = chart;
        this.spanLabel = spanLabel;
        this.sampleCount = sampleCount;
        this.lossScale = lossScale;
        this.accuracyScale = accuracyScale;
        this.layerSizes = layerSizes;
        this.epochs = epochs;
        this.learningRate = learningRate;
        this.momentum = momentum;
        this.decay = decay;
        this.inputLabel = inputLabel;
        this.hiddenLabel = hiddenLabel;
        this.outputLabel = outputLabel;
        this.batchLabel = batchLabel;
        this.stepLabel = stepLabel;
        this.cycleLabel = cycleLabel;
        this.warmupSetting = warmupSetting;
        this.clipSetting = clipSetting;
        this.dropoutSetting = dropoutSetting;
        this.regularSetting = regularSetting;
        this.seedSetting = seedSetting;
        this.splitSetting = splitSetting;
        this.shuffleSetting = shuffleSetting;
        this.gainSetting = gainSetting;
        this.offsetSetting = offsetSetting;
        this.rangeSetting = rangeSetting;
        this.patienceSetting = patienceSetting;
        this.timeoutSetting = timeoutSetting;
        this.retrySetting = retrySetting;
        this.limitSetting = limitSetting;
        this.optimizerSetting = optimizerSetting;
        this.schedulerSetting = schedulerSetting;
        this.lossSetting = lossSetting;
        this.stateList = stateList;
        this.weightSetting = weightSetting;
        this.biasSetting = biasSetting;
        this.normSetting = normSetting;
        this.poolSetting = poolSetting;
        this.datasetLabel = datasetLabel;
        this.metricSetting = metricSetting;
        this.saveSetting = saveSetting;
        this.verbose = verbose;
        this.hiddenList = hiddenList;
        this.cellSetting = cellSetting;
        this.gateSetting = gateSetting;
        this.activationSetting = activationSetting;
        this.initSetting = initSetting;
        this.padSetting = padSetting;
        this.strideSetting = strideSetting;
        this.dilationSetting = dilationSetting;
        this.kernelSetting = kernelSetting;
        this.channelSetting = channelSetting;
        this.depthSetting = depthSetting;
        this.widthSetting = widthSetting;
        this.heightSetting = heightSetting;
        this.ratioSetting = ratioSetting;
        this.smoothSetting = smoothSetting;
        this.decaySetting = decaySetting;
        this.clampSetting = clampSetting;
        this.scaleSetting = scaleSetting;
        this.thresholdSetting = thresholdSetting;
        this.cutoffSetting = cutoffSetting;
        this.workerCount = workerCount;
        this.modeSetting = modeSetting;
        this.debugFlag = debugFlag;
        this.logFlag = logFlag;
        this.logLevel = logLevel;
        this.resumeFlag = resumeFlag;
        this.baseScale = baseScale;
    }

    @Override
    public final boolean onLongClick(View view) {
        // These are read on every press, not at construction. The running state is checked here so
        // the same listener can offer stop or start as the state changes.
        TrainingFragment fragment = this.fragment;
        String[] labels = this.labels;
        ScrollView scrollView = this.scrollView;
        // A long press asks to stop a running training, otherwise to start one
        if (fragment.trainingRunning) {
            String dialogText = TrainingFragment.getThemeColor(fragment, labels);
            // The labels are used only for the dialog text. They are not handed to either task.
            FailureCheck failureCheck = new FailureCheck(0, fragment);
            OptionDialogFragment confirmDialogFragment = new OptionDialogFragment(dialogText, "Stop Training", "STOP", "", failureCheck);
            // Start and stop dialogs use different tags. Each kind can therefore be told apart in
            // the fragment manager. No lookup of an existing fragment under these tags comes
            // before showing.
            confirmDialogFragment.show(fragment.requireActivity().getSupportFragmentManager(), "trainingCardViewChildStop");
        } else {
            // A new TrainingTask is built on each long press while idle. Its settings are the
            // objects captured when this listener was made.
            String dialogText = TrainingFragment.getThemeColor(fragment, labels);
            LineChart chart = this.chart;
            Ref.LongRef spanLabel = this.spanLabel;
            Ref.IntRef sampleCount = this.sampleCount;
            Ref.IntRef lossScale = this.lossScale;
            Ref.IntRef accuracyScale = this.accuracyScale;
            int[] layerSizes = this.layerSizes;
            Ref.DoubleRef epochs = this.epochs;
            Ref.BooleanRef learningRate = this.learningRate;
            Ref.BooleanRef momentum = this.momentum;
            Ref.BooleanRef decay = this.decay;
            Ref.ObjectRef inputLabel = this.inputLabel;
            Ref.ObjectRef hiddenLabel = this.hiddenLabel;
            Ref.ObjectRef outputLabel = this.outputLabel;
            Ref.ObjectRef batchLabel = this.batchLabel;
            Ref.ObjectRef stepLabel = this.stepLabel;
            Ref.ObjectRef cycleLabel = this.cycleLabel;
            Ref.ObjectRef warmupSetting = this.warmupSetting;
            Ref.ObjectRef clipSetting = this.clipSetting;
            Ref.ObjectRef dropoutSetting = this.dropoutSetting;
            Ref.ObjectRef regularSetting = this.regularSetting;
            Ref.ObjectRef seedSetting = this.seedSetting;
            Ref.DoubleRef splitSetting = this.splitSetting;
            Ref.DoubleRef shuffleSetting = this.shuffleSetting;
            Ref.ObjectRef gainSetting = this.gainSetting;
            Ref.DoubleRef offsetSetting = this.offsetSetting;
            Ref.ObjectRef rangeSetting = this.rangeSetting;
            Ref.DoubleRef patienceSetting = this.patienceSetting;
            Ref.DoubleRef timeoutSetting = this.timeoutSetting;
            Ref.DoubleRef retrySetting = this.retrySetting;
            Ref.DoubleRef limitSetting = this.limitSetting;
            Ref.IntRef optimizerSetting = this.optimizerSetting;
            Ref.IntRef schedulerSetting = this.schedulerSetting;
            Ref.IntRef lossSetting = this.lossSetting;
            ArrayList stateList = this.stateList;
            Ref.ObjectRef weightSetting = this.weightSetting;
            Ref.DoubleRef biasSetting = this.biasSetting;
            Ref.DoubleRef normSetting = this.normSetting;
            Ref.DoubleRef poolSetting = this.poolSetting;
            Ref.LongRef datasetLabel = this.datasetLabel;
            Ref.IntRef metricSetting = this.metricSetting;
            Ref.DoubleRef saveSetting = this.saveSetting;
            boolean verbose = this.verbose;
            ArrayList hiddenList = this.hiddenList;
            Ref.ObjectRef cellSetting = this.cellSetting;
            Ref.ObjectRef gateSetting = this.gateSetting;
            Ref.ObjectRef activationSetting = this.activationSetting;
            Ref.ObjectRef initSetting = this.initSetting;
            Ref.ObjectRef padSetting = this.padSetting;
            Ref.ObjectRef strideSetting = this.strideSetting;
            Ref.ObjectRef dilationSetting = this.dilationSetting;
            Ref.ObjectRef kernelSetting = this.kernelSetting;
            Ref.ObjectRef channelSetting = this.channelSetting;
            Ref.ObjectRef depthSetting = this.depthSetting;
            Ref.ObjectRef widthSetting = this.widthSetting;
            Ref.ObjectRef heightSetting = this.heightSetting;
            Ref.ObjectRef ratioSetting = this.ratioSetting;
            Ref.ObjectRef smoothSetting = this.smoothSetting;
            Ref.ObjectRef decaySetting = this.decaySetting;
            Ref.ObjectRef clampSetting = this.clampSetting;
            Ref.ObjectRef scaleSetting = this.scaleSetting;
            Ref.ObjectRef thresholdSetting = this.thresholdSetting;
            Ref.ObjectRef cutoffSetting = this.cutoffSetting;
            int workerCount = this.workerCount;
            Ref.IntRef modeSetting = this.modeSetting;
            boolean debugFlag = this.debugFlag;
            boolean logFlag = this.logFlag;
            int logLevel = this.logLevel;
            boolean resumeFlag = this.resumeFlag;
            float baseScale = this.baseScale;
            // The arguments follow the constructor's parameter order and repeat every field except
            // labels. Adding a setting means changing this class's fields, its constructor and
            // this call together.
            TrainingTask trainingTask = new TrainingTask(fragment, scrollView, chart, spanLabel, sampleCount, lossScale, accuracyScale, layerSizes, epochs, learningRate, momentum, decay, inputLabel, hiddenLabel, outputLabel, batchLabel, stepLabel, cycleLabel, warmupSetting, clipSetting, dropoutSetting, regularSetting, seedSetting, splitSetting, shuffleSetting, gainSetting, offsetSetting, rangeSetting, patienceSetting, timeoutSetting, retrySetting, limitSetting, optimizerSetting, schedulerSetting, lossSetting, stateList, weightSetting, biasSetting, normSetting, poolSetting, datasetLabel, metricSetting, saveSetting, verbose, hiddenList, cellSetting, gateSetting, activationSetting, initSetting, padSetting, strideSetting, dilationSetting, kernelSetting, channelSetting, depthSetting, widthSetting, heightSetting, ratioSetting, smoothSetting, decaySetting, clampSetting, scaleSetting, thresholdSetting, cutoffSetting, workerCount, modeSetting, debugFlag, logFlag, logLevel, resumeFlag, baseScale);
            // The message is empty, as in the stop dialog. The confirmation rests on the title and
            // button text only.
            OptionDialogFragment confirmDialogFragment = new OptionDialogFragment(dialogText, "Start Training", "START", "", trainingTask);
            confirmDialogFragment.show(fragment.requireActivity().getSupportFragmentManager(), "trainingCardViewChildStart");
        }
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // to the view.
        return true;
    }
}
