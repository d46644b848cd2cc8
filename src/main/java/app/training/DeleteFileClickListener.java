package app.training;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import selvevel.inagakih.nn4n.PredictionFragment;

/**
 * Each click builds a new confirmation dialog and a new PredictionResetTask. The task is
 * constructed but not run here.
 */
public final class DeleteFileClickListener implements View.OnClickListener {
    public final PredictionFragment fragment;
    public final String[] fileNames;
    public final int[] indices;
    public final P2.i_2 flag1;
    public final P2.i_2 flag2;
    public final P2.i_2 flag3;
    public final P2.m_2 valueRef1;
    public final P2.m_2 valueRef2;
    public final P2.m_2 valueRef3;
    public final P2.m_2 valueRef4;
    public final P2.m_2 valueRef5;
    public final P2.m_2 valueRef6;
    public final P2.m_2 valueRef7;
    public final P2.m_2 valueRef8;
    public final P2.m_2 valueRef9;
    public final P2.m_2 valueRef10;
    public final P2.m_2 valueRef11;
    public final P2.m_2 valueRef12;
    public final P2.m_2 valueRef13;
    public final P2.m_2 valueRef14;
    public final P2.m_2 valueRef15;
    public final P2.m_2 valueRef16;
    public final P2.m_2 valueRef17;
    public final P2.m_2 valueRef18;
    public final P2.m_2 valueRef19;

    /**
     * Flags and valueRefs must stay in the order PredictionResetTask expects, because same-typed
     * arguments swapped by mistake still compile. The indices array is kept by reference, not
     * copied.
     */
    public DeleteFileClickListener(PredictionFragment fragment, String[] fileNames, int[] indices, P2.i_2 flag1,
            P2.i_2 flag2, P2.i_2 flag3, P2.m_2 valueRef1, P2.m_2 valueRef2, P2.m_2 valueRef3, P2.m_2 valueRef4,
            P2.m_2 valueRef5, P2.m_2 valueRef6, P2.m_2 valueRef7, P2.m_2 valueRef8, P2.m_2 valueRef9,
            P2.m_2 valueRef10, P2.m_2 valueRef11, P2.m_2 valueRef12, P2.m_2 valueRef13, P2.m_2 valueRef14,
            P2.m_2 valueRef15, P2.m_2 valueRef16, P2.m_2 valueRef17, P2.m_2 valueRef18, P2.m_2 valueRef19) {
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
        DialogFragment confirmDialog = new ConfirmDialogFragment(PredictionFragment.buildFileName(fragment, fileNames),
                "Delete Neural Network File", "DELETE", "",
                new PredictionResetTask(fragment, indices, flag1, flag2, flag3, valueRef1, valueRef2, valueRef3,
                        valueRef4, valueRef5, valueRef6, valueRef7, valueRef8, valueRef9, valueRef10, valueRef11,
                        valueRef12, valueRef13, valueRef14, valueRef15, valueRef16, valueRef17, valueRef18,
                        valueRef19));
        // The dialog is registered under "neuralNetworkFileDel" through K().l() rather than k(),
        // and nothing checks for an existing entry. So this path does not share the single
        // "dialog" tag used when extracting.
        confirmDialog.V(fragment.K().l(), "neuralNetworkFileDel");
    }
}
