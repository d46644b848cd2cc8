package app.training;

import java.util.ArrayList;
import java.util.Iterator;

import F2.h_2;
import O2.Function0;
import P2.BooleanRef;
import P2.DoubleRef;
import P2.Lambda;
import P2.ObjectRef;

/**
 * Returns Boolean true if any collected value is NaN. Both series must be double[][][]; plane 1 is
 * read up to sizes[1] and plane 4 up to sizes[4].
 */
public final class NanValueChecker extends Lambda implements Function0 {
    public final DoubleRef base;
    public final int[] sizes;
    public final ObjectRef firstSeries;
    public final ObjectRef secondSeries;
    public final BooleanRef useAxisB;
    public final BooleanRef useAxisC;

    public NanValueChecker(DoubleRef base, int[] sizes, ObjectRef firstSeries, ObjectRef secondSeries, BooleanRef useAxisB, BooleanRef useAxisC) {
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
            values.addAll(h_2.L0(((double[][][]) this.firstSeries.element)[1][index]));
            values.addAll(h_2.L0(((double[][][]) this.secondSeries.element)[1][index]));
            if (this.useAxisB.element) {
                values.addAll(h_2.L0(((double[][][]) this.firstSeries.element)[2][index]));
            }

            if (this.useAxisB.element) {
                values.addAll(h_2.L0(((double[][][]) this.secondSeries.element)[2][index]));
            }

            if (this.useAxisC.element) {
                values.addAll(h_2.L0(((double[][][]) this.firstSeries.element)[3][index]));
            }

            if (this.useAxisC.element) {
                values.addAll(h_2.L0(((double[][][]) this.secondSeries.element)[3][index]));
            }

            index++;
        }

        // Plane 4 uses its own count, sizes[4], independent of sizes[1] and of both flags.
        int countB = dimensions[4];
        int i2 = 0;
        while (i2 < countB) {
            values.addAll(h_2.L0(((double[][][]) this.firstSeries.element)[4][i2]));
            values.addAll(h_2.L0(((double[][][]) this.secondSeries.element)[4][i2]));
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
