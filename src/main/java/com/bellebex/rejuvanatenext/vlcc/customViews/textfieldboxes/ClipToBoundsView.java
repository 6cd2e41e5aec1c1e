/*
 * Clips this relative layout's drawing to a rounded rectangle. Each constructor stores the context
 * and then calls init, which needs it to read the corner radius. On each onDraw, a rounded path is
 * built over the canvas's current clip bounds, the canvas is clipped to it, and only then does the
 * superclass draw.
 */
package com.bellebex.rejuvanatenext.vlcc.customViews.textfieldboxes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bellebex.rejuvanatenext.vlcc.R;

class ClipToBoundsView extends RelativeLayout {
    public ClipToBoundsView(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public ClipToBoundsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ClipToBoundsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }


    Float cornerRadius;

    protected void init() {
        // Software rendering is chosen so that Canvas.clipPath takes effect where hardware
        // rendering does not support path clipping.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // getDimension returns the resource already converted to pixels as a float, so it can go
        // straight into addRoundRect.
        cornerRadius = context.getResources().getDimension(R.dimen.corner_radius);
    }

    Context context;
    /**
     * These three are reused on every draw so onDraw allocates nothing.
     */
    Rect rect = new Rect();
    RectF rectF = new RectF();
    Path clipPath = new Path();

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.getClipBounds(rect);

        rectF.set(rect);
        // The reset is needed because the path is reused; without it each draw would add another
        // rectangle to the old ones.
        clipPath.reset();
        clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);

        super.onDraw(canvas);
    }
}
