// Stand-in for MPAndroidChart's Description: the project's own code, with only the members NN4N calls.
package com.github.mikephil.charting.components;

/** Text drawn at the bottom right of the plot area, offset by xOffset/yOffset. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public Description() {
        mTextSize = 8f;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
