/*
 * Shows a confirmation dialog titled "Delete Neural Network File" when its view is clicked.
 * onClick gets the theme colour from colorValues and builds a new PredictionResetTask around the
 * shared holders. It passes that task to an OptionDialogFragment as its action and shows the
 * dialog on the activity's fragment manager. The listener itself changes nothing. All state lives
 * in the Kotlin Ref holders and the layerSizes array, which it shares with its creator and passes
 * on as the same objects.
 */
package app.training;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Ref;

import selvevel.inagakih.nn4n.PredictionFragment;

/**
 * Holds only references handed in at construction, and none of its fields is ever reassigned.
 */
public final class DeleteFileClickListener implements View.OnClickListener {
    /**
     * Owns the dialog: it is passed to the colour lookup and the reset task, and its activity's
     * fragment manager shows the dialog.
     */
    public final PredictionFragment fragment;
    /**
     * Read only for the colour, once per click, so changes to the array's contents show up in the
     * next dialog.
     */
    public final String[] colorValues;
    public final int[] layerSizes;
    /**
     * Each Ref wraps one mutable element field, so every owner of the same holder sees one shared
     * value.
     */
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
     * Flags and holders must stay in the order PredictionResetTask expects, because same-typed
     * arguments swapped by mistake still compile. The layerSizes array is kept by reference, not
     * copied.
     */
    public DeleteFileClickListener(PredictionFragment fragment, String[] colorValues, int[] layerSizes, Ref.BooleanRef hasHidden2Flag,
            Ref.BooleanRef hasHidden3Flag, Ref.BooleanRef regressionModeFlag, Ref.ObjectRef inputHelperTexts, Ref.ObjectRef outputHelperTexts, Ref.ObjectRef inputMax, Ref.ObjectRef inputMin,
            Ref.ObjectRef inputMeans, Ref.ObjectRef inputStdevs, Ref.ObjectRef outputMax, Ref.ObjectRef outputMin, Ref.ObjectRef outputMeans,
            Ref.ObjectRef outputStdevs, Ref.ObjectRef maeValues, Ref.ObjectRef inputItemNames, Ref.ObjectRef outputItemNames, Ref.ObjectRef layerWeights,
            Ref.ObjectRef inputFlags, Ref.ObjectRef outputFlags, Ref.ObjectRef inputScaledMax, Ref.ObjectRef outputScaledMax, Ref.ObjectRef dataListValues) {
        // Plain assignments with no null checks, so a null fragment fails no earlier than the
        // first click.
        this.fragment = fragment;
        this.colorValues = colorValues;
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
     * Needs the fragment to be attached, because requireActivity() throws IllegalStateException
     * when it is not.
     */
    @Override
    public final void onClick(View view) {
        PredictionFragment fragment = this.fragment;
        // A new task and dialog are built on each click, so neither carries anything over from an
        // earlier click. The title and button label are fixed literals, and colorValues is used
        // only for the colour, never passed to the task.
        DialogFragment confirmDialog = new OptionDialogFragment(PredictionFragment.getColorThemeName(fragment, colorValues),
                "Delete Neural Network File", "DELETE", "",
                new PredictionResetTask(fragment, layerSizes, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, inputHelperTexts, outputHelperTexts, inputMax,
                        inputMin, inputMeans, inputStdevs, outputMax, outputMin, outputMeans, outputStdevs, maeValues,
                        inputItemNames, outputItemNames, layerWeights, inputFlags, outputFlags, inputScaledMax, outputScaledMax,
                        dataListValues));
        // The dialog is registered under "neuralNetworkFileDel" on the activity's fragment manager
        // rather than the parent one, and nothing checks for an existing entry. So this path does
        // not share the single "dialog" tag used when extracting.
        confirmDialog.show(fragment.requireActivity().getSupportFragmentManager(), "neuralNetworkFileDel");
    }
}
