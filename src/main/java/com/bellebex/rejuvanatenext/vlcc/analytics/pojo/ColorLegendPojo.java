package com.bellebex.rejuvanatenext.vlcc.analytics.pojo;

/**
 * One row of the pie chart legend: an answer, how often it was given and its slice colour.
 */
public class ColorLegendPojo {

    private String option_id;
    private String option;
    private int color;
    private String count;

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
