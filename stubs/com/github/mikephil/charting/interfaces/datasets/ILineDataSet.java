// Stand-in for MPAndroidChart's ILineDataSet: the project's own code, with only what LineChart reads.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** A line data set as the chart reads it when drawing. */
public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    String getLabel();

    int getColor();

    boolean isDrawCirclesEnabled();

    boolean isDrawValuesEnabled();
}
