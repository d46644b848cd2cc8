package app.training;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Ref;

import selvevel.inagakih.nn4n.PredictionFragment;

/**
 * Each click builds a new confirmation dialog and a new PredictionResetTask. The task is
 * constructed but not run here.
 */
public final class DeleteFileClickListener implements View.OnClickListener {
    public final PredictionFragment fragment;
    public final String[] fileNames;
    public final int[] indices;
    public final Ref.BooleanRef flag1;
    public final Ref.BooleanRef flag2;
    public final Ref.BooleanRef flag3;
    public final Ref.ObjectRef valueRef1;
    public final Ref.ObjectRef valueRef2;
    public final Ref.ObjectRef valueRef3;
    public final Ref.ObjectRef valueRef4;
    public final Ref.ObjectRef valueRef5;
    public final Ref.ObjectRef valueRef6;
    public final Ref.ObjectRef valueRef7;
    public final Ref.ObjectRef valueRef8;
    public final Ref.ObjectRef valueRef9;
    public final Ref.ObjectRef valueRef10;
    public final Ref.ObjectRef valueRef11;
    public final Ref.ObjectRef valueRef12;
    public final Ref.ObjectRef valueRef13;
    public final Ref.ObjectRef valueRef14;
    public final Ref.ObjectRef valueRef15;
    public final Ref.ObjectRef valueRef16;
    public final Ref.ObjectRef valueRef17;
    public final Ref.ObjectRef valueRef18;
    public final Ref.ObjectRef valueRef19;

    /**
     * Flags and valueRefs must stay in the order PredictionResetTask expects, because same-typed
     * arguments swapped by mistake still compile. The indices array is kept by reference, not
     * copied.
     */
    public DeleteFileClickListener(PredictionFragment fragment, String[] fileNames, int[] indices, Ref.BooleanRef flag1,
            Ref.BooleanRef flag2, Ref.BooleanRef flag3, Ref.ObjectRef valueRef1, Ref.ObjectRef valueRef2, Ref.ObjectRef valueRef3, Ref.ObjectRef valueRef4,
            Ref.ObjectRef valueRef5, Ref.ObjectRef valueRef6, Ref.ObjectRef valueRef7, Ref.ObjectRef valueRef8, Ref.ObjectRef valueRef9,
            Ref.ObjectRef valueRef10, Ref.ObjectRef valueRef11, Ref.ObjectRef valueRef12, Ref.ObjectRef valueRef13, Ref.ObjectRef valueRef14,
            Ref.ObjectRef valueRef15, Ref.ObjectRef valueRef16, Ref.ObjectRef valueRef17, Ref.ObjectRef valueRef18, Ref.ObjectRef valueRef19) {
        this.fragment = fragment;
        this.fileNames = fileNames;
        this.indices = indices;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.valueRef1 = valueRef1;
        this.valueRef2 = valueRef2;
        this.valueRef3 = valueRef3;
        this.valueRef4 = valueRef4;
        this.valueRef5 = valueRef5;
        this.valueRef6 = valueRef6;
        this.valueRef7 = valueRef7;
        this.valueRef8 = valueRef8;
        this.valueRef9 = valueRef9;
        this.valueRef10 = valueRef10;
        this.valueRef11 = valueRef11;
        this.valueRef12 = valueRef12;
        this.valueRef13 = valueRef13;
        this.valueRef14 = valueRef14;
        this.valueRef15 = valueRef15;
        this.valueRef16 = valueRef16;
        this.valueRef17 = valueRef17;
        this.valueRef18 = valueRef18;
        this.valueRef19 = valueRef19;
    }

    @Override
    public final void onClick(View view) {
        PredictionFragment fragment = this.fragment;
        // The message is empty and no ScrollView is involved, unlike the extract path.
        DialogFragment confirmDialog = new OptionDialogFragment(PredictionFragment.getColorThemeName(fragment, fileNames),
                "Delete Neural Network File", "DELETE", "",
                new PredictionResetTask(fragment, indices, flag1, flag2, flag3, valueRef1, valueRef2, valueRef3,
                        valueRef4, valueRef5, valueRef6, valueRef7, valueRef8, valueRef9, valueRef10, valueRef11,
                        valueRef12, valueRef13, valueRef14, valueRef15, valueRef16, valueRef17, valueRef18,
                        valueRef19));
        // The dialog is registered under "neuralNetworkFileDel" on the activity's fragment manager
        // rather than the parent one, and nothing checks for an existing entry. So this path does
        // not share the single "dialog" tag used when extracting.
        confirmDialog.show(fragment.requireActivity().getSupportFragmentManager(), "neuralNetworkFileDel");
    }
}
