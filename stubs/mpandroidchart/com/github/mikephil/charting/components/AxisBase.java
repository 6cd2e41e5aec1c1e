// Stand-in for the MPAndroidChart library, which no reachable registry serves: only the classes and
// members the app calls, written from its callers, drawing real bars, axes and labels.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * An axis: its range (set, or taken from the data plus the given spaces), where its labels fall
 * (every granularity step, or a forced count) and how its lines and labels are drawn.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean centerAxisLabels;
    private float spaceMin;
    private float spaceMax;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private float granularity;
    private int axisLineColor = Color.GRAY;
    private Float axisMinimum;
    private Float axisMaximum;
    private IAxisValueFormatter valueFormatter;
    private DashPathEffect gridDashedLine;
    private int labelCount = 6;
    private boolean forceLabels;

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    /** Puts each label in the middle of its step instead of on it. */
    public void setCenterAxisLabels(boolean centerAxisLabels) {
        this.centerAxisLabels = centerAxisLabels;
    }

    /** Room below the lowest value when no minimum is set. */
    public void setSpaceMin(float spaceMin) {
        this.spaceMin = spaceMin;
    }

    /** Room above the highest value when no maximum is set. */
    public void setSpaceMax(float spaceMax) {
        this.spaceMax = spaceMax;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    /** The smallest step between labels; zero or less leaves the step free. */
    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    /** The axis start: the set minimum, else the data's less the space below. */
    public float minimum(float dataMin) {
        return axisMinimum != null ? axisMinimum : dataMin - spaceMin;
    }

    /** The axis end: the set maximum, else the data's plus the space above. */
    public float maximum(float dataMax) {
        return axisMaximum != null ? axisMaximum : dataMax + spaceMax;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public DashPathEffect getGridDashedLine() {
        return gridDashedLine;
    }

    public void setGridDashedLine(DashPathEffect gridDashedLine) {
        this.gridDashedLine = gridDashedLine;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    /** With force, exactly count labels spread evenly over the axis; else about count. */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }
}
