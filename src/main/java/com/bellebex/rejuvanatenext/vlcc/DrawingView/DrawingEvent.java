package com.bellebex.rejuvanatenext.vlcc.DrawingView;

public class DrawingEvent {

    public float[] mPoints;

    private int mSize;
    private int mAction;

    public DrawingEvent() {
        mPoints = new float[20000]; // room for 10000 points, x and y each.
    }

    // Insert Point to Array
    void add(float x, float y) {
        // No bounds check: the array holds 10000 points, so adding one more throws.
        mPoints[mSize] = x;
        mPoints[mSize+1] = y;
        mSize += 2; // increase pointer to next free memory location.
    }
    // Clear Array
     void clear() {
         // Only the count resets; old values stay until overwritten.
         mSize = 0;
     }
    // Set Action
     void setAction(int action) {
        mAction = action;
    }

    // Get Size
    public int size() {
        // Counts floats, not points: three points give 6.
        return mSize;
    }
    // Get Action
    public int getAction() {
        return mAction;
    }
}
