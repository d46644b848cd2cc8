/*
 * Opens the extract confirmation dialog on the parent fragment manager, first dismissing any
 * DialogFragment registered there under the tag "dialog". onClick then builds an
 * OptionDialogFragment whose action is a ResourceLookupAction created from the clicked view and
 * the shared holders. It shows that dialog only if the tag is free. The two branches differ only
 * in the message string resource and the lookup mode, and both read the theme colour from
 * colorValues at click time. The model state sits in Ref holders and the layerSizes array, which
 * are only passed along here.
 */
package app.training;

import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import selvevel.inagakih.nn4n.PredictionFragment;
import selvevel.inagakih.nn4n.R;

import kotlin.jvm.internal.Ref;

/**
 * Opens the extract confirmation, coloured from colorValues. It hands the dialog a
 * ResourceLookupAction that carries the same captured state. Mode 0 picks one message string and
 * lookup mode 0. Every other value picks the other string and lookup mode 1, so modes above 1
 * behave like 1.
 */
public final class ExtractFileClickListener implements View.OnClickListener {
    // Selects the message resource and the mode handed to ResourceLookupAction
    public final int mode;
    /**
     * Supplies the parent fragment manager, the resources and the colour theme, and is handed on
     * to the lookup action.
     */
    public final PredictionFragment fragment;
    public final String[] colorValues;
    /**
     * Only forwarded to ResourceLookupAction, never read here.
     */
    public final ScrollView scrollView;
    public final int[] layerSizes;
    /**
     * Kotlin Ref holders whose element field can be reassigned by any owner, so the action built
     * on a click gets the current holders, not snapshots.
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
     * Arguments are positional and most share one type, so swapping two flags or two holders
     * still compiles. Keep the order identical to ResourceLookupAction's constructor. The layerSizes
     * array is stored by reference, not copied, so later writes to it through other holders are
     * seen here.
     */
    public ExtractFileClickListener(PredictionFragment fragment, String[] colorValues, ScrollView scrollView, int[] layerSizes,
            Ref.BooleanRef hasHidden2Flag, Ref.BooleanRef hasHidden3Flag, Ref.BooleanRef regressionModeFlag, Ref.ObjectRef inputHelperTexts, Ref.ObjectRef outputHelperTexts, Ref.ObjectRef inputMax,
            Ref.ObjectRef inputMin, Ref.ObjectRef inputMeans, Ref.ObjectRef inputStdevs, Ref.ObjectRef outputMax, Ref.ObjectRef outputMin,
            Ref.ObjectRef outputMeans, Ref.ObjectRef outputStdevs, Ref.ObjectRef maeValues, Ref.ObjectRef inputItemNames, Ref.ObjectRef outputItemNames,
            Ref.ObjectRef layerWeights, Ref.ObjectRef inputFlags, Ref.ObjectRef outputFlags, Ref.ObjectRef inputScaledMax, Ref.ObjectRef outputScaledMax,
            Ref.ObjectRef dataListValues, int mode) {
        // Every field is final and set once, and nothing is copied.
        this.mode = mode;
        this.fragment = fragment;
        this.colorValues = colorValues;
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
     * Requires the fragment to be attached to a fragment manager, because
     * getParentFragmentManager() throws IllegalStateException otherwise.
     */
    @Override
    public final void onClick(View view) {
        // Negative modes also take the default branch, so -1 behaves like 1.
        switch (mode) {
            case 0:
                {
                    PredictionFragment fragment = this.fragment;
                    // Close a dialog that is still shown before opening a new one
                    Fragment existing = fragment.getParentFragmentManager().findFragmentByTag("dialog");
                    DialogFragment openDialog;
                    // An entry under "dialog" that is not a DialogFragment is left in place. It
                    // keeps the tag taken, so the check before show() then skips the new dialog.
                    if (existing instanceof DialogFragment) {
                        openDialog = (DialogFragment) existing;
                    } else {
                        openDialog = null;
                    }
                    if (openDialog != null) {
                        openDialog.dismiss();
                    }
                    // Colour and message are resolved on each click, so changes to colorValues
                    // between clicks are picked up.
                    String color = PredictionFragment.getColorThemeName(fragment, colorValues);
                    String message = fragment.getResources().getString(R.string.extract_sample_data_1);
                    // Gets the clicked view, not a stored one. ResourceLookupAction later derives
                    // its key from this view's resource id, so the listener must sit on a view
                    // that has an id.
                    ResourceLookupAction action = new ResourceLookupAction(fragment, view, scrollView, layerSizes, hasHidden2Flag,
                            hasHidden3Flag, regressionModeFlag, inputHelperTexts, outputHelperTexts, inputMax, inputMin, inputMeans, inputStdevs, outputMax,
                            outputMin, outputMeans, outputStdevs, maeValues, inputItemNames, outputItemNames, layerWeights,
                            inputFlags, outputFlags, inputScaledMax, outputScaledMax, dataListValues, 0);
                    // Title and button label are literals shared by both branches; only the
                    // message and the action differ.
                    DialogFragment dialog = new OptionDialogFragment(color, "Extract Neural Network File",
                            "EXTRACT", message, action);
                    // This checks again instead of reusing existing. If an entry is still
                    // registered under "dialog" after dismiss(), the new dialog never
                    // reaches show() and the click does nothing more.
                    if (fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                        // Registers under the same tag checked above, so a later click finds this
                        // dialog and dismisses it first.
                        dialog.show(fragment.getParentFragmentManager(), "dialog");
                    }
                    return;
                }
            default:
                {
                    PredictionFragment fragment = this.fragment;
                    // Runs the same replace-then-show sequence as mode 0, so keep both branches in
                    // step when changing either.
                    Fragment existing = fragment.getParentFragmentManager().findFragmentByTag("dialog");
                    DialogFragment openDialog;
                    if (existing instanceof DialogFragment) {
                        openDialog = (DialogFragment) existing;
                    } else {
                        openDialog = null;
                    }
                    if (openDialog != null) {
                        openDialog.dismiss();
                    }
                    String color = PredictionFragment.getColorThemeName(fragment, colorValues);
                    // The only message difference from mode 0.
                    String message = fragment.getResources().getString(R.string.extract_sample_data_2);
                    // Lookup mode 1 is the other difference, and ResourceLookupAction runs the
                    // same steps for mode 1 as for mode 0.
                    ResourceLookupAction action = new ResourceLookupAction(fragment, view, scrollView, layerSizes, hasHidden2Flag,
                            hasHidden3Flag, regressionModeFlag, inputHelperTexts, outputHelperTexts, inputMax, inputMin, inputMeans, inputStdevs, outputMax,
                            outputMin, outputMeans, outputStdevs, maeValues, inputItemNames, outputItemNames, layerWeights,
                            inputFlags, outputFlags, inputScaledMax, outputScaledMax, dataListValues, 1);
                    DialogFragment dialog = new OptionDialogFragment(color, "Extract Neural Network File",
                            "EXTRACT", message, action);
                    // Same tag guard as mode 0: when an entry is still registered, nothing is
                    // shown.
                    if (fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                        dialog.show(fragment.getParentFragmentManager(), "dialog");
                    }
                    return;
                }
        }
    }
}
