// Stand-in for MPAndroidChart's XAxis: the project's own code, with only the members NN4N calls.
package com.github.mikephil.charting.components;

/** The horizontal axis; its labels go above or below the plot area. */
public class XAxis extends AxisBase {
    /**
     * Only two positions, unlike MPAndroidChart's XAxisPosition, which also has BOTH_SIDED.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
