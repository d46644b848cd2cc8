// Stand-in for MPAndroidChart's Entry: the project's own code, with only the members NN4N calls.
package com.github.mikephil.charting.data;

/** One point of a data set: x (epoch) and y (cost). */
public class Entry {
    /**
     * Immutable here; MPAndroidChart's Entry has setX and setY.
     */
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
