package app.training;

import selvevel.inagakih.nn4n.TrainingFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Both shared values are read when the runnable executes, not when it is built, so the label
 * reflects their latest state.
 */
public final class ValueChartRunnable implements Runnable {

    public final Ref.DoubleRef firstValue;

    public final Ref.DoubleRef secondValue;

    public final ArrayList entries;

    public final int labelNumber;

    public final Ref.ObjectRef labelHolder;

    public final com.github.mikephil.charting.charts.LineChart chart;

    public final float value;

    public ValueChartRunnable(Ref.DoubleRef firstValue, Ref.DoubleRef secondValue, ArrayList entries, int labelNumber, Ref.ObjectRef labelHolder, com.github.mikephil.charting.charts.LineChart chart, float value) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.entries = entries;
        this.labelNumber = labelNumber;
        this.labelHolder = labelHolder;
        this.chart = chart;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any exception from drawing is caught here, so a failed redraw never propagates out of
        // run.
        try {
            double first = this.firstValue.element;
            double second = this.secondValue.element;
            try {
                try {
                    // Equal values use the held label ("-" means none); otherwise the number is the label.
                    if (first == second) {
                        if (!Intrinsics.areEqual(this.labelHolder.element, "-")) {
                            // The held value is cast to String. A non-string throws
                            // ClassCastException before updateChart is called, and the chart is
                            // left unchanged.
                            TrainingFragment.updateChart(this.chart, this.value, this.entries, (String) this.labelHolder.element);
                        } else {
                            TrainingFragment.updateChart(this.chart, this.value, this.entries, "");
                        }
                    } else {
                        // For example, labelNumber 7 labels the chart "7".
                        TrainingFragment.updateChart(this.chart, this.value, this.entries, String.valueOf(this.labelNumber));
                    }
                } catch (Exception unused) {
                }
            } catch (Exception unused2) {
            }
        } catch (Exception unused3) {
        }
    }
}
