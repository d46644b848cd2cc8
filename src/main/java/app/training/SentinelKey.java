package app.training;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;

/**
 * The fallback up listener of the app bar configuration: it answers ConstantFalse, so an up press
 * that navigation does not handle stays unhandled. Equality and hashing both defer to
 * ConstantFalse.INSTANCE, so all SentinelKey instances are equal and share one hash.
 */
public final class SentinelKey implements AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    @Override
    public final boolean onNavigateUp() {
        return (Boolean) ConstantFalse.INSTANCE.invoke();
    }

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
