/*
 * Kotlin Function1 lambda that collects lines. Each call casts its argument to String, decodes it
 * with the charset name now in the shared ref, appends the result to the shared list and returns
 * Unit.
 */
package app.training;

import app.utils.AppHelpers;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Function1 handed to forEachLine by ImportResultCallback (kind 1): adds every line read from the
 * picked file to items, passed through decodeWithBomCheck in the charset held by charsetRef. The
 * charset is read from the ref on every call.
 */
public final class DeferredCallback extends Lambda implements Function1 {

    public final int kind;
    public final ArrayList items;
    public final Ref.ObjectRef charsetRef;

    public DeferredCallback(ArrayList items, int kind, Ref.ObjectRef charsetRef) {
        // Arity 1, matching Function1.
        super(1);
        this.kind = kind;
        this.items = items;
        this.charsetRef = charsetRef;
    }

    @Override
    public final Object invoke(Object o) {
        String it = (String) o;
        // charsetRef.element is read at call time, not in the constructor, so a charset stored in
        // the ref after this object is built still applies.
        items.add(AppHelpers.decodeWithBomCheck(it, (String) charsetRef.element));
        return Unit.INSTANCE;
    }
}
