/*
 * Redraws a training chart from shared counters when run. It compares the current sample count
 * with the total data count, both held in Ref.DoubleRef boxes that other code can change, and uses
 * the result to pick the chart label. Matching counts use the held dropout label, and other counts
 * use the batch number. Every exception is caught, so a failed update never reaches the code that
 * posted this runnable.
 */
package app.training;

import selvevel.inagakih.nn4n.TrainingFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ValueChartRunnable implements Runnable {

    public final Ref.DoubleRef sampleCount;

    public final Ref.DoubleRef dataCount;

    public final ArrayList entries;

    public final int batch;

    public final Ref.ObjectRef dropoutLabel;

    public final com.github.mikephil.charting.charts.LineChart chart;

    public final float epochLine;

    public ValueChartRunnable(Ref.DoubleRef sampleCount, Ref.DoubleRef dataCount, ArrayList entries, int batch, Ref.ObjectRef dropoutLabel, com.github.mikephil.charting.charts.LineChart chart, float epochLine) {
        this.sampleCount = sampleCount;
        this.dataCount = dataCount;
        this.entries = entries;
        this.batch = batch;
        this.dropoutLabel = dropoutLabel;
        this.chart = chart;
        this.epochLine = epochLine;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // Both counts are read once, so changes made by other code during this run do not
            // change which branch is taken.
            double samples = this.sampleCount.element;
            double allSamples = this.dataCount.element;
            try {
                try {
                    // Equal values use the held label ("-" means none); otherwise the number is the label.
                    if (samples == allSamples) {
                        if (!Intrinsics.areEqual(this.dropoutLabel.element, "-")) {
                            // The held label is cast to String. A non-string throws
                            // ClassCastException before updateChart is called, and the chart is
                            // left unchanged.
                            TrainingFragment.updateChart(this.chart, this.epochLine, this.entries, (String) this.dropoutLabel.element);
                        } else {
                            TrainingFragment.updateChart(this.chart, this.epochLine, this.entries, "");
                        }
                    } else {
                        // For example, batch 7 labels the chart "7".
                        TrainingFragment.updateChart(this.chart, this.epochLine, this.entries, String.valueOf(this.batch));
                    }
                } catch (Exception unused) {
                }
            } catch (Exception unused2) {
            }
        } catch (Exception unused3) {
        }
    }
}
