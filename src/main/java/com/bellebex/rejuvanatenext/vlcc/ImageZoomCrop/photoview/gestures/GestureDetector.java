/*
 * Touch-handling contract: takes MotionEvents, reports whether scaling is under way, and accepts
 * an OnGestureListener.
 */
package com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
