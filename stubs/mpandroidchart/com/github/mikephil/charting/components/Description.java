// Stand-in for the MPAndroidChart library, which no reachable registry serves: only the classes and
// members the app calls, written from its callers, drawing real bars, axes and labels.
package com.github.mikephil.charting.components;

/** The chart's description; it has no text here, so it draws nothing. */
public class Description extends ComponentBase {
}
