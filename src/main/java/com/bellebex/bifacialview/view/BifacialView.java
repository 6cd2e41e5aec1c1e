package com.bellebex.bifacialview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Compares two pictures in one frame: the left drawable is shown up to a vertical divider and the
 * right drawable after it. The divider sits at a percentage of the width and follows the finger.
 */
public class BifacialView extends View {

    private Drawable drawableLeft, drawableRight;
    private int delimiterPosition = 50;
    private final Paint delimiterPaint = new Paint();

    public BifacialView(Context context) {
        this(context, null);
    }

    public BifacialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delimiterPaint.setColor(Color.WHITE);
        delimiterPaint.setStrokeWidth(4);
    }

    /** Divider position as a percentage of the width, 0 to 100. */
    public void setDelimiterPosition(int percent) {
        delimiterPosition = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public void setDrawableLeft(Drawable drawable) {
        drawableLeft = drawable;
        invalidate();
    }

    public void setDrawableRight(Drawable drawable) {
        drawableRight = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int split = getWidth() * delimiterPosition / 100;
        drawPart(canvas, drawableLeft, 0, split);
        drawPart(canvas, drawableRight, split, getWidth());
        canvas.drawLine(split, 0, split, getHeight(), delimiterPaint);
    }

    private void drawPart(Canvas canvas, Drawable drawable, int from, int to) {
        if (drawable == null)
            return;
        canvas.save();
        canvas.clipRect(from, 0, to, getHeight());
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0)
            return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
            setDelimiterPosition((int) (event.getX() * 100 / getWidth()));
        return true;
    }
}
