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

    public ValueChartRunnable(Ref.DoubleRef doubleRef, Ref.DoubleRef doubleRef2, ArrayList arrayList, int i3, Ref.ObjectRef doubleArrayHolder, com.github.mikephil.charting.charts.LineChart lineChart, float f) {
        this.firstValue = doubleRef;
        this.secondValue = doubleRef2;
        this.entries = arrayList;
        this.labelNumber = i3;
        this.labelHolder = doubleArrayHolder;
        this.chart = lineChart;
        this.value = f;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i3 = this.labelNumber;
        Ref.DoubleRef doubleRef = this.firstValue;
        Ref.DoubleRef doubleRef2 = this.secondValue;
        ArrayList arrayList = this.entries;
        Ref.ObjectRef doubleArrayHolder = this.labelHolder;
        com.github.mikephil.charting.charts.LineChart lineChart = this.chart;
        // Any exception from drawing is caught here, so a failed redraw never propagates out of
        // run.
        try {
            double d = doubleRef.element;
            double d3 = doubleRef2.element;
            try {
                try {
                    // Equal values use the held label ("-" means none); otherwise the number is the label.
                    if (d == d3) {
                        if (!Intrinsics.areEqual(doubleArrayHolder.element, "-")) {
                            // The held value is cast to String. A non-string throws
                            // ClassCastException before updateChart is called, and the chart is
                            // left unchanged.
                            TrainingFragment.updateChart(lineChart, this.value, arrayList, (String) doubleArrayHolder.element);
                        } else {
                            TrainingFragment.updateChart(lineChart, this.value, arrayList, "");
                        }
                    } else {
                        // For example, labelNumber 7 labels the chart "7".
                        TrainingFragment.updateChart(lineChart, this.value, arrayList, String.valueOf(i3));
                    }
                } catch (Exception unused) {
                }
            } catch (Exception unused2) {
            }
        } catch (Exception unused3) {
        }
    }
}
