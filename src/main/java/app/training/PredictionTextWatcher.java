/*
 * Recomputes the prediction each time a watched input field's text has changed, by calling
 * PredictionFragment.updatePrediction. The call gets the layer sizes, the normalisation holders,
 * the weights and the model flags captured at construction. fieldIndex records which field the
 * watcher belongs to, but every index leads to the same call. The arguments are shared Ref
 * holders, so if their elements are reassigned after the watcher is attached, the next edit passes
 * the same holders and with them the new elements.
 */
package app.training;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.PredictionFragment;

import kotlin.jvm.internal.Ref;

/**
 * Hooks an input field to PredictionFragment.updatePrediction. Only afterTextChanged acts,
 * so the recomputation runs once per change, after the new text is in place, never while it is
 * being applied.
 */
public final class PredictionTextWatcher implements TextWatcher {
    // Index of the watched input field
    public final int fieldIndex;
    /**
     * The same array object the caller passed in, handed to updatePrediction on every edit.
     */
    public final int[] layerSizes;
    public final PredictionFragment fragment;
    /**
     * Input and output normalisation holders. They are passed on in this exact order, with output
     * stdevs before output means, and a swap would still compile.
     */
    public final Ref.ObjectRef inputMeans;
    public final Ref.ObjectRef inputStdevs;
    public final Ref.ObjectRef outputStdevs;
    public final Ref.ObjectRef outputMeans;
    /**
     * Forwarded to updatePrediction on every call.
     */
    public final ScrollView scrollView;
    public final Ref.ObjectRef inputScaledMax;
    /**
     * Weight holder passed through unchanged; any element it holds at edit time is what
     * updatePrediction receives.
     */
    public final Ref.ObjectRef layerWeights;
    /**
     * Passed as holders, so the flag values at the time of each edit apply, not those at
     * construction.
     */
    public final Ref.BooleanRef hasHidden2Flag;
    public final Ref.BooleanRef hasHidden3Flag;
    public final Ref.BooleanRef regressionModeFlag;
    public final Ref.ObjectRef outputScaledMax;

    /**
     * Arguments are positional and many share one type, so their order must match what
     * updatePrediction receives. Swapped holders or flags still compile. layerSizes is kept
     * by reference, so changes to the array made elsewhere are seen on the next edit.
     */
    public PredictionTextWatcher(int[] layerSizes, PredictionFragment fragment, Ref.ObjectRef inputMeans, Ref.ObjectRef inputStdevs,
            Ref.ObjectRef outputStdevs, Ref.ObjectRef outputMeans, ScrollView scrollView, Ref.ObjectRef inputScaledMax, Ref.ObjectRef layerWeights,
            Ref.BooleanRef hasHidden2Flag, Ref.BooleanRef hasHidden3Flag, Ref.BooleanRef regressionModeFlag, Ref.ObjectRef outputScaledMax, int fieldIndex) {
        // No argument is checked, so a null holder reaches updatePrediction unchanged on the first
        // edit.
        this.fieldIndex = fieldIndex;
        this.layerSizes = layerSizes;
        this.fragment = fragment;
        this.inputMeans = inputMeans;
        this.inputStdevs = inputStdevs;
        this.outputStdevs = outputStdevs;
        this.outputMeans = outputMeans;
        this.scrollView = scrollView;
        this.inputScaledMax = inputScaledMax;
        this.layerWeights = layerWeights;
        this.hasHidden2Flag = hasHidden2Flag;
        this.hasHidden3Flag = hasHidden3Flag;
        this.regressionModeFlag = regressionModeFlag;
        this.outputScaledMax = outputScaledMax;
    }

    /**
     * Takes beforeTextChanged's values with the sequence moved to the end; the body is empty.
     */
    private final void beforeTextChangedCase0(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase1(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase2(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase3(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase4(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase5(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase6(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase7(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase8(int start, int count, int after, CharSequence sequence) {}

    /**
     * Same shape for onTextChanged's values (start, before, count, then the sequence), also with
     * an empty body.
     */
    private final void onTextChangedCase0(int start, int before, int count, CharSequence sequence) {}

    private final void onTextChangedCase1(int start, int before, int count, CharSequence sequence) {}

    private final void onTextChangedCase2(int start, int before, int count, CharSequence sequence) {}

    private final void onTextChangedCase3(int start, int before, int count, CharSequence sequence) {}

    private final void onTextChangedCase4(int start, int before, int count, CharSequence sequence) {}

    private final void onTextChangedCase5(int start, int before, int count, CharSequence sequence) {}

    private final void onTextChangedCase6(int start, int before, int count, CharSequence sequence) {}

    private final void onTextChangedCase7(int start, int before, int count, CharSequence sequence) {}

    private final void onTextChangedCase8(int start, int before, int count, CharSequence sequence) {}

    /**
     * Called once per change to the Editable. Typing "12" one character at a time therefore makes
     * two updatePrediction calls.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        // Every branch makes the same call with the same arguments, so fieldIndex
        // does not change the outcome. Neither fieldIndex nor the edited text reaches the called
        // method through these arguments.
        switch (fieldIndex) {
            case 0:
                {
                    // Runs synchronously on the thread that delivers the text event, usually the
                    // UI thread, so a slow recomputation delays the edit's display.
                    PredictionFragment.updatePrediction(layerSizes, fragment, inputMeans, inputStdevs, outputStdevs,
                            outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax);
                    return;
                }
            // Each case from 1 to 7 repeats case 0 exactly; any change to one must be copied to
            // all of them and to default.
            case 1:
                {
                    PredictionFragment.updatePrediction(layerSizes, fragment, inputMeans, inputStdevs, outputStdevs,
                            outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax);
                    return;
                }
            case 2:
                {
                    PredictionFragment.updatePrediction(layerSizes, fragment, inputMeans, inputStdevs, outputStdevs,
                            outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax);
                    return;
                }
            case 3:
                {
                    PredictionFragment.updatePrediction(layerSizes, fragment, inputMeans, inputStdevs, outputStdevs,
                            outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax);
                    return;
                }
            case 4:
                {
                    PredictionFragment.updatePrediction(layerSizes, fragment, inputMeans, inputStdevs, outputStdevs,
                            outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax);
                    return;
                }
            case 5:
                {
                    PredictionFragment.updatePrediction(layerSizes, fragment, inputMeans, inputStdevs, outputStdevs,
                            outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax);
                    return;
                }
            case 6:
                {
                    PredictionFragment.updatePrediction(layerSizes, fragment, inputMeans, inputStdevs, outputStdevs,
                            outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax);
                    return;
                }
            case 7:
                {
                    PredictionFragment.updatePrediction(layerSizes, fragment, inputMeans, inputStdevs, outputStdevs,
                            outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax);
                    return;
                }
            // Indices 8 and up, and any negative index, land here with the same call as the
            // numbered cases.
            default:
                {
                    PredictionFragment.updatePrediction(layerSizes, fragment, inputMeans, inputStdevs, outputStdevs,
                            outputMeans, scrollView, inputScaledMax, layerWeights, hasHidden2Flag, hasHidden3Flag, regressionModeFlag, outputScaledMax);
                    return;
                }
        }
    }

    /**
     * The sequence and offsets are ignored; an edit that replaces a span of text still causes just
     * the one call in afterTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    /**
     * Also ignored, so start, before and count never reach updatePrediction.
     */
    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
