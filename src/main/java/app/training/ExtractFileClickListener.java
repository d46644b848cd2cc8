package app.training;

import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import selvevel.inagakih.nn4n.PredictionFragment;

import kotlin.jvm.internal.Ref;

/**
 * Opens the extract confirmation for the file name built from fileNames. It hands the dialog a
 * ResourceLookupAction that carries the same captured state. Mode 0 picks one message string and
 * lookup mode 0. Every other value picks the other string and lookup mode 1, so modes above 1
 * behave like 1.
 */
public final class ExtractFileClickListener implements View.OnClickListener {
    // Selects the message resource and the mode handed to ResourceLookupAction
    public final int mode;
    public final PredictionFragment fragment;
    public final String[] fileNames;
    public final ScrollView scrollView;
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
     * Arguments are positional and most share one type, so swapping two flags or two valueRefs
     * still compiles. Keep the order identical to ResourceLookupAction's constructor. The indices
     * array is stored by reference, not copied, so later writes to it through other holders are
     * seen here.
     */
    public ExtractFileClickListener(PredictionFragment fragment, String[] fileNames, ScrollView scrollView, int[] indices,
            Ref.BooleanRef flag1, Ref.BooleanRef flag2, Ref.BooleanRef flag3, Ref.ObjectRef valueRef1, Ref.ObjectRef valueRef2, Ref.ObjectRef valueRef3,
            Ref.ObjectRef valueRef4, Ref.ObjectRef valueRef5, Ref.ObjectRef valueRef6, Ref.ObjectRef valueRef7, Ref.ObjectRef valueRef8,
            Ref.ObjectRef valueRef9, Ref.ObjectRef valueRef10, Ref.ObjectRef valueRef11, Ref.ObjectRef valueRef12, Ref.ObjectRef valueRef13,
            Ref.ObjectRef valueRef14, Ref.ObjectRef valueRef15, Ref.ObjectRef valueRef16, Ref.ObjectRef valueRef17, Ref.ObjectRef valueRef18,
            Ref.ObjectRef valueRef19, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.fileNames = fileNames;
        this.scrollView = scrollView;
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
        switch (mode) {
            case 0:
                {
                    PredictionFragment fragment = this.fragment;
                    // Close a dialog that is still shown before opening a new one
                    Fragment existing = fragment.getParentFragmentManager().findFragmentByTag("dialog");
                    DialogFragment openDialog;
                    // Anything under the tag that is not a DialogFragment is left untouched, and
                    // so is a missing entry.
                    if (existing instanceof DialogFragment) {
                        openDialog = (DialogFragment) existing;
                    } else {
                        openDialog = null;
                    }
                    if (openDialog != null) {
                        openDialog.dismiss();
                    }
                    String fileName = PredictionFragment.getColorThemeName(fragment, fileNames);
                    String message = fragment.getResources().getString(2131886152);
                    // The action is only constructed here, not invoked. It receives the clicked
                    // view, which must carry an id whose resource entry name can be looked up when
                    // the action runs.
                    ResourceLookupAction action = new ResourceLookupAction(fragment, view, scrollView, indices, flag1,
                            flag2, flag3, valueRef1, valueRef2, valueRef3, valueRef4, valueRef5, valueRef6, valueRef7,
                            valueRef8, valueRef9, valueRef10, valueRef11, valueRef12, valueRef13, valueRef14,
                            valueRef15, valueRef16, valueRef17, valueRef18, valueRef19, 0);
                    DialogFragment dialog = new OptionDialogFragment(fileName, "Extract Neural Network File",
                            "EXTRACT", message, action);
                    // This checks again instead of reusing existing. If an entry is still
                    // registered under "dialog" after dismiss(), the new dialog never
                    // reaches show() and the click does nothing more.
                    if (fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                        dialog.show(fragment.getParentFragmentManager(), "dialog");
                    }
                    return;
                }
            default:
                {
                    PredictionFragment fragment = this.fragment;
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
                    String fileName = PredictionFragment.getColorThemeName(fragment, fileNames);
                    String message = fragment.getResources().getString(2131886153);
                    ResourceLookupAction action = new ResourceLookupAction(fragment, view, scrollView, indices, flag1,
                            flag2, flag3, valueRef1, valueRef2, valueRef3, valueRef4, valueRef5, valueRef6, valueRef7,
                            valueRef8, valueRef9, valueRef10, valueRef11, valueRef12, valueRef13, valueRef14,
                            valueRef15, valueRef16, valueRef17, valueRef18, valueRef19, 1);
                    DialogFragment dialog = new OptionDialogFragment(fileName, "Extract Neural Network File",
                            "EXTRACT", message, action);
                    if (fragment.getParentFragmentManager().findFragmentByTag("dialog") == null) {
                        dialog.show(fragment.getParentFragmentManager(), "dialog");
                    }
                    return;
                }
        }
    }
}
