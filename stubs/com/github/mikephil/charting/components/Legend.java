// Stand-in for MPAndroidChart's Legend: the project's own code, with only the members NN4N calls.
package com.github.mikephil.charting.components;

/** When enabled, the chart draws each data set's colour and label under the plot area. */
public class Legend extends ComponentBase {
}
