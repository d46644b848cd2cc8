package app.training;

import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Ref;

import selvevel.inagakih.nn4n.PredictionFragment;

/**
 * Forwards a picker result to PredictionFragment.onExportResult together with the state
 * captured at construction. It keeps no state of its own beyond that.
 */
public final class FilePickerResultListener implements ActivityResultCallback {
    public final PredictionFragment fragment;
    public final String[] fileNames;
    public final ScrollView scrollView;
    public final Ref.ObjectRef valueRef1;
    public final Ref.ObjectRef valueRef2;
    public final int[] indices;
    public final Ref.ObjectRef valueRef3;
    public final Ref.ObjectRef valueRef4;
    public final Ref.ObjectRef valueRef5;
    public final Ref.ObjectRef valueRef6;
    public final Ref.ObjectRef valueRef7;
    public final Ref.ObjectRef valueRef8;
    public final Ref.BooleanRef flag1;
    public final Ref.BooleanRef flag2;
    public final Ref.BooleanRef flag3;
    public final Ref.ObjectRef valueRef9;
    public final Ref.ObjectRef valueRef10;
    public final Ref.ObjectRef valueRef11;
    public final Ref.ObjectRef valueRef12;
    public final Ref.ObjectRef valueRef13;

    /**
     * Parameter order mirrors onExportResult, with valueRef1 and valueRef2 before indices.
     * Same-typed arguments swapped by mistake still compile. indices is held by reference, not
     * copied.
     */
    public FilePickerResultListener(PredictionFragment fragment, String[] fileNames, ScrollView scrollView,
            Ref.ObjectRef valueRef1, Ref.ObjectRef valueRef2, int[] indices, Ref.ObjectRef valueRef3, Ref.ObjectRef valueRef4, Ref.ObjectRef valueRef5,
            Ref.ObjectRef valueRef6, Ref.ObjectRef valueRef7, Ref.ObjectRef valueRef8, Ref.BooleanRef flag1, Ref.BooleanRef flag2, Ref.BooleanRef flag3,
            Ref.ObjectRef valueRef9, Ref.ObjectRef valueRef10, Ref.ObjectRef valueRef11, Ref.ObjectRef valueRef12, Ref.ObjectRef valueRef13) {
        this.fragment = fragment;
        this.fileNames = fileNames;
        this.scrollView = scrollView;
        this.valueRef1 = valueRef1;
        this.valueRef2 = valueRef2;
        this.indices = indices;
        this.valueRef3 = valueRef3;
        this.valueRef4 = valueRef4;
        this.valueRef5 = valueRef5;
        this.valueRef6 = valueRef6;
        this.valueRef7 = valueRef7;
        this.valueRef8 = valueRef8;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.valueRef9 = valueRef9;
        this.valueRef10 = valueRef10;
        this.valueRef11 = valueRef11;
        this.valueRef12 = valueRef12;
        this.valueRef13 = valueRef13;
    }

    @Override
    public final void onActivityResult(Object o) {
        // The callback is raw, so the result arrives as Object. Anything other than an
        // ActivityResult throws ClassCastException here, and the cast result is passed last.
        ActivityResult result = (ActivityResult) o;
        PredictionFragment.onExportResult(fragment, fileNames, scrollView, valueRef1, valueRef2, indices, valueRef3,
                valueRef4, valueRef5, valueRef6, valueRef7, valueRef8, flag1, flag2, flag3, valueRef9, valueRef10,
                valueRef11, valueRef12, valueRef13, result);
    }
}
