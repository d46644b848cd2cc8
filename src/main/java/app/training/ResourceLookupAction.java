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
    public final int mode;
    public final PredictionFragment fragment;
    public final View clickedView;
    public final ScrollView scrollView;
    public final int[] neuronsInTheLayer;
    public final Ref.BooleanRef hiddenLayer2Exists;
    public final Ref.BooleanRef hiddenLayer3Exists;
    public final Ref.BooleanRef isRegression;
    public final Ref.ObjectRef inputItemHelperTexts;
    public final Ref.ObjectRef outputItemHelperTexts;
    public final Ref.ObjectRef inputDataMax;
    public final Ref.ObjectRef inputDataMin;
    public final Ref.ObjectRef inputDataMean;
    public final Ref.ObjectRef inputDataStdevs;
    public final Ref.ObjectRef outputDataMax;
    public final Ref.ObjectRef outputDataMin;
    public final Ref.ObjectRef outputDataMean;
    public final Ref.ObjectRef outputDataStdevs;
    public final Ref.ObjectRef outputDataMae;
    public final Ref.ObjectRef inputItemList;
    public final Ref.ObjectRef outputItemList;
    public final Ref.ObjectRef needActDataContainer;
    public final Ref.ObjectRef inputDataBooleanArray;
    public final Ref.ObjectRef outputDataBooleanArray;
    public final Ref.ObjectRef inputDataAbsMax;
    public final Ref.ObjectRef outputDataAbsMax;
    public final Ref.ObjectRef inputDataFirstData;

    /**
     * super(0) gives the Kotlin Lambda an arity of 0, matching Function0. Argument order must stay
     * in step with ExtractFileClickListener, which passes the same list positionally, and swapped
     * refs still compile.
     */
    public ResourceLookupAction(PredictionFragment fragment, View clickedView, ScrollView scrollView, int[] neuronsInTheLayer,
            Ref.BooleanRef hiddenLayer2Exists, Ref.BooleanRef hiddenLayer3Exists, Ref.BooleanRef isRegression, Ref.ObjectRef inputItemHelperTexts, Ref.ObjectRef outputItemHelperTexts, Ref.ObjectRef inputDataMax,
            Ref.ObjectRef inputDataMin, Ref.ObjectRef inputDataMean, Ref.ObjectRef inputDataStdevs, Ref.ObjectRef outputDataMax, Ref.ObjectRef outputDataMin,
            Ref.ObjectRef outputDataMean, Ref.ObjectRef outputDataStdevs, Ref.ObjectRef outputDataMae, Ref.ObjectRef inputItemList, Ref.ObjectRef outputItemList,
            Ref.ObjectRef needActDataContainer, Ref.ObjectRef inputDataBooleanArray, Ref.ObjectRef outputDataBooleanArray, Ref.ObjectRef inputDataAbsMax, Ref.ObjectRef outputDataAbsMax,
            Ref.ObjectRef inputDataFirstData, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
        this.clickedView = clickedView;
        this.scrollView = scrollView;
        this.neuronsInTheLayer = neuronsInTheLayer;
        this.hiddenLayer2Exists = hiddenLayer2Exists;
        this.hiddenLayer3Exists = hiddenLayer3Exists;
        this.isRegression = isRegression;
        this.inputItemHelperTexts = inputItemHelperTexts;
        this.outputItemHelperTexts = outputItemHelperTexts;
        this.inputDataMax = inputDataMax;
        this.inputDataMin = inputDataMin;
        this.inputDataMean = inputDataMean;
        this.inputDataStdevs = inputDataStdevs;
        this.outputDataMax = outputDataMax;
        this.outputDataMin = outputDataMin;
        this.outputDataMean = outputDataMean;
        this.outputDataStdevs = outputDataStdevs;
        this.outputDataMae = outputDataMae;
        this.inputItemList = inputItemList;
        this.outputItemList = outputItemList;
        this.needActDataContainer = needActDataContainer;
        this.inputDataBooleanArray = inputDataBooleanArray;
        this.outputDataBooleanArray = outputDataBooleanArray;
        this.inputDataAbsMax = inputDataAbsMax;
        this.outputDataAbsMax = outputDataAbsMax;
        this.inputDataFirstData = inputDataFirstData;
    }

    @Override
    public final Object invoke() {
        // Both branches are identical, so mode does not affect what is extracted.
        switch (mode) {
            case 0:
                {
                    // The id is read when invoke runs, not when the action was built, so the
                    // clicked view's id at that moment decides the name.
                    PredictionFragment fragment = this.fragment;
                    // The clicked view's resource entry name; its last three characters are passed on as
                    // the asset key
                    String resourceEntryName = fragment.getResources().getResourceEntryName(clickedView.getId());
                    String entrySuffix = StringsKt.takeLast(resourceEntryName, 3);
                    PredictionFragment.loadPredictionModel(fragment, scrollView, neuronsInTheLayer, hiddenLayer2Exists, hiddenLayer3Exists, isRegression,
                            inputItemHelperTexts, outputItemHelperTexts, inputDataMax, inputDataMin, inputDataMean, inputDataStdevs, outputDataMax, outputDataMin,
                            outputDataMean, outputDataStdevs, outputDataMae, inputItemList, outputItemList, needActDataContainer, inputDataBooleanArray,
                            outputDataBooleanArray, inputDataAbsMax, outputDataAbsMax, inputDataFirstData, entrySuffix);
                    // Function0 must return an object, and Unit.INSTANCE stands for no result.
                    return Unit.INSTANCE;
                }
            default:
                {
                    PredictionFragment fragment = this.fragment;
                    String resourceEntryName = fragment.getResources().getResourceEntryName(clickedView.getId());
                    String entrySuffix = StringsKt.takeLast(resourceEntryName, 3);
                    PredictionFragment.loadPredictionModel(fragment, scrollView, neuronsInTheLayer, hiddenLayer2Exists, hiddenLayer3Exists, isRegression,
                            inputItemHelperTexts, outputItemHelperTexts, inputDataMax, inputDataMin, inputDataMean, inputDataStdevs, outputDataMax, outputDataMin,
                            outputDataMean, outputDataStdevs, outputDataMae, inputItemList, outputItemList, needActDataContainer, inputDataBooleanArray,
                            outputDataBooleanArray, inputDataAbsMax, outputDataAbsMax, inputDataFirstData, entrySuffix);
                    return Unit.INSTANCE;
                }
        }
    }
}
