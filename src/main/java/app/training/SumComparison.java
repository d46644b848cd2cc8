package app.training;

import O2.Function0;
import P2.IntRef;
import P2.Lambda;

public final class SumComparison extends Lambda implements Function0 {
    public final IntRef leftA;
    public final IntRef leftB;
    public final IntRef rightA;
    public final IntRef rightB;

    public SumComparison(IntRef leftA, IntRef leftB, IntRef rightA, IntRef rightB) {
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
