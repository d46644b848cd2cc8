package app.training;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Returns Boolean true if any collected value is NaN. Both series must be double[][][]; plane 1 is
 * read up to layerSizes[1] and plane 4 up to layerSizes[4].
 */
public final class NanValueChecker extends Lambda implements Function0 {
    public final Ref.DoubleRef cost;
    public final int[] layerSizes;
    public final Ref.ObjectRef weights;
    public final Ref.ObjectRef weightDeltas;
    public final Ref.BooleanRef hidden2Enabled;
    public final Ref.BooleanRef hidden3Enabled;

    public NanValueChecker(Ref.DoubleRef cost, int[] layerSizes, Ref.ObjectRef weights, Ref.ObjectRef weightDeltas, Ref.BooleanRef hidden2Enabled, Ref.BooleanRef hidden3Enabled) {
        super(0);
        this.cost = cost;
        this.layerSizes = layerSizes;
        this.weights = weights;
        this.weightDeltas = weightDeltas;
        this.hidden2Enabled = hidden2Enabled;
        this.hidden3Enabled = hidden3Enabled;
    }

    @Override
    public final Object invoke() {
        boolean result = true;
        ArrayList<Double> values = new ArrayList<>();
        // The cost value is checked along with the series values.
        values.add(Double.valueOf(this.cost.element));

        int[] layerSizes = this.layerSizes;

        int hidden1Count = layerSizes[1];
        int index = 0;
        while (index < hidden1Count) {
            // Plane 1 of both series is always read; plane 2 only when hidden2Enabled is set and
            // plane 3 only when hidden3Enabled is set.
            values.addAll(ArraysKt.asList(((double[][][]) this.weights.element)[1][index]));
            values.addAll(ArraysKt.asList(((double[][][]) this.weightDeltas.element)[1][index]));
            if (this.hidden2Enabled.element) {
                values.addAll(ArraysKt.asList(((double[][][]) this.weights.element)[2][index]));
            }

            if (this.hidden2Enabled.element) {
                values.addAll(ArraysKt.asList(((double[][][]) this.weightDeltas.element)[2][index]));
            }

            if (this.hidden3Enabled.element) {
                values.addAll(ArraysKt.asList(((double[][][]) this.weights.element)[3][index]));
            }

            if (this.hidden3Enabled.element) {
                values.addAll(ArraysKt.asList(((double[][][]) this.weightDeltas.element)[3][index]));
            }

            index++;
        }

        // Plane 4 uses its own count, layerSizes[4], independent of layerSizes[1] and of both
        // flags.
        int outputCount = layerSizes[4];
        int outputNeuron = 0;
        while (outputNeuron < outputCount) {
            values.addAll(ArraysKt.asList(((double[][][]) this.weights.element)[4][outputNeuron]));
            values.addAll(ArraysKt.asList(((double[][][]) this.weightDeltas.element)[4][outputNeuron]));
            outputNeuron++;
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
