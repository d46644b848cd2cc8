/*
 * Resets the prediction screen when invoked as a Kotlin Function0. It shows "-" as the file name,
 * deletes the app database and then runs PredictionFragment.populateFromDatabase again with the
 * holders it was built with. The holders are Kotlin Ref objects and an int array, shared with the
 * code that created the task rather than copied. Any element that populateFromDatabase assigns
 * into them is therefore seen by that code after invoke returns. The steps run in a fixed order:
 * label, database deletion, repopulation.
 */
package app.training;

import android.content.Context;

import selvevel.inagakih.nn4n.PredictionFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class PredictionResetTask extends Lambda implements Function0 {

    /**
     * The array is shared by reference, so writes to its entries during repopulation also reach
     * the creator.
     */
    public final int[] layerSizes;
    public final Ref.BooleanRef hasHidden2Flag, hasHidden3Flag, regressionModeFlag;
    public final Ref.ObjectRef inputHelperTexts, outputHelperTexts, inputMax, inputMin, inputMeans, inputStdevs, outputMax, outputMin, outputMeans, outputStdevs;
    public final Ref.ObjectRef maeValues, inputItemNames, outputItemNames, layerWeights, inputFlags, outputFlags, inputScaledMax, outputScaledMax, dataListValues;
    public final PredictionFragment fragment;

    /**
     * Stores each reference unchanged. The same Ref objects are handed to populateFromDatabase on
     * every invoke, so repeated calls keep writing into the same holders.
     */
    public PredictionResetTask(
            PredictionFragment         fragment,
            int[]                      layerSizes,
            Ref.BooleanRef             hasHidden2Flag,
            Ref.BooleanRef             hasHidden3Flag,
            Ref.BooleanRef             regressionModeFlag,
            Ref.ObjectRef              inputHelperTexts,
            Ref.ObjectRef              outputHelperTexts,
            Ref.ObjectRef              inputMax,
            Ref.ObjectRef              inputMin,
            Ref.ObjectRef              inputMeans,
            Ref.ObjectRef              inputStdevs,
            Ref.ObjectRef              outputMax,
            Ref.ObjectRef              outputMin,
            Ref.ObjectRef              outputMeans,
            Ref.ObjectRef              outputStdevs,
            Ref.ObjectRef              maeValues,
            Ref.ObjectRef              inputItemNames,
            Ref.ObjectRef              outputItemNames,
            Ref.ObjectRef              layerWeights,
            Ref.ObjectRef              inputFlags,
            Ref.ObjectRef              outputFlags,
            Ref.ObjectRef              inputScaledMax,
            Ref.ObjectRef              outputScaledMax,
            Ref.ObjectRef              dataListValues
    ) {
        // Arity 0 tells Kotlin's Lambda base class that this matches Function0.invoke(), which
        // takes no argument.
        super(0);
        this.fragment           = fragment;
        this.layerSizes         = layerSizes;
        this.hasHidden2Flag     = hasHidden2Flag;
        this.hasHidden3Flag     = hasHidden3Flag;
        this.regressionModeFlag = regressionModeFlag;
        this.inputHelperTexts   = inputHelperTexts;
        this.outputHelperTexts  = outputHelperTexts;
        this.inputMax           = inputMax;
        this.inputMin           = inputMin;
        this.inputMeans         = inputMeans;
        this.inputStdevs        = inputStdevs;
        this.outputMax          = outputMax;
        this.outputMin          = outputMin;
        this.outputMeans        = outputMeans;
        this.outputStdevs       = outputStdevs;
        this.maeValues          = maeValues;
        this.inputItemNames     = inputItemNames;
        this.outputItemNames    = outputItemNames;
        this.layerWeights       = layerWeights;
        this.inputFlags         = inputFlags;
        this.outputFlags        = outputFlags;
        this.inputScaledMax     = inputScaledMax;
        this.outputScaledMax    = outputScaledMax;
        this.dataListValues     = dataListValues;
    }

    @Override
    public final Object invoke() {
        // The label is reset first and without condition, even when no context is available below.
        fragment.binding.predictionFileName.setText("-");
        Context context = fragment.getContext();
        // getContext() is null while the fragment is not attached to a host. The database is then
        // left in place, but repopulation still runs.
        if (context != null) {
            // deleteDatabase removes the named database from the app's private storage. It runs
            // before the repopulation call, so that call starts after the deletion.
            context.deleteDatabase("nn4nDatabase.db");
        }
        // The argument order must match populateFromDatabase exactly: the fragment, the layer
        // sizes, the three flags, then the nineteen holders.
        PredictionFragment.populateFromDatabase(fragment, layerSizes, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, inputHelperTexts, outputHelperTexts, inputMax, inputMin, inputMeans, inputStdevs, outputMax, outputMin, outputMeans, outputStdevs, maeValues, inputItemNames, outputItemNames, layerWeights, inputFlags, outputFlags, inputScaledMax, outputScaledMax, dataListValues);
        // Unit.INSTANCE is Kotlin's "no value" result that Function0 callers expect.
        return Unit.INSTANCE;
    }
    
}
