package com.bellebex.rejuvanatenext.vlcc.analytics.pojo;

/**
 * One slice of the pie chart: its label, its share and the colours of its text and its fill.
 */
public class ChartData {

    private String displayText;
    private float value;
    private int textColor;
    private int backgroundColor;

    public ChartData(String displayText, float value, int textColor, int backgroundColor) {
        this.displayText = displayText;
        this.value = value;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public String getDisplayText() {
        return displayText;
    }

    public float getValue() {
        return value;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
