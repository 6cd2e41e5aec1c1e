// Stand-in for the MPAndroidChart library, which no reachable registry serves: only the classes and
// members the app calls, written from its callers, drawing real bars, axes and labels.
package com.github.mikephil.charting.components;

/** The row under the chart that shows each data set's colour and label. */
public class Legend extends ComponentBase {
}
