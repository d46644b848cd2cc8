/*
 * Zero-argument function that answers Boolean.FALSE on every call; INSTANCE is a shared object
 * built with arity 0.
 */
package app.training;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConstantFalse extends Lambda implements Function0 {
    public static final ConstantFalse INSTANCE = new ConstantFalse(0);

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }

    public ConstantFalse(int arity) {
        super(arity);
    }
}
