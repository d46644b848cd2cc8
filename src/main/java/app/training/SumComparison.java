/*
 * Tells whether training has reached its epoch limit, comparing epochBase plus maxEpochs with
 * epochCounter plus epoch as read from the shared refs.
 */
package app.training;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class SumComparison extends Lambda implements Function0 {
    public final Ref.IntRef epochBase;
    public final Ref.IntRef maxEpochs;
    public final Ref.IntRef epochCounter;
    public final Ref.IntRef epoch;

    public SumComparison(Ref.IntRef epochBase, Ref.IntRef maxEpochs, Ref.IntRef epochCounter, Ref.IntRef epoch) {
        super(0);
        this.epochBase = epochBase;
        this.maxEpochs = maxEpochs;
        this.epochCounter = epochCounter;
        this.epoch = epoch;
    }

    @Override
    public final Object invoke() {
        // Each sum is int arithmetic widened to double afterwards; base 5, max 10, counter 12,
        // epoch 3 gives 15 <= 15, true.
        double epochLimit = this.epochBase.element + this.maxEpochs.element;
        double epochTotal = this.epochCounter.element + this.epoch.element;
        boolean result = epochLimit <= epochTotal;

        return result;
    }
}
