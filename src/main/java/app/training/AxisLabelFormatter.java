/*
 * Turns chart axis values into labels, choosing the format by the mode fixed at construction.
 */
package app.training;

import java.util.Arrays;
import java.util.Locale;

public final class AxisLabelFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {

    public final int mode;

    public AxisLabelFormatter(int mode) {
        this.mode = mode;
    }

    @Override // com.github.mikephil.charting.formatter.ValueFormatter
    public final String getFormattedValue(float value) {
        switch (this.mode) {
            case 0:
                // Scientific notation with one fractional digit in the US locale, so 1234.5f
                // prints as 1.2E+03.
                return String.format(Locale.US, "%.1E", Arrays.copyOf(new Object[]{Float.valueOf(value)}, 1));
            case 1:
                return String.format(Locale.US, "%.1E", Arrays.copyOf(new Object[]{Float.valueOf(value)}, 1));
            default:
                // Any mode other than 0 or 1 truncates toward zero and groups digits, so 12345.9f
                // becomes 12,345.
                return String.format(Locale.US, "%,d", Arrays.copyOf(new Object[]{Integer.valueOf((int) value)}, 1));
        }
    }
}
