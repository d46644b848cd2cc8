package app.training;

import android.view.View;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.TrainingFragment;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

import P2.i_2;
import P2.j_2;
import P2.k_2;
import P2.l_2;
import P2.m_2;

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
    public final l_2 spanLabel;
    public final k_2 sampleCount;
    public final k_2 lossScale;
    public final k_2 accuracyScale;
    public final int[] layerSizes;
    public final j_2 epochs;
    public final i_2 learningRate;
    public final i_2 momentum;
    public final i_2 decay;
    public final m_2 inputLabel;
    public final m_2 hiddenLabel;
    public final m_2 outputLabel;
    public final m_2 batchLabel;
    public final m_2 stepLabel;
    public final m_2 cycleLabel;
    public final m_2 warmupSetting;
    public final m_2 clipSetting;
    public final m_2 dropoutSetting;
    public final m_2 regularSetting;
    public final m_2 seedSetting;
    public final j_2 splitSetting;
    public final j_2 shuffleSetting;
    public final m_2 gainSetting;
    public final j_2 offsetSetting;
    public final m_2 rangeSetting;
    public final j_2 patienceSetting;
    public final j_2 timeoutSetting;
    public final j_2 retrySetting;
    public final j_2 limitSetting;
    public final k_2 optimizerSetting;
    public final k_2 schedulerSetting;
    public final k_2 lossSetting;
    public final ArrayList stateList;
    public final m_2 weightSetting;
    public final j_2 biasSetting;
    public final j_2 normSetting;
    public final j_2 poolSetting;
    public final l_2 datasetLabel;
    public final k_2 metricSetting;
    public final j_2 saveSetting;
    public final boolean verbose;
    public final ArrayList hiddenList;
    public final m_2 cellSetting;
    public final m_2 gateSetting;
    public final m_2 activationSetting;
    public final m_2 initSetting;
    public final m_2 padSetting;
    public final m_2 strideSetting;
    public final m_2 dilationSetting;
    public final m_2 kernelSetting;
    public final m_2 channelSetting;
    public final m_2 depthSetting;
    public final m_2 widthSetting;
    public final m_2 heightSetting;
    public final m_2 ratioSetting;
    public final m_2 smoothSetting;
    public final m_2 decaySetting;
    public final m_2 clampSetting;
    public final m_2 scaleSetting;
    public final m_2 thresholdSetting;
    public final m_2 cutoffSetting;
    public final int workerCount;
    public final k_2 modeSetting;
    public final boolean debugFlag;
    public final boolean logFlag;
    public final int logLevel;
    public final boolean resumeFlag;
    public final float baseScale;

    /**
     * Many parameters share a type (m_2, j_2, k_2, i_2), so swapping two of them still compiles
     * but routes values to the wrong place. This order must stay in step with the TrainingTask
     * call in onLongClick.
     */
    public TrainingCardLongClickListener(TrainingFragment fragment, String[] labels, ScrollView scrollView, LineChart chart, l_2 spanLabel, k_2 sampleCount, k_2 lossScale, k_2 accuracyScale, int[] layerSizes, j_2 epochs, i_2 learningRate, i_2 momentum, i_2 decay, m_2 inputLabel, m_2 hiddenLabel, m_2 outputLabel, m_2 batchLabel, m_2 stepLabel, m_2 cycleLabel, m_2 warmupSetting, m_2 clipSetting, m_2 dropoutSetting, m_2 regularSetting, m_2 seedSetting, j_2 splitSetting, j_2 shuffleSetting, m_2 gainSetting, j_2 offsetSetting, m_2 rangeSetting, j_2 patienceSetting, j_2 timeoutSetting, j_2 retrySetting, j_2 limitSetting, k_2 optimizerSetting, k_2 schedulerSetting, k_2 lossSetting, ArrayList stateList, m_2 weightSetting, j_2 biasSetting, j_2 normSetting, j_2 poolSetting, l_2 datasetLabel, k_2 metricSetting, j_2 saveSetting, boolean verbose, ArrayList hiddenList, m_2 cellSetting, m_2 gateSetting, m_2 activationSetting, m_2 initSetting, m_2 padSetting, m_2 strideSetting, m_2 dilationSetting, m_2 kernelSetting, m_2 channelSetting, m_2 depthSetting, m_2 widthSetting, m_2 heightSetting, m_2 ratioSetting, m_2 smoothSetting, m_2 decaySetting, m_2 clampSetting, m_2 scaleSetting, m_2 thresholdSetting, m_2 cutoffSetting, int workerCount, k_2 modeSetting, boolean debugFlag, boolean logFlag, int logLevel, boolean resumeFlag, float baseScale) {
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
            ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment(dialogText, "Stop Training", "STOP", "", failureCheck);
            // Start and stop dialogs use different tags. Each kind can therefore be told apart in
            // the fragment manager. No lookup of an existing fragment under these tags comes
            // before showing.
            confirmDialogFragment.V(fragment.K().l(), "trainingCardViewChildStop");
        } else {
            // A new TrainingTask is built on each long press while idle. Its settings are the
            // objects captured when this listener was made.
            String dialogText = TrainingFragment.getThemeColor(fragment, labels);
            LineChart chart = this.chart;
            l_2 spanLabel = this.spanLabel;
            k_2 sampleCount = this.sampleCount;
            k_2 lossScale = this.lossScale;
            k_2 accuracyScale = this.accuracyScale;
            int[] layerSizes = this.layerSizes;
            j_2 epochs = this.epochs;
            i_2 learningRate = this.learningRate;
            i_2 momentum = this.momentum;
            i_2 decay = this.decay;
            m_2 inputLabel = this.inputLabel;
            m_2 hiddenLabel = this.hiddenLabel;
            m_2 outputLabel = this.outputLabel;
            m_2 batchLabel = this.batchLabel;
            m_2 stepLabel = this.stepLabel;
            m_2 cycleLabel = this.cycleLabel;
            m_2 warmupSetting = this.warmupSetting;
            m_2 clipSetting = this.clipSetting;
            m_2 dropoutSetting = this.dropoutSetting;
            m_2 regularSetting = this.regularSetting;
            m_2 seedSetting = this.seedSetting;
            j_2 splitSetting = this.splitSetting;
            j_2 shuffleSetting = this.shuffleSetting;
            m_2 gainSetting = this.gainSetting;
            j_2 offsetSetting = this.offsetSetting;
            m_2 rangeSetting = this.rangeSetting;
            j_2 patienceSetting = this.patienceSetting;
            j_2 timeoutSetting = this.timeoutSetting;
            j_2 retrySetting = this.retrySetting;
            j_2 limitSetting = this.limitSetting;
            k_2 optimizerSetting = this.optimizerSetting;
            k_2 schedulerSetting = this.schedulerSetting;
            k_2 lossSetting = this.lossSetting;
            ArrayList stateList = this.stateList;
            m_2 weightSetting = this.weightSetting;
            j_2 biasSetting = this.biasSetting;
            j_2 normSetting = this.normSetting;
            j_2 poolSetting = this.poolSetting;
            l_2 datasetLabel = this.datasetLabel;
            k_2 metricSetting = this.metricSetting;
            j_2 saveSetting = this.saveSetting;
            boolean verbose = this.verbose;
            ArrayList hiddenList = this.hiddenList;
            m_2 cellSetting = this.cellSetting;
            m_2 gateSetting = this.gateSetting;
            m_2 activationSetting = this.activationSetting;
            m_2 initSetting = this.initSetting;
            m_2 padSetting = this.padSetting;
            m_2 strideSetting = this.strideSetting;
            m_2 dilationSetting = this.dilationSetting;
            m_2 kernelSetting = this.kernelSetting;
            m_2 channelSetting = this.channelSetting;
            m_2 depthSetting = this.depthSetting;
            m_2 widthSetting = this.widthSetting;
            m_2 heightSetting = this.heightSetting;
            m_2 ratioSetting = this.ratioSetting;
            m_2 smoothSetting = this.smoothSetting;
            m_2 decaySetting = this.decaySetting;
            m_2 clampSetting = this.clampSetting;
            m_2 scaleSetting = this.scaleSetting;
            m_2 thresholdSetting = this.thresholdSetting;
            m_2 cutoffSetting = this.cutoffSetting;
            int workerCount = this.workerCount;
            k_2 modeSetting = this.modeSetting;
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
            ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment(dialogText, "Start Training", "START", "", trainingTask);
            confirmDialogFragment.V(fragment.K().l(), "trainingCardViewChildStart");
        }
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // to the view.
        return true;
    }
}
