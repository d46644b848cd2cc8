/*
 * Handles one line of a stored model file per call, for kind 0. It adds one to a shared line
 * counter and, for the first 236 lines only, keeps lines whose trimmed, lower-cased first three
 * characters match one of five layer prefixes and which contain a comma. Kept lines are decoded by
 * AppHelpers.decodeWithBomCheck with the encoding held in a shared ObjectRef and appended to a
 * shared list. Because the counter, the encoding and the list are objects shared with the creator,
 * it sees the count and the collected lines after reading finishes.
 */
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
    /**
     * Declared as Serializable, but used only as a Ref.IntRef, so it must be passed as one.
     */
    public final Serializable lineCounter;
    public final Object fragment;    //   PredictionFragment
    public final Object lines;    //   collected lines
    public final Object charsetRef;    //   encoding holder

    public TrainingLineParser(Serializable lineCounter, Object fragment, Object lines, Object charsetRef, int kind) {
        // Arity 1 tells Kotlin's Lambda base class that this matches Function1.invoke, which takes
        // one argument.
        super(1);
        this.kind        = kind;
        this.lineCounter = lineCounter;
        this.fragment    = fragment;
        this.lines       = lines;
        this.charsetRef  = charsetRef;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                // Collects the layer lines (il_, hl1, hl2, hl3, ol_) of a stored model
                String line = (String) o;
                Ref.IntRef counter = (Ref.IntRef) lineCounter;
                // The count goes up before the limit test, so it counts every line offered,
                // including those past the limit.
                counter.element = counter.element + 1;
                PredictionFragment predictionFragment = (PredictionFragment) fragment;
                Context context = predictionFragment.requireContext();
                Objects.equals(context.getResources().getString(2131886161), "true");
                Objects.equals(context.getResources().getString(2131886161), "false");
                Ref.IntRef lineCount = (Ref.IntRef) lineCounter;
                // Example: the 236th call is still checked, and the 237th and every later call
                // return without looking at the line.
                if (lineCount.element > 236) {
                    return Unit.INSTANCE;
                }
                // The prefix test ignores leading whitespace and letter case, so "  IL_1,0.3"
                // matches. The comma test looks at the untrimmed line. A line's first three
                // characters can equal only one of the five prefixes, so each line is added at
                // most once.
                if (StringsKt.take(StringsKt.trim((CharSequence) line).toString().toLowerCase(Locale.ROOT), 3).equals("il_") && StringsKt.contains(line, ",", false)) {
                    Ref.ObjectRef encoding = (Ref.ObjectRef) charsetRef;
                    ArrayList<String> list = (ArrayList) lines;
                    // The encoding is read from the holder on every call, so a change made by the
                    // creator applies to the lines that follow.
                    list.add(AppHelpers.decodeWithBomCheck(line,
                            (String) encoding.element));
                }
                if (StringsKt.take(StringsKt.trim((CharSequence) line).toString().toLowerCase(Locale.ROOT), 3).equals("hl1") && StringsKt.contains(line, ",", false)) {
                    Ref.ObjectRef encoding = (Ref.ObjectRef) charsetRef;
                    ArrayList<String> list = (ArrayList) lines;
                    list.add(AppHelpers.decodeWithBomCheck(line,
                            (String) encoding.element));
                }
                if (StringsKt.take(StringsKt.trim((CharSequence) line).toString().toLowerCase(Locale.ROOT), 3).equals("hl2") && StringsKt.contains(line, ",", false)) {
                    Ref.ObjectRef encoding = (Ref.ObjectRef) charsetRef;
                    ArrayList<String> list = (ArrayList) lines;
                    list.add(AppHelpers.decodeWithBomCheck(line,
                            (String) encoding.element));
                }
                if (StringsKt.take(StringsKt.trim((CharSequence) line).toString().toLowerCase(Locale.ROOT), 3).equals("hl3") && StringsKt.contains(line, ",", false)) {
                    Ref.ObjectRef encoding = (Ref.ObjectRef) charsetRef;
                    ArrayList<String> list = (ArrayList) lines;
                    list.add(AppHelpers.decodeWithBomCheck(line,
                            (String) encoding.element));
                }
                if (StringsKt.take(StringsKt.trim((CharSequence) line).toString().toLowerCase(Locale.ROOT), 3).equals("ol_") && StringsKt.contains(line, ",", false)) {
                    Ref.ObjectRef encoding = (Ref.ObjectRef) charsetRef;
                    ArrayList<String> list = (ArrayList) lines;
                    list.add(AppHelpers.decodeWithBomCheck(line,
                            (String) encoding.element));
                }
                return Unit.INSTANCE;
            }
            default: {
                // Any kind other than 0 leaves the counter and the list unchanged.
                return Unit.INSTANCE;
            }
        }
    }
}
