package app.training;

import android.content.Context;

import app.utils.AppHelpers;
import selvevel.inagakih.nn4n.PredictionFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Function1 for kind 0, the only kind built: collects model layer lines that arrive one at a time.
 * Any other kind does nothing.
 */
public final class TrainingLineParser extends Lambda implements Function1 {

    public final        int  kind;
    public final Serializable state;    //   line counter
    public final Object owner0;    //   PredictionFragment
    public final Object lines;    //   collected lines
    public final Object config;    //   encoding holder

    public TrainingLineParser(Serializable a, Object b, Object c, Object d, int tag) {
        // Arity 1, matching Function1.
        super(1);
        kind   = tag;
        state  = a;
        owner0 = b;
        lines  = c;
        config = d;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                // Collects the layer lines (il_, hl1, hl2, hl3, ol_) of a stored model
                String it = (String) o;
                Ref.IntRef ref = (Ref.IntRef) state;
                // The counter is raised before the limit check, so it keeps counting lines that
                // are then ignored.
                ref.element = ref.element + 1;
                PredictionFragment predictionFragment = (PredictionFragment) owner0;
                Context context = predictionFragment.requireContext();
                Objects.equals(context.getResources().getString(2131886161), "true");
                Objects.equals(context.getResources().getString(2131886161), "false");
                Ref.IntRef trainingDataRowCount = (Ref.IntRef) state;
                // Only the first 236 lines are examined. The 237th call sees 237 and returns
                // without adding anything.
                if (trainingDataRowCount.element > 236) {
                    return Unit.INSTANCE;
                }
                String str = it;
                // The prefix test uses the first three characters after trimming and lower-casing,
                // so " IL_" matches. The comma test and the decoding use the raw line, and a line
                // without a comma is never collected.
                if (StringsKt.take(StringsKt.trim((CharSequence) str).toString().toLowerCase(Locale.ROOT), 3).equals("il_") && StringsKt.contains(str, ",", false)) {
                    // The encoding is read from the ref on every call, so a change to it applies
                    // to the following lines.
                    Ref.ObjectRef encoding = (Ref.ObjectRef) config;
                    ArrayList<String> list = (ArrayList) lines;
                    list.add(AppHelpers.decodeWithBomCheck(str,
                            (String) encoding.element));
                }
                // The five prefixes differ, so each line is added at most once, in the order the
                // lines are read.
                if (StringsKt.take(StringsKt.trim((CharSequence) str).toString().toLowerCase(Locale.ROOT), 3).equals("hl1") && StringsKt.contains(str, ",", false)) {
                    Ref.ObjectRef encoding2 = (Ref.ObjectRef) config;
                    ArrayList<String> list2 = (ArrayList) lines;
                    list2.add(AppHelpers.decodeWithBomCheck(str,
                            (String) encoding2.element));
                }
                if (StringsKt.take(StringsKt.trim((CharSequence) str).toString().toLowerCase(Locale.ROOT), 3).equals("hl2") && StringsKt.contains(str, ",", false)) {
                    Ref.ObjectRef encoding3 = (Ref.ObjectRef) config;
                    ArrayList<String> list3 = (ArrayList) lines;
                    list3.add(AppHelpers.decodeWithBomCheck(str,
                            (String) encoding3.element));
                }
                if (StringsKt.take(StringsKt.trim((CharSequence) str).toString().toLowerCase(Locale.ROOT), 3).equals("hl3") && StringsKt.contains(str, ",", false)) {
                    Ref.ObjectRef encoding4 = (Ref.ObjectRef) config;
                    ArrayList<String> list4 = (ArrayList) lines;
                    list4.add(AppHelpers.decodeWithBomCheck(str,
                            (String) encoding4.element));
                }
                if (StringsKt.take(StringsKt.trim((CharSequence) str).toString().toLowerCase(Locale.ROOT), 3).equals("ol_") && StringsKt.contains(str, ",", false)) {
                    Ref.ObjectRef encoding5 = (Ref.ObjectRef) config;
                    ArrayList<String> list5 = (ArrayList) lines;
                    list5.add(AppHelpers.decodeWithBomCheck(str,
                            (String) encoding5.element));
                }
                return Unit.INSTANCE;
            }
            default: {
                return Unit.INSTANCE;
            }
        }
    }
}
