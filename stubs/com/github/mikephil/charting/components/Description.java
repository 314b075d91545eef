// Stand-in for MPAndroidChart's Description: the chart's description label, drawn at its bottom right while enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "Description Label";

    public String getText() {
        return mText;
    }
}
