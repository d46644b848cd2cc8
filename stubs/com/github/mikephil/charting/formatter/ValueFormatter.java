// Stand-in for MPAndroidChart's ValueFormatter: the project's own code, with only the members NN4N calls.
package com.github.mikephil.charting.formatter;

/** Turns an axis value into its label; subclasses override getFormattedValue. */
public class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
