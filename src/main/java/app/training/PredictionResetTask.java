package app.training;

import android.content.Context;

import app.ui.form.ScrollFormBinding;
import selvevel.inagakih.nn4n.PredictionFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Zero-argument callback that clears the stored model and reloads the prediction screen from the
 * same Ref boxes it was built with. Because the refs are shared boxes, whatever
 * populateFromDatabase writes into them is seen by every other holder of the same refs.
 */
public final class PredictionResetTask extends Lambda implements Function0 {

    public final int[] indices;
    public final Ref.BooleanRef trainingFlag, predictionFlag, inputFlag;
    public final Ref.ObjectRef holder1, holder2, holder3, holder4, holder5, holder6, holder7, holder8, holder9, holder10;
    public final Ref.ObjectRef holder11, holder12, holder13, holder14, holder15, holder16, holder17, holder18, holder19;
    public final PredictionFragment fragment;

    public PredictionResetTask(
            PredictionFragment         PredictionFragment,
            int[]                      intArray,
            Ref.BooleanRef             boolHolder1,
            Ref.BooleanRef             boolHolder2,
            Ref.BooleanRef             boolHolder3,
            Ref.ObjectRef              dblHolder1,
            Ref.ObjectRef              dblHolder2,
            Ref.ObjectRef              dblHolder3,
            Ref.ObjectRef              dblHolder4,
            Ref.ObjectRef              dblHolder5,
            Ref.ObjectRef              dblHolder6,
            Ref.ObjectRef              dblHolder7,
            Ref.ObjectRef              dblHolder8,
            Ref.ObjectRef              dblHolder9,
            Ref.ObjectRef              dblHolder10,
            Ref.ObjectRef              dblHolder11,
            Ref.ObjectRef              dblHolder12,
            Ref.ObjectRef              dblHolder13,
            Ref.ObjectRef              dblHolder14,
            Ref.ObjectRef              dblHolder15,
            Ref.ObjectRef              dblHolder16,
            Ref.ObjectRef              dblHolder17,
            Ref.ObjectRef              dblHolder18,
            Ref.ObjectRef              dblHolder19
    ) {
        // Arity 0, matching Function0.
        super(0);
        this.fragment      = PredictionFragment;
        this.indices       = intArray;
        this.trainingFlag  = boolHolder1;
        this.predictionFlag= boolHolder2;
        this.inputFlag     = boolHolder3;
        this.holder1       = dblHolder1;
        this.holder2       = dblHolder2;
        this.holder3       = dblHolder3;
        this.holder4       = dblHolder4;
        this.holder5       = dblHolder5;
        this.holder6       = dblHolder6;
        this.holder7       = dblHolder7;
        this.holder8       = dblHolder8;
        this.holder9       = dblHolder9;
        this.holder10      = dblHolder10;
        this.holder11      = dblHolder11;
        this.holder12      = dblHolder12;
        this.holder13      = dblHolder13;
        this.holder14      = dblHolder14;
        this.holder15      = dblHolder15;
        this.holder16      = dblHolder16;
        this.holder17      = dblHolder17;
        this.holder18      = dblHolder18;
        this.holder19      = dblHolder19;
    }

    @Override
    public final Object invoke() {
        ScrollFormBinding binding2 = fragment.binding;
        // The label is reset first, so it shows "-" even when no context is available below.
        binding2.rowLabelA.setText("-");
        Context context = fragment.getContext();
        // getContext() is null while the fragment is detached. In that case the database file
        // stays in place, but the reload below still runs.
        if (context != null) {
            // Deleting comes before populateFromDatabase, so the reload does not start from the
            // old file.
            context.deleteDatabase("nn4nDatabase.db");
        }
        PredictionFragment PredictionFragment = this.fragment;
        int[] intArray = this.indices;
        Ref.BooleanRef boolHolder1 = this.trainingFlag;
        Ref.BooleanRef boolHolder2 = this.predictionFlag;
        Ref.BooleanRef boolHolder3 = this.inputFlag;
        Ref.ObjectRef dblHolder1 = this.holder1;
        Ref.ObjectRef dblHolder2 = this.holder2;
        Ref.ObjectRef dblHolder3 = this.holder3;
        Ref.ObjectRef dblHolder4 = this.holder4;
        Ref.ObjectRef dblHolder5 = this.holder5;
        Ref.ObjectRef dblHolder6 = this.holder6;
        Ref.ObjectRef dblHolder7 = this.holder7;
        Ref.ObjectRef dblHolder8 = this.holder8;
        Ref.ObjectRef dblHolder9 = this.holder9;
        Ref.ObjectRef dblHolder10 = this.holder10;
        Ref.ObjectRef dblHolder11 = this.holder11;
        Ref.ObjectRef dblHolder12 = this.holder12;
        Ref.ObjectRef dblHolder13 = this.holder13;
        Ref.ObjectRef dblHolder14 = this.holder14;
        Ref.ObjectRef dblHolder15 = this.holder15;
        Ref.ObjectRef dblHolder16 = this.holder16;
        Ref.ObjectRef dblHolder17 = this.holder17;
        // The argument order must match populateFromDatabase exactly: the fragment, the index
        // array, the three flags, then holders 1 to 19.
        PredictionFragment.populateFromDatabase(PredictionFragment, intArray, boolHolder1, boolHolder2, boolHolder3, dblHolder1, dblHolder2, dblHolder3, dblHolder4, dblHolder5, dblHolder6, dblHolder7, dblHolder8, dblHolder9, dblHolder10, dblHolder11, dblHolder12, dblHolder13, dblHolder14, dblHolder15, dblHolder16, dblHolder17, this.holder18, this.holder19);
        return Unit.INSTANCE;
    }
    
}
