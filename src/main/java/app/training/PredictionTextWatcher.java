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
    public final int mode;
    public final int[] indices;
    public final PredictionFragment fragment;
    public final Ref.ObjectRef valueRef1;
    public final Ref.ObjectRef valueRef2;
    public final Ref.ObjectRef valueRef3;
    public final Ref.ObjectRef valueRef4;
    public final ScrollView scrollView;
    public final Ref.ObjectRef valueRef5;
    public final Ref.ObjectRef valueRef6;
    public final Ref.BooleanRef flag1;
    public final Ref.BooleanRef flag2;
    public final Ref.BooleanRef flag3;
    public final Ref.ObjectRef valueRef7;

    /**
     * Arguments are positional and many share one type, so their order must match what
     * updatePrediction receives. Swapped valueRefs or flags still compile. indices is kept
     * by reference, so changes to the array made elsewhere are seen on the next edit.
     */
    public PredictionTextWatcher(int[] indices, PredictionFragment fragment, Ref.ObjectRef valueRef1, Ref.ObjectRef valueRef2,
            Ref.ObjectRef valueRef3, Ref.ObjectRef valueRef4, ScrollView scrollView, Ref.ObjectRef valueRef5, Ref.ObjectRef valueRef6,
            Ref.BooleanRef flag1, Ref.BooleanRef flag2, Ref.BooleanRef flag3, Ref.ObjectRef valueRef7, int mode) {
        this.mode = mode;
        this.indices = indices;
        this.fragment = fragment;
        this.valueRef1 = valueRef1;
        this.valueRef2 = valueRef2;
        this.valueRef3 = valueRef3;
        this.valueRef4 = valueRef4;
        this.scrollView = scrollView;
        this.valueRef5 = valueRef5;
        this.valueRef6 = valueRef6;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.valueRef7 = valueRef7;
    }

    private final void beforeTextChangedCase0(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase1(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase2(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase3(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase4(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase5(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase6(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase7(int start, int count, int after, CharSequence sequence) {}

    private final void beforeTextChangedCase8(int start, int count, int after, CharSequence sequence) {}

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
     * TextWatcher calls this after every change to the field's text, including programmatic ones
     * such as setText.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        // Every branch makes the same call with the same arguments, so the field index in mode
        // does not change the outcome. Neither the mode nor the edited text reaches the called
        // method through these arguments.
        switch (mode) {
            case 0:
                {
                    PredictionFragment.updatePrediction(indices, fragment, valueRef1, valueRef2, valueRef3,
                            valueRef4, scrollView, valueRef5, valueRef6, flag1, flag2, flag3, valueRef7);
                    return;
                }
            case 1:
                {
                    PredictionFragment.updatePrediction(indices, fragment, valueRef1, valueRef2, valueRef3,
                            valueRef4, scrollView, valueRef5, valueRef6, flag1, flag2, flag3, valueRef7);
                    return;
                }
            case 2:
                {
                    PredictionFragment.updatePrediction(indices, fragment, valueRef1, valueRef2, valueRef3,
                            valueRef4, scrollView, valueRef5, valueRef6, flag1, flag2, flag3, valueRef7);
                    return;
                }
            case 3:
                {
                    PredictionFragment.updatePrediction(indices, fragment, valueRef1, valueRef2, valueRef3,
                            valueRef4, scrollView, valueRef5, valueRef6, flag1, flag2, flag3, valueRef7);
                    return;
                }
            case 4:
                {
                    PredictionFragment.updatePrediction(indices, fragment, valueRef1, valueRef2, valueRef3,
                            valueRef4, scrollView, valueRef5, valueRef6, flag1, flag2, flag3, valueRef7);
                    return;
                }
            case 5:
                {
                    PredictionFragment.updatePrediction(indices, fragment, valueRef1, valueRef2, valueRef3,
                            valueRef4, scrollView, valueRef5, valueRef6, flag1, flag2, flag3, valueRef7);
                    return;
                }
            case 6:
                {
                    PredictionFragment.updatePrediction(indices, fragment, valueRef1, valueRef2, valueRef3,
                            valueRef4, scrollView, valueRef5, valueRef6, flag1, flag2, flag3, valueRef7);
                    return;
                }
            case 7:
                {
                    PredictionFragment.updatePrediction(indices, fragment, valueRef1, valueRef2, valueRef3,
                            valueRef4, scrollView, valueRef5, valueRef6, flag1, flag2, flag3, valueRef7);
                    return;
                }
            default:
                {
                    PredictionFragment.updatePrediction(indices, fragment, valueRef1, valueRef2, valueRef3,
                            valueRef4, scrollView, valueRef5, valueRef6, flag1, flag2, flag3, valueRef7);
                    return;
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        int mode = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        int mode = this.mode;
    }
}
