package app.training;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class SumComparison extends Lambda implements Function0 {
    public final Ref.IntRef leftA;
    public final Ref.IntRef leftB;
    public final Ref.IntRef rightA;
    public final Ref.IntRef rightB;

    public SumComparison(Ref.IntRef leftA, Ref.IntRef leftB, Ref.IntRef rightA, Ref.IntRef rightB) {
        super(0);
        this.leftA = leftA;
        this.leftB = leftB;
        this.rightA = rightA;
        this.rightB = rightB;
    }

    @Override
    public final Object invoke() {
        // Each sum is added as int and then widened, so a pair beyond int range wraps first. Equal
        // sums give true.
        double sumA = this.leftA.element + this.leftB.element;
        double sumB = this.rightA.element + this.rightB.element;
        boolean result = sumA <= sumB;

        return result;
    }
}
