/*
 * Connects the Activity Result API to the fragment. The raw callback interface types the result
 * only as Object, so it is cast to ActivityResult and forwarded unchanged. Nothing here checks the
 * result code or reads the returned Intent, so a cancelled result goes through the same call. The
 * holders and the nodeCounts array are passed as the same objects, not copies.
 */
package app.training;

import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Ref;

import selvevel.inagakih.nn4n.PredictionFragment;

/**
 * Forwards a picker result to PredictionFragment.onExportResult together with the state
 * captured at construction. It keeps no state of its own beyond that.
 */
public final class FilePickerResultListener implements ActivityResultCallback {
    /**
     * Receives the result: onExportResult is static and takes the fragment as its first argument.
     */
    public final PredictionFragment fragment;
    /**
     * Forwarded as is; its contents are not read here.
     */
    public final String[] characterSets;
    public final ScrollView scrollView;
    public final Ref.ObjectRef inputNames;
    public final Ref.ObjectRef outputNames;
    public final int[] nodeCounts;
    /**
     * Ref holders, so onExportResult gets whatever element each holds when the result arrives, not
     * what it held at construction.
     */
    public final Ref.ObjectRef inputMax;
    public final Ref.ObjectRef inputMin;
    public final Ref.ObjectRef inputMean;
    public final Ref.ObjectRef inputStdevs;
    public final Ref.ObjectRef inputValues;
    public final Ref.ObjectRef weights;
    /**
     * Shared BooleanRef flags, so a value set elsewhere after construction reaches the export
     * call.
     */
    public final Ref.BooleanRef hasHidden2;
    public final Ref.BooleanRef hasHidden3;
    public final Ref.BooleanRef isRegression;
    public final Ref.ObjectRef outputMax;
    public final Ref.ObjectRef outputMin;
    public final Ref.ObjectRef outputMean;
    public final Ref.ObjectRef outputStdevs;
    public final Ref.ObjectRef outputMae;

    /**
     * Parameter order mirrors onExportResult, with inputNames and outputNames before nodeCounts.
     * Same-typed arguments swapped by mistake still compile. nodeCounts is held by reference, not
     * copied.
     */
    public FilePickerResultListener(PredictionFragment fragment, String[] characterSets, ScrollView scrollView,
            Ref.ObjectRef inputNames, Ref.ObjectRef outputNames, int[] nodeCounts, Ref.ObjectRef inputMax, Ref.ObjectRef inputMin, Ref.ObjectRef inputMean,
            Ref.ObjectRef inputStdevs, Ref.ObjectRef inputValues, Ref.ObjectRef weights, Ref.BooleanRef hasHidden2, Ref.BooleanRef hasHidden3, Ref.BooleanRef isRegression,
            Ref.ObjectRef outputMax, Ref.ObjectRef outputMin, Ref.ObjectRef outputMean, Ref.ObjectRef outputStdevs, Ref.ObjectRef outputMae) {
        this.fragment = fragment;
        this.characterSets = characterSets;
        this.scrollView = scrollView;
        this.inputNames = inputNames;
        this.outputNames = outputNames;
        this.nodeCounts = nodeCounts;
        this.inputMax = inputMax;
        this.inputMin = inputMin;
        this.inputMean = inputMean;
        this.inputStdevs = inputStdevs;
        this.inputValues = inputValues;
        this.weights = weights;
        this.hasHidden2 = hasHidden2;
        this.hasHidden3 = hasHidden3;
        this.isRegression = isRegression;
        this.outputMax = outputMax;
        this.outputMin = outputMin;
        this.outputMean = outputMean;
        this.outputStdevs = outputStdevs;
        this.outputMae = outputMae;
    }

    /**
     * Called once for each result the launcher delivers.
     */
    @Override
    public final void onActivityResult(Object o) {
        // Throws ClassCastException if anything other than an ActivityResult arrives, which the
        // raw callback type does not rule out.
        ActivityResult result = (ActivityResult) o;
        PredictionFragment.onExportResult(fragment, characterSets, scrollView, inputNames, outputNames, nodeCounts, inputMax,
                inputMin, inputMean, inputStdevs, inputValues, weights, hasHidden2, hasHidden3, isRegression, outputMax, outputMin,
                outputMean, outputStdevs, outputMae, result);
    }
}
