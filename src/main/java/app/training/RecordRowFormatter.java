package app.training;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Builds one fixed-width, comma-separated row. The append order is the column order.
 */
public final class RecordRowFormatter extends Lambda implements Function0 {
    public final Ref.IntRef countA;
    public final Ref.IntRef countB;
    public final Ref.DoubleRef energy;
    public final Ref.DoubleRef frames;
    public final Ref.DoubleRef peak;
    public final Ref.ObjectRef label;
    public final Ref.DoubleRef avgX;
    public final Ref.DoubleRef avgY;
    public final Ref.DoubleRef avgZ;
    public final boolean showTime;
    public final Ref.LongRef startTime;

    public RecordRowFormatter(Ref.IntRef countA, Ref.IntRef countB, Ref.DoubleRef energy, Ref.DoubleRef frames, Ref.DoubleRef peak, Ref.ObjectRef label, Ref.DoubleRef avgX, Ref.DoubleRef avgY, Ref.DoubleRef avgZ, boolean showTime, Ref.LongRef startTime) {
        super(0);
        this.countA = countA;
        this.countB = countB;
        this.energy = energy;
        this.frames = frames;
        this.peak = peak;
        this.label = label;
        this.avgX = avgX;
        this.avgY = avgY;
        this.avgZ = avgZ;
        this.showTime = showTime;
        this.startTime = startTime;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb = new StringBuilder();
        // The sum is right-aligned in 8 columns in the default locale; 3 + 4 gives seven spaces,
        // then 7.
        String val = String.format("%8d", Arrays.copyOf(new Object[]{this.countA.element + this.countB.element}, 1));

        sb.append(val).append(',');
        Locale locale = Locale.US;

        // Locale.US keeps the decimal separator a dot so it never clashes with the commas. For
        // example, 12345.678 prints as " 1.2346E+04".
        String eVal = String.format(locale, "%11.4E", Arrays.copyOf(new Object[]{this.energy.element}, 1));

        sb.append(eVal).append(',');
        // The int cast truncates toward zero, so 12.9 prints as 12.
        Object p3 = Integer.valueOf((int) this.frames.element);
        sb.append(String.format("%10d", Arrays.copyOf(new Object[]{p3}, 1))).append(',');
        Object p4 = Double.valueOf(this.peak.element);
        sb.append(String.format(locale, "%9.2E", Arrays.copyOf(new Object[]{p4}, 1))).append(',');
        Object p5 = this.label.element;
        // Left-aligned and padded to 9. Longer labels are not cut and widen the row.
        sb.append(String.format("%-9s", Arrays.copyOf(new Object[]{p5}, 1))).append(',');
        Object p6 = Double.valueOf(this.avgX.element);
        sb.append(String.format(locale, "%9.2E", Arrays.copyOf(new Object[]{p6}, 1))).append(',');
        Object p7 = Double.valueOf(this.avgY.element);
        sb.append(String.format(locale, "%9.2E", Arrays.copyOf(new Object[]{p7}, 1))).append(',');
        Object p8 = Double.valueOf(this.avgZ.element);
        sb.append(String.format(locale, "%9.2E", Arrays.copyOf(new Object[]{p8}, 1)));

        StringBuilder timeSb = new StringBuilder();
        if (this.showTime) {
            // Elapsed time since start; formatted in UTC so the zone offset does not shift it
            SimpleDateFormat elapsedFormat = new SimpleDateFormat("mm:ss.SSS");
            elapsedFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // For example, 83456 ms elapsed prints as 01:23.456. The pattern has no hours field,
            // so minutes wrap after 59.
            String formatted = elapsedFormat.format(Long.valueOf(new Date(new Date().getTime() - this.startTime.element).getTime()));
            timeSb.append(", ").append(formatted);
        }
        sb.append(timeSb.toString());

        return sb.toString();
    }
}
