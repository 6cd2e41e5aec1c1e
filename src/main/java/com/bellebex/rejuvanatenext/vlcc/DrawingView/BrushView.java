/*
 * Shows a preview of the current brush as a one-period sine stroke. The linked DrawingView's own
 * drawEvent paints the stroke onto a light grey bitmap the size of this view. setDrawingView must
 * be called before anything is drawn. It links the view and installs the brush settings' listener,
 * so each settings change redraws the preview.
 */
package com.bellebex.rejuvanatenext.vlcc.DrawingView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.bellebex.rejuvanatenext.vlcc.DrawingView.brushes.BrushSettings;

/**
 * A sample stroke painted with the drawing view's current brush, size and colour, redrawn on
 * every change of its brush settings.
 */
public class BrushView extends View {

    private DrawingView mDrawingView;
    private Bitmap mSample;

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawingView(DrawingView drawingView) {
        mDrawingView = drawingView;
        // BrushSettings holds a single listener, so this replaces any listener set on the same
        // settings before.
        drawingView.getBrushSettings().setListener(new BrushSettings.Listener() {
            @Override
            public void onBrushSettingsChanged() {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawingView == null || getWidth() == 0 || getHeight() == 0)
            return;
        // The sample bitmap is reused across draws and is only remade when the view's size
        // changes.
        if (mSample == null || mSample.getWidth() != getWidth() || mSample.getHeight() != getHeight())
            mSample = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The eraser's stroke shows as a clear wave through the grey.
        mSample.eraseColor(Color.LTGRAY);
        DrawingEvent wave = new DrawingEvent();
        // The wave spans the middle three quarters of the width as one full sine period, with an
        // amplitude of a quarter of the height. For example, a width of 800 gives a margin of 100,
        // and x runs from 100 to 700 in steps of 4.
        float margin = getWidth() / 8f;
        for (float x = margin; x <= getWidth() - margin; x += 4)
            wave.add(x, getHeight() / 2f + (float) Math.sin((x - margin) / (getWidth() - 2 * margin) * Math.PI * 2) * getHeight() / 4f);
        // Painting through DrawingView.drawEvent makes the preview use the same brush code and
        // width formula as real strokes.
        mDrawingView.drawEvent(new Canvas(mSample), wave, mDrawingView.getBrushSettings());
        canvas.drawBitmap(mSample, 0, 0, null);
    }
}
