/*
 * Kotlin Function0 lambda holding one captured object whose type kind fixes. invoke casts captured
 * to that type, so a kind and object that don't match throw ClassCastException.
 */
package app.training;

import selvevel.inagakih.nn4n.TrainingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Function0 whose behaviour depends on kind. Kind 0 captures the TrainingFragment and stops its
 * run, which the training loop notices at its next stop check. Kind 1 captures the cost DoubleRef
 * and returns Boolean true once the cost is no longer a finite number.
 */
public final class FailureCheck extends Lambda implements Function0 {
    public final int kind;
    public final Object captured;

    public FailureCheck(int kind, Object captured) {
        super(0);
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 0) {
            ((TrainingFragment) this.captured).trainingRunning = false;
            return Unit.INSTANCE;
        }
        double cost = ((Ref.DoubleRef) this.captured).element;
        // A cost of 1.5e-7 gives false; NaN, positive infinity or negative infinity gives true.
        // The ref is read on each call, so the check follows the latest cost.
        return Boolean.valueOf(Double.isInfinite(cost) || Double.isNaN(cost));
    }
}
