package app.training;

import E2.Function;
import P2.FunctionAdapter;

/**
 * Equality and hashing both defer to ConstantFalse.INSTANCE, so all SentinelKey instances are
 * equal and share one hash.
 */
public final class SentinelKey implements FunctionAdapter {
    @Override
    public final Function getFunctionDelegate() {
        return ConstantFalse.INSTANCE;
    }

    @Override
    public final boolean equals(Object otherObj) {
        if (otherObj instanceof SentinelKey && otherObj instanceof FunctionAdapter) {
            return ConstantFalse.INSTANCE.equals(((FunctionAdapter) otherObj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ConstantFalse.INSTANCE.hashCode();
    }
}
