/*
 * Holds a bitmap with its own rectangle copy and reports the bitmap's allocated bytes.
 */
package com.bellebex.rejuvanatenext.vlcc.DrawingView;

import android.graphics.Bitmap;
import android.graphics.Rect;

class DrawingAction {

    Bitmap mBitmap;
    Rect mRect;
    DrawingAction(Bitmap bitmap, Rect rect) {
        mBitmap = bitmap;
        // Copying the rect keeps later edits to the caller's Rect out of this action.
        mRect = new Rect(rect);
    }

    // Get Size
    int getSize() {
        return mBitmap.getAllocationByteCount();
}

}
