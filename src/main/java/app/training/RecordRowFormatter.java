/*
 * Formats one comma-separated row of training values, reading the shared Ref holders anew on each
 * invoke. Each column has a fixed width so rows line up, and an elapsed-time column follows when
 * showTime is set.
 */
package app.training;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class RecordRowFormatter extends Lambda implements Function0 {
    public final Ref.IntRef epoch;
    public final Ref.IntRef epochCounter;
    public final Ref.DoubleRef cost;
    public final Ref.DoubleRef batchSize;
    public final Ref.DoubleRef stepSize;
    public final Ref.ObjectRef dropoutLabel;
    public final Ref.DoubleRef momentum;
    public final Ref.DoubleRef l1Rate;
    public final Ref.DoubleRef l2Rate;
    public final boolean showTime;
    public final Ref.LongRef startTime;

    public RecordRowFormatter(Ref.IntRef epoch, Ref.IntRef epochCounter, Ref.DoubleRef cost, Ref.DoubleRef batchSize, Ref.DoubleRef stepSize, Ref.ObjectRef dropoutLabel, Ref.DoubleRef momentum, Ref.DoubleRef l1Rate, Ref.DoubleRef l2Rate, boolean showTime, Ref.LongRef startTime) {
        super(0);
        this.epoch = epoch;
        this.epochCounter = epochCounter;
        this.cost = cost;
        this.batchSize = batchSize;
        this.stepSize = stepSize;
        this.dropoutLabel = dropoutLabel;
        this.momentum = momentum;
        this.l1Rate = l1Rate;
        this.l2Rate = l2Rate;
        this.showTime = showTime;
        this.startTime = startTime;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb = new StringBuilder();
        // The first column is epoch plus epochCounter, right-aligned in 8 places; 3 and 10 give "
        // 13".
        sb.append(String.format("%8d", Arrays.copyOf(new Object[]{this.epoch.element + this.epochCounter.element}, 1))).append(',');
        // This locale is applied only to the floating-point columns; the %d and %s columns use the
        // default locale.
        Locale locale = Locale.US;

        // Locale.US keeps a period as the decimal mark; %11.4E turns 0.5 into " 5.0000E-01".
        sb.append(String.format(locale, "%11.4E", Arrays.copyOf(new Object[]{this.cost.element}, 1))).append(',');
        // The double batch size is cast to int, dropping any fraction: 32.9 prints as 32.
        sb.append(String.format("%10d", Arrays.copyOf(new Object[]{Integer.valueOf((int) this.batchSize.element)}, 1))).append(',');
        sb.append(String.format(locale, "%9.2E", Arrays.copyOf(new Object[]{Double.valueOf(this.stepSize.element)}, 1))).append(',');
        // Left-aligned in 9 places; a longer label is not cut, so that row widens.
        sb.append(String.format("%-9s", Arrays.copyOf(new Object[]{this.dropoutLabel.element}, 1))).append(',');
        sb.append(String.format(locale, "%9.2E", Arrays.copyOf(new Object[]{Double.valueOf(this.momentum.element)}, 1))).append(',');
        sb.append(String.format(locale, "%9.2E", Arrays.copyOf(new Object[]{Double.valueOf(this.l1Rate.element)}, 1))).append(',');
        // No trailing comma here; the time column adds its own ", " separator.
        sb.append(String.format(locale, "%9.2E", Arrays.copyOf(new Object[]{Double.valueOf(this.l2Rate.element)}, 1)));

        StringBuilder timeSb = new StringBuilder();
        if (this.showTime) {
            // Elapsed time since start; formatted in UTC so the zone offset does not shift it
            SimpleDateFormat elapsedFormat = new SimpleDateFormat("mm:ss.SSS");
            elapsedFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The elapsed milliseconds are formatted as an instant in UTC: 83500 ms gives
            // 01:23.500. Hours are not shown, so 3600000 ms and more start again at 00 minutes.
            String formatted = elapsedFormat.format(Long.valueOf(new Date(new Date().getTime() - this.startTime.element).getTime()));
            timeSb.append(", ").append(formatted);
        }
        sb.append(timeSb.toString());

        return sb.toString();
    }
}
