package app.training;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Returns Boolean true if any collected value is NaN. Both series must be double[][][]; plane 1 is
 * read up to sizes[1] and plane 4 up to sizes[4].
 */
public final class NanValueChecker extends Lambda implements Function0 {
    public final Ref.DoubleRef base;
    public final int[] sizes;
    public final Ref.ObjectRef firstSeries;
    public final Ref.ObjectRef secondSeries;
    public final Ref.BooleanRef useAxisB;
    public final Ref.BooleanRef useAxisC;

    public NanValueChecker(Ref.DoubleRef base, int[] sizes, Ref.ObjectRef firstSeries, Ref.ObjectRef secondSeries, Ref.BooleanRef useAxisB, Ref.BooleanRef useAxisC) {
        super(0);
        this.base = base;
        this.sizes = sizes;
        this.firstSeries = firstSeries;
        this.secondSeries = secondSeries;
        this.useAxisB = useAxisB;
        this.useAxisC = useAxisC;
    }

    @Override
    public final Object invoke() {
        boolean result = true;
        ArrayList<Double> values = new ArrayList<>();
        // The base value is checked along with the series values.
        values.add(Double.valueOf(this.base.element));

        int[] dimensions = this.sizes;

        int countA = dimensions[1];
        int index = 0;
        while (index < countA) {
            // Plane 1 of both series is always read; plane 2 only when useAxisB is set and plane 3
            // only when useAxisC is set.
            values.addAll(ArraysKt.asList(((double[][][]) this.firstSeries.element)[1][index]));
            values.addAll(ArraysKt.asList(((double[][][]) this.secondSeries.element)[1][index]));
            if (this.useAxisB.element) {
                values.addAll(ArraysKt.asList(((double[][][]) this.firstSeries.element)[2][index]));
            }

            if (this.useAxisB.element) {
                values.addAll(ArraysKt.asList(((double[][][]) this.secondSeries.element)[2][index]));
            }

            if (this.useAxisC.element) {
                values.addAll(ArraysKt.asList(((double[][][]) this.firstSeries.element)[3][index]));
            }

            if (this.useAxisC.element) {
                values.addAll(ArraysKt.asList(((double[][][]) this.secondSeries.element)[3][index]));
            }

            index++;
        }

        // Plane 4 uses its own count, sizes[4], independent of sizes[1] and of both flags.
        int countB = dimensions[4];
        int i2 = 0;
        while (i2 < countB) {
            values.addAll(ArraysKt.asList(((double[][][]) this.firstSeries.element)[4][i2]));
            values.addAll(ArraysKt.asList(((double[][][]) this.secondSeries.element)[4][i2]));
            i2++;
        }

        // True as soon as any collected value is NaN
        if (!values.isEmpty()) {
            Iterator<Double> it = values.iterator();
            // The loop leaves result true on the first NaN found, or sets it false once the
            // iterator runs out.
            do {
                if (!it.hasNext()) {
                    result = false;
                    break;
                }
            } while (!Double.isNaN(it.next().doubleValue()));
        } else {
            result = false;
        }

        return result;
    }
}
