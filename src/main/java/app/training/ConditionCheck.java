/*
 * Boolean test whose kind picks how its two Ref holders are read: 0 compares doubles, 1 checks
 * whether start plus duration lies before now, and any other kind checks an int sum against
 * 99999999. The refs are read again on every call.
 */
package app.training;

import java.io.Serializable;
import java.util.Date;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ConditionCheck extends Lambda implements Function0 {
    public final int kind;
    public final Serializable first;
    public final Serializable second;

    public ConditionCheck(Serializable first, Serializable second, int kind) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        if (kind == 0) {
            return ((Ref.DoubleRef) this.first).element > ((Ref.DoubleRef) this.second).element;
        }
        if (kind == 1) {
            // Start time plus duration already lies in the past
            return new Date(((Ref.LongRef) this.first).element + ((Ref.LongRef) this.second).element).getTime() < new Date().getTime();
        }
        // Int addition: a sum past Integer.MAX_VALUE wraps negative and gives false.
        return (((Ref.IntRef) this.first).element + ((Ref.IntRef) this.second).element) >= 99999999;
    }
}
