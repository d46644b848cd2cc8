/*
 * Run on the main looper by NetworkFileLoader after a network file import or extraction. It hides
 * the activity's loading spinner and passes the layer array, three flags and nineteen Ref holders
 * to PredictionFragment.populateFromDatabase. It is posted whether the database work succeeded or
 * not. The holders are the same objects the loader received, so anything populateFromDatabase
 * writes into their element fields is visible to every other code that holds them. Both state
 * values run identical code; state only records which loader branch posted it.
 */
package app.training;

import android.view.View;
import android.widget.ProgressBar;

import selvevel.inagakih.nn4n.PredictionFragment;
import selvevel.inagakih.nn4n.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Runnable posted to the main looper after a network file has been imported or
 * extracted: hides the loading bar and hands the captured references to
 * {@link PredictionFragment#populateFromDatabase}.
 */
public final class UiUpdateTask implements Runnable {

    /**
     * Supplies the activity in which the spinner is looked up, and is the first argument of
     * populateFromDatabase. It must still be attached when run executes, because requireActivity
     * throws otherwise.
     */
    public final PredictionFragment fragment;
    /**
     * The same array object the loader holds, not a copy, so entries changed by the callee are
     * seen by the caller too.
     */
    public final int[] neuronsInTheLayer;
    /**
     * Flag holders that run itself never reads; they only travel on to populateFromDatabase.
     */
    public final Ref.BooleanRef hiddenLayer2Exists;
    public final Ref.BooleanRef hiddenLayer3Exists;
    public final Ref.BooleanRef isRegression;
    /**
     * Helper-text holders, passed in the same order populateFromDatabase takes them.
     */
    public final Ref.ObjectRef inputItemHelperTexts;
    public final Ref.ObjectRef outputItemHelperTexts;
    /**
     * The four input statistics holders (max, min, mean, stdevs) keep this order in the
     * constructor, the fields and the final call.
     */
    public final Ref.ObjectRef inputDataMax;
    public final Ref.ObjectRef inputDataMin;
    public final Ref.ObjectRef inputDataMean;
    public final Ref.ObjectRef inputDataStdevs;
    /**
     * The output statistics holders follow the same max, min, mean, stdevs order as the input
     * ones.
     */
    public final Ref.ObjectRef outputDataMax;
    public final Ref.ObjectRef outputDataMin;
    public final Ref.ObjectRef outputDataMean;
    public final Ref.ObjectRef outputDataStdevs;
    /**
     * Last of the output statistics; it sits between the stdevs holder and the item lists in every
     * argument list here.
     */
    public final Ref.ObjectRef outputDataMae;
    /**
     * Item-list holders, passed on untouched.
     */
    public final Ref.ObjectRef inputItemList;
    public final Ref.ObjectRef outputItemList;
    /**
     * Filled from the constructor argument needActDataContainer and passed to populateFromDatabase
     * in that same position.
     */
    public final Ref.ObjectRef parameter;
    /**
     * Boolean-array holders for inputs and outputs, passed on untouched.
     */
    public final Ref.ObjectRef inputDataBooleanArray;
    public final Ref.ObjectRef outputDataBooleanArray;
    /**
     * Absolute-maximum holders for inputs and outputs.
     */
    public final Ref.ObjectRef inputDataAbsMax;
    public final Ref.ObjectRef outputDataAbsMax;
    /**
     * 0 when posted by the loader's import branch, 1 when posted by its extraction branch. run
     * takes the same path for any value.
     */
    public final int state;
    /**
     * Last holder in every argument list. In the extraction path the loader supplies it from the
     * field where it had stored its own inputDataFirstData argument.
     */
    public final Ref.ObjectRef inputDataFirstData;

    /**
     * @param fragment calling fragment
     * @param state    0 after an import, 1 after an extraction; both run the same code
     */
    public UiUpdateTask(PredictionFragment fragment,
                 int[] neuronsInTheLayer,
                 Ref.BooleanRef hiddenLayer2Exists,
                 Ref.BooleanRef hiddenLayer3Exists,
                 Ref.BooleanRef isRegression,
                 Ref.ObjectRef inputItemHelperTexts,
                 Ref.ObjectRef outputItemHelperTexts,
                 Ref.ObjectRef inputDataMax,
                 Ref.ObjectRef inputDataMin,
                 Ref.ObjectRef inputDataMean,
                 Ref.ObjectRef inputDataStdevs,
                 Ref.ObjectRef outputDataMax,
                 Ref.ObjectRef outputDataMin,
                 Ref.ObjectRef outputDataMean,
                 Ref.ObjectRef outputDataStdevs,
                 Ref.ObjectRef outputDataMae,
                 Ref.ObjectRef inputItemList,
                 Ref.ObjectRef outputItemList,
                 Ref.ObjectRef needActDataContainer,
                 Ref.ObjectRef inputDataBooleanArray,
                 Ref.ObjectRef outputDataBooleanArray,
                 Ref.ObjectRef inputDataAbsMax,
                 Ref.ObjectRef outputDataAbsMax,
                 Ref.ObjectRef inputDataFirstData,
                 int state) {
        // Stores each argument under the field of the same name, except needActDataContainer,
        // which goes to parameter. Nothing is checked here, so a null argument only surfaces when
        // run executes.
        this.state = state;
        this.fragment = fragment;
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
        this.parameter = needActDataContainer;
        this.inputDataBooleanArray = inputDataBooleanArray;
        this.outputDataBooleanArray = outputDataBooleanArray;
        this.inputDataAbsMax = inputDataAbsMax;
        this.outputDataAbsMax = outputDataAbsMax;
        this.inputDataFirstData = inputDataFirstData;
    }

    /**
     * Hides the spinner and then fills the fragment from the database, in that order. A null
     * holder or a detached fragment makes run throw before either step.
     */
    @Override
    public void run() {
        // Case 0 and default hold the same statements; only the closing return or break differs,
        // and both end run the same way.
        switch(state) {
            case 0: {
                final PredictionFragment fragment = this.fragment;
                // All the null checks run before the spinner is touched. If any holder is null,
                // run throws, the spinner stays as it was and populateFromDatabase is not called.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                int[] neuronsInTheLayer = this.neuronsInTheLayer;
                Intrinsics.checkNotNullParameter(neuronsInTheLayer, "$neuronsInTheLayer");
                Ref.BooleanRef hiddenLayer2Exists = this.hiddenLayer2Exists;
                Intrinsics.checkNotNullParameter(hiddenLayer2Exists, "$hiddenLayer2Exist");
                Ref.BooleanRef hiddenLayer3Exists = this.hiddenLayer3Exists;
                Intrinsics.checkNotNullParameter(hiddenLayer3Exists, "$hiddenLayer3Exist");
                Ref.BooleanRef isRegression = this.isRegression;
                Intrinsics.checkNotNullParameter(isRegression, "$isRegression");
                Ref.ObjectRef inputItemHelperTexts = this.inputItemHelperTexts;
                Intrinsics.checkNotNullParameter(inputItemHelperTexts, "$inputItemHelperTextList");
                Ref.ObjectRef outputItemHelperTexts = this.outputItemHelperTexts;
                Intrinsics.checkNotNullParameter(outputItemHelperTexts, "$outputItemHelperTextList");
                Ref.ObjectRef inputDataMax = this.inputDataMax;
                Intrinsics.checkNotNullParameter(inputDataMax, "$inputDataMax");
                Ref.ObjectRef inputDataMin = this.inputDataMin;
                Intrinsics.checkNotNullParameter(inputDataMin, "$inputDataMin");
                Ref.ObjectRef inputDataMean = this.inputDataMean;
                Intrinsics.checkNotNullParameter(inputDataMean, "$inputDataMean");
                Ref.ObjectRef inputDataStdevs = this.inputDataStdevs;
                Intrinsics.checkNotNullParameter(inputDataStdevs, "$inputDataStdevs");
                Ref.ObjectRef outputDataMax = this.outputDataMax;
                Intrinsics.checkNotNullParameter(outputDataMax, "$outputDataMax");
                Ref.ObjectRef outputDataMin = this.outputDataMin;
                Intrinsics.checkNotNullParameter(outputDataMin, "$outputDataMin");
                Ref.ObjectRef outputDataMean = this.outputDataMean;
                Intrinsics.checkNotNullParameter(outputDataMean, "$outputDataMean");
                Ref.ObjectRef outputDataStdevs = this.outputDataStdevs;
                Intrinsics.checkNotNullParameter(outputDataStdevs, "$outputDataStdevs");
                Ref.ObjectRef outputDataMae = this.outputDataMae;
                Intrinsics.checkNotNullParameter(outputDataMae, "$outputDataMae");
                Ref.ObjectRef inputItemList = this.inputItemList;
                Intrinsics.checkNotNullParameter(inputItemList, "$inputItemList");
                Ref.ObjectRef outputItemList = this.outputItemList;
                Intrinsics.checkNotNullParameter(outputItemList, "$outputItemList");
                Ref.ObjectRef needActDataContainer = this.parameter;
                Intrinsics.checkNotNullParameter(needActDataContainer, "$parameter");
                Ref.ObjectRef inputDataBooleanArray = this.inputDataBooleanArray;
                Intrinsics.checkNotNullParameter(inputDataBooleanArray, "$inputDataBooleanArray");
                Ref.ObjectRef outputDataBooleanArray = this.outputDataBooleanArray;
                Intrinsics.checkNotNullParameter(outputDataBooleanArray, "$outputDataBooleanArray");
                Ref.ObjectRef inputDataAbsMax = this.inputDataAbsMax;
                Intrinsics.checkNotNullParameter(inputDataAbsMax, "$inputDataAbsMax");
                Ref.ObjectRef outputDataAbsMax = this.outputDataAbsMax;
                Intrinsics.checkNotNullParameter(outputDataAbsMax, "$outputDataAbsMax");
                Ref.ObjectRef inputDataFirstData = this.inputDataFirstData;
                Intrinsics.checkNotNullParameter(inputDataFirstData, "$inputDataFirstData");
                // findViewById returns null when the activity's layout has no view with this id,
                // and setVisibility on the next line would then throw NullPointerException. The
                // view found must be a ProgressBar for the cast to succeed.
                final ProgressBar predictionLoadingBar = (ProgressBar) fragment.requireActivity().findViewById(R.id.progressSpinner);
                // INVISIBLE hides the bar but keeps its layout space, unlike GONE.
                predictionLoadingBar.setVisibility(View.INVISIBLE);
                // Called after the spinner is hidden, so an exception from populateFromDatabase
                // still leaves the spinner hidden. The fragment is passed explicitly as the first
                // argument of this static method.
                PredictionFragment.populateFromDatabase(fragment, neuronsInTheLayer, hiddenLayer2Exists, hiddenLayer3Exists, isRegression, inputItemHelperTexts, outputItemHelperTexts, inputDataMax, inputDataMin, inputDataMean, inputDataStdevs, outputDataMax, outputDataMin, outputDataMean, outputDataStdevs, outputDataMae, inputItemList, outputItemList, needActDataContainer, inputDataBooleanArray, outputDataBooleanArray, inputDataAbsMax, outputDataAbsMax, inputDataFirstData);
                // Ends run without falling into the default branch.
                return;
            }

            // Reached for state 1 and any other non-zero value; the statements match case 0 one
            // for one.
            default: {
                final PredictionFragment fragment = this.fragment;
                // Same null-check sequence as case 0; any failure stops run before the UI is
                // changed.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                int[] neuronsInTheLayer = this.neuronsInTheLayer;
                Intrinsics.checkNotNullParameter(neuronsInTheLayer, "$neuronsInTheLayer");
                Ref.BooleanRef hiddenLayer2Exists = this.hiddenLayer2Exists;
                Intrinsics.checkNotNullParameter(hiddenLayer2Exists, "$hiddenLayer2Exist");
                Ref.BooleanRef hiddenLayer3Exists = this.hiddenLayer3Exists;
                Intrinsics.checkNotNullParameter(hiddenLayer3Exists, "$hiddenLayer3Exist");
                Ref.BooleanRef isRegression = this.isRegression;
                Intrinsics.checkNotNullParameter(isRegression, "$isRegression");
                Ref.ObjectRef inputItemHelperTexts = this.inputItemHelperTexts;
                Intrinsics.checkNotNullParameter(inputItemHelperTexts, "$inputItemHelperTextList");
                Ref.ObjectRef outputItemHelperTexts = this.outputItemHelperTexts;
                Intrinsics.checkNotNullParameter(outputItemHelperTexts, "$outputItemHelperTextList");
                Ref.ObjectRef inputDataMax = this.inputDataMax;
                Intrinsics.checkNotNullParameter(inputDataMax, "$inputDataMax");
                Ref.ObjectRef inputDataMin = this.inputDataMin;
                Intrinsics.checkNotNullParameter(inputDataMin, "$inputDataMin");
                Ref.ObjectRef inputDataMean = this.inputDataMean;
                Intrinsics.checkNotNullParameter(inputDataMean, "$inputDataMean");
                Ref.ObjectRef inputDataStdevs = this.inputDataStdevs;
                Intrinsics.checkNotNullParameter(inputDataStdevs, "$inputDataStdevs");
                Ref.ObjectRef outputDataMax = this.outputDataMax;
                Intrinsics.checkNotNullParameter(outputDataMax, "$outputDataMax");
                Ref.ObjectRef outputDataMin = this.outputDataMin;
                Intrinsics.checkNotNullParameter(outputDataMin, "$outputDataMin");
                Ref.ObjectRef outputDataMean = this.outputDataMean;
                Intrinsics.checkNotNullParameter(outputDataMean, "$outputDataMean");
                Ref.ObjectRef outputDataStdevs = this.outputDataStdevs;
                Intrinsics.checkNotNullParameter(outputDataStdevs, "$outputDataStdevs");
                Ref.ObjectRef outputDataMae = this.outputDataMae;
                Intrinsics.checkNotNullParameter(outputDataMae, "$outputDataMae");
                Ref.ObjectRef inputItemList = this.inputItemList;
                Intrinsics.checkNotNullParameter(inputItemList, "$inputItemList");
                Ref.ObjectRef outputItemList = this.outputItemList;
                Intrinsics.checkNotNullParameter(outputItemList, "$outputItemList");
                Ref.ObjectRef needActDataContainer = this.parameter;
                Intrinsics.checkNotNullParameter(needActDataContainer, "$parameter");
                Ref.ObjectRef inputDataBooleanArray = this.inputDataBooleanArray;
                Intrinsics.checkNotNullParameter(inputDataBooleanArray, "$inputDataBooleanArray");
                Ref.ObjectRef outputDataBooleanArray = this.outputDataBooleanArray;
                Intrinsics.checkNotNullParameter(outputDataBooleanArray, "$outputDataBooleanArray");
                Ref.ObjectRef inputDataAbsMax = this.inputDataAbsMax;
                Intrinsics.checkNotNullParameter(inputDataAbsMax, "$inputDataAbsMax");
                Ref.ObjectRef outputDataAbsMax = this.outputDataAbsMax;
                Intrinsics.checkNotNullParameter(outputDataAbsMax, "$outputDataAbsMax");
                Ref.ObjectRef inputDataFirstData = this.inputDataFirstData;
                Intrinsics.checkNotNullParameter(inputDataFirstData, "$inputDataFirstData");
                // The spinner lookup has the same precondition as in case 0: the activity's layout
                // must contain a ProgressBar with this id.
                final ProgressBar predictionLoadingBar = (ProgressBar) fragment.requireActivity().findViewById(R.id.progressSpinner);
                predictionLoadingBar.setVisibility(View.INVISIBLE);
                // Identical call to case 0, with the same holders in the same order.
                PredictionFragment.populateFromDatabase(fragment, neuronsInTheLayer, hiddenLayer2Exists, hiddenLayer3Exists, isRegression, inputItemHelperTexts, outputItemHelperTexts, inputDataMax, inputDataMin, inputDataMean, inputDataStdevs, outputDataMax, outputDataMin, outputDataMean, outputDataStdevs, outputDataMae, inputItemList, outputItemList, needActDataContainer, inputDataBooleanArray, outputDataBooleanArray, inputDataAbsMax, outputDataAbsMax, inputDataFirstData);
                break;
            }
        }
    }
}
