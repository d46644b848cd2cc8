package app.training;

import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import selvevel.inagakih.nn4n.PredictionFragment;

/**
 * Forwards a picker result to PredictionFragment.onFilePickerResult together with the state
 * captured at construction. It keeps no state of its own beyond that.
 */
public final class FilePickerResultListener implements ActivityResultCallback {
    public final PredictionFragment fragment;
    public final String[] fileNames;
    public final ScrollView scrollView;
    public final P2.m_2 valueRef1;
    public final P2.m_2 valueRef2;
    public final int[] indices;
    public final P2.m_2 valueRef3;
    public final P2.m_2 valueRef4;
    public final P2.m_2 valueRef5;
    public final P2.m_2 valueRef6;
    public final P2.m_2 valueRef7;
    public final P2.m_2 valueRef8;
    public final P2.i_2 flag1;
    public final P2.i_2 flag2;
    public final P2.i_2 flag3;
    public final P2.m_2 valueRef9;
    public final P2.m_2 valueRef10;
    public final P2.m_2 valueRef11;
    public final P2.m_2 valueRef12;
    public final P2.m_2 valueRef13;

    /**
     * Parameter order mirrors onFilePickerResult, with valueRef1 and valueRef2 before indices.
     * Same-typed arguments swapped by mistake still compile. indices is held by reference, not
     * copied.
     */
    public FilePickerResultListener(PredictionFragment fragment, String[] fileNames, ScrollView scrollView,
            P2.m_2 valueRef1, P2.m_2 valueRef2, int[] indices, P2.m_2 valueRef3, P2.m_2 valueRef4, P2.m_2 valueRef5,
            P2.m_2 valueRef6, P2.m_2 valueRef7, P2.m_2 valueRef8, P2.i_2 flag1, P2.i_2 flag2, P2.i_2 flag3,
            P2.m_2 valueRef9, P2.m_2 valueRef10, P2.m_2 valueRef11, P2.m_2 valueRef12, P2.m_2 valueRef13) {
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
        PredictionFragment.onFilePickerResult(fragment, fileNames, scrollView, valueRef1, valueRef2, indices, valueRef3,
                valueRef4, valueRef5, valueRef6, valueRef7, valueRef8, flag1, flag2, flag3, valueRef9, valueRef10,
                valueRef11, valueRef12, valueRef13, result);
    }
}
