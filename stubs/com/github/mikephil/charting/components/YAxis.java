// Stand-in for MPAndroidChart's YAxis: the project's own code, with only the members NN4N calls.
package com.github.mikephil.charting.components;

/** A vertical axis; the chart has one on the left (the data's scale) and one on the right. */
public class YAxis extends AxisBase {
}
