/*
 * Packages a model load as a zero-argument Kotlin function. Construction only captures references,
 * and nothing is looked up until invoke() runs. invoke() then resolves the clicked view's id
 * through the fragment's resources and delegates to PredictionFragment.loadPredictionModel, then
 * returns Unit. Both mode values take the same path, so mode does not affect the outcome. The
 * holders and the layerSizes array are the same objects the creating listener holds.
 */
package app.training;

import android.view.View;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.PredictionFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * A deferred step that runs through invoke(). It resolves the clicked view's resource entry name
 * and hands its last three characters, the asset key, along with the captured state, to
 * PredictionFragment.loadPredictionModel.
 */
public final class ResourceLookupAction extends Lambda implements Function0 {
    /**
     * Chooses the switch branch in invoke(); both branches run the same steps.
     */
    public final int mode;
    public final PredictionFragment fragment;
    /**
     * Only its id is read, and only when invoke() runs, so the view must have an id that exists in
     * the fragment's resources.
     */
    public final View clickedView;
    public final ScrollView scrollView;
    /**
     * Shared array and holders, passed unchanged to loadPredictionModel.
     */
    public final int[] layerSizes;
    public final Ref.BooleanRef hasHidden2Flag;
    public final Ref.BooleanRef hasHidden3Flag;
    public final Ref.BooleanRef regressionModeFlag;
    public final Ref.ObjectRef inputHelperTexts;
    public final Ref.ObjectRef outputHelperTexts;
    public final Ref.ObjectRef inputMax;
    public final Ref.ObjectRef inputMin;
    public final Ref.ObjectRef inputMeans;
    public final Ref.ObjectRef inputStdevs;
    public final Ref.ObjectRef outputMax;
    public final Ref.ObjectRef outputMin;
    public final Ref.ObjectRef outputMeans;
    public final Ref.ObjectRef outputStdevs;
    public final Ref.ObjectRef maeValues;
    public final Ref.ObjectRef inputItemNames;
    public final Ref.ObjectRef outputItemNames;
    public final Ref.ObjectRef layerWeights;
    public final Ref.ObjectRef inputFlags;
    public final Ref.ObjectRef outputFlags;
    public final Ref.ObjectRef inputScaledMax;
    public final Ref.ObjectRef outputScaledMax;
    public final Ref.ObjectRef dataListValues;

    /**
     * super(0) gives the Kotlin Lambda an arity of 0, matching Function0. Argument order must stay
     * in step with ExtractFileClickListener, which passes the same list positionally, and swapped
     * refs still compile.
     */
    public ResourceLookupAction(PredictionFragment fragment, View clickedView, ScrollView scrollView, int[] layerSizes,
            Ref.BooleanRef hasHidden2Flag, Ref.BooleanRef hasHidden3Flag, Ref.BooleanRef regressionModeFlag, Ref.ObjectRef inputHelperTexts, Ref.ObjectRef outputHelperTexts, Ref.ObjectRef inputMax,
            Ref.ObjectRef inputMin, Ref.ObjectRef inputMeans, Ref.ObjectRef inputStdevs, Ref.ObjectRef outputMax, Ref.ObjectRef outputMin,
            Ref.ObjectRef outputMeans, Ref.ObjectRef outputStdevs, Ref.ObjectRef maeValues, Ref.ObjectRef inputItemNames, Ref.ObjectRef outputItemNames,
            Ref.ObjectRef layerWeights, Ref.ObjectRef inputFlags, Ref.ObjectRef outputFlags, Ref.ObjectRef inputScaledMax, Ref.ObjectRef outputScaledMax,
            Ref.ObjectRef dataListValues, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
        this.clickedView = clickedView;
        this.scrollView = scrollView;
        this.layerSizes = layerSizes;
        this.hasHidden2Flag = hasHidden2Flag;
        this.hasHidden3Flag = hasHidden3Flag;
        this.regressionModeFlag = regressionModeFlag;
        this.inputHelperTexts = inputHelperTexts;
        this.outputHelperTexts = outputHelperTexts;
        this.inputMax = inputMax;
        this.inputMin = inputMin;
        this.inputMeans = inputMeans;
        this.inputStdevs = inputStdevs;
        this.outputMax = outputMax;
        this.outputMin = outputMin;
        this.outputMeans = outputMeans;
        this.outputStdevs = outputStdevs;
        this.maeValues = maeValues;
        this.inputItemNames = inputItemNames;
        this.outputItemNames = outputItemNames;
        this.layerWeights = layerWeights;
        this.inputFlags = inputFlags;
        this.outputFlags = outputFlags;
        this.inputScaledMax = inputScaledMax;
        this.outputScaledMax = outputScaledMax;
        this.dataListValues = dataListValues;
    }

    /**
     * Needs an attached fragment when called, because getResources() throws IllegalStateException
     * otherwise.
     */
    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    PredictionFragment fragment = this.fragment;
                    // The clicked view's resource entry name; its last three characters are passed on as
                    // the asset key
                    String resourceEntryName = fragment.getResources().getResourceEntryName(clickedView.getId());
                    // takeLast gives the whole name when it has fewer than three characters: "ab"
                    // stays "ab", while "model_a01" gives "a01".
                    String entrySuffix = StringsKt.takeLast(resourceEntryName, 3);
                    // Arguments must match loadPredictionModel's order, with the key last.
                    // clickedView itself is not passed on, only the key derived from it.
                    PredictionFragment.loadPredictionModel(fragment, scrollView, layerSizes, hasHidden2Flag, hasHidden3Flag, regressionModeFlag,
                            inputHelperTexts, outputHelperTexts, inputMax, inputMin, inputMeans, inputStdevs, outputMax, outputMin,
                            outputMeans, outputStdevs, maeValues, inputItemNames, outputItemNames, layerWeights, inputFlags,
                            outputFlags, inputScaledMax, outputScaledMax, dataListValues, entrySuffix);
                    // Unit is the result Kotlin callers of Function0 expect from a call made only
                    // for its effects.
                    return Unit.INSTANCE;
                }
            default:
                {
                    PredictionFragment fragment = this.fragment;
                    // A view with View.NO_ID, or an id not defined in resources, makes
                    // getResourceEntryName throw Resources.NotFoundException, which invoke() does
                    // not catch.
                    String resourceEntryName = fragment.getResources().getResourceEntryName(clickedView.getId());
                    String entrySuffix = StringsKt.takeLast(resourceEntryName, 3);
                    // Identical to the mode 0 call; keep the two in step when changing either.
                    PredictionFragment.loadPredictionModel(fragment, scrollView, layerSizes, hasHidden2Flag, hasHidden3Flag, regressionModeFlag,
                            inputHelperTexts, outputHelperTexts, inputMax, inputMin, inputMeans, inputStdevs, outputMax, outputMin,
                            outputMeans, outputStdevs, maeValues, inputItemNames, outputItemNames, layerWeights, inputFlags,
                            outputFlags, inputScaledMax, outputScaledMax, dataListValues, entrySuffix);
                    return Unit.INSTANCE;
                }
        }
    }
}
