// Stand-in for the MPAndroidChart library, which no reachable registry serves: only the classes and
// members the app calls, written from its callers, drawing real bars, axes and labels.
package com.github.mikephil.charting.data;

/** One value y at position x. */
public class Entry {

    private float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    /** Moves the entry, as grouping the bars does. */
    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
