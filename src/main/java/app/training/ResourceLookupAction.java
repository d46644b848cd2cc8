package app.training;

import android.view.View;
import android.widget.ScrollView;

import selvevel.inagakih.nn4n.PredictionFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * A deferred step that runs through invoke(). It resolves the clicked view's resource entry name
 * and hands its last three characters, the asset key, along with the captured state, to
 * PredictionFragment.loadPredictionModel.
 */
public final class ResourceLookupAction extends Lambda implements Function0 {
    public final int mode;
    public final PredictionFragment fragment;
    public final View clickedView;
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
     * super(0) gives the Kotlin Lambda an arity of 0, matching Function0. Argument order must stay
     * in step with ExtractFileClickListener, which passes the same list positionally, and swapped
     * valueRefs still compile.
     */
    public ResourceLookupAction(PredictionFragment fragment, View clickedView, ScrollView scrollView, int[] indices,
            Ref.BooleanRef flag1, Ref.BooleanRef flag2, Ref.BooleanRef flag3, Ref.ObjectRef valueRef1, Ref.ObjectRef valueRef2, Ref.ObjectRef valueRef3,
            Ref.ObjectRef valueRef4, Ref.ObjectRef valueRef5, Ref.ObjectRef valueRef6, Ref.ObjectRef valueRef7, Ref.ObjectRef valueRef8,
            Ref.ObjectRef valueRef9, Ref.ObjectRef valueRef10, Ref.ObjectRef valueRef11, Ref.ObjectRef valueRef12, Ref.ObjectRef valueRef13,
            Ref.ObjectRef valueRef14, Ref.ObjectRef valueRef15, Ref.ObjectRef valueRef16, Ref.ObjectRef valueRef17, Ref.ObjectRef valueRef18,
            Ref.ObjectRef valueRef19, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
        this.clickedView = clickedView;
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
    public final Object invoke() {
        // Both branches are identical, so mode does not affect what is extracted.
        switch (mode) {
            case 0:
                {
                    // The id is read when invoke runs, not when the action was built, so the
                    // clicked view's id at that moment decides the name.
                    PredictionFragment fragment = this.fragment;
                    // The clicked view's resource entry name; its last three characters are passed on as
                    // the asset key
                    String resourceEntryName = fragment.getResources().getResourceEntryName(clickedView.getId());
                    String entrySuffix = StringsKt.takeLast(resourceEntryName, 3);
                    PredictionFragment.loadPredictionModel(fragment, scrollView, indices, flag1, flag2, flag3,
                            valueRef1, valueRef2, valueRef3, valueRef4, valueRef5, valueRef6, valueRef7, valueRef8,
                            valueRef9, valueRef10, valueRef11, valueRef12, valueRef13, valueRef14, valueRef15,
                            valueRef16, valueRef17, valueRef18, valueRef19, entrySuffix);
                    // Function0 must return an object, and Unit.INSTANCE stands for no result.
                    return Unit.INSTANCE;
                }
            default:
                {
                    PredictionFragment fragment = this.fragment;
                    String resourceEntryName = fragment.getResources().getResourceEntryName(clickedView.getId());
                    String entrySuffix = StringsKt.takeLast(resourceEntryName, 3);
                    PredictionFragment.loadPredictionModel(fragment, scrollView, indices, flag1, flag2, flag3,
                            valueRef1, valueRef2, valueRef3, valueRef4, valueRef5, valueRef6, valueRef7, valueRef8,
                            valueRef9, valueRef10, valueRef11, valueRef12, valueRef13, valueRef14, valueRef15,
                            valueRef16, valueRef17, valueRef18, valueRef19, entrySuffix);
                    return Unit.INSTANCE;
                }
        }
    }
}
