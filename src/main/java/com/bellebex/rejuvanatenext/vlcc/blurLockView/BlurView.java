package com.bellebex.rejuvanatenext.vlcc.blurLockView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer behind the keypad; its background comes from the layout.
 */
public class BlurView extends View {

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
