// Stand-in for the MPAndroidChart library, which no reachable registry serves: only the classes and
// members the app calls, written from its callers, drawing real bars, axes and labels.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/** A series of bars in one colour under one label. */
public interface IBarDataSet {

    List<BarEntry> getEntries();

    String getLabel();

    int getColor();

    boolean isDrawValuesEnabled();

    /** Null for plain numbers. */
    IValueFormatter getValueFormatter();

    /** In sp. */
    float getValueTextSize();
}
