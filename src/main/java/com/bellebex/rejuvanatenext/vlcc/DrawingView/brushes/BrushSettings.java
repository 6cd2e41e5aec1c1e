package com.bellebex.rejuvanatenext.vlcc.DrawingView.brushes;

import android.graphics.Color;

/**
 * The brush a DrawingView paints with: which brush (0 pen, 1 pencil, 2 calligraphy, 3 air brush,
 * 4 eraser), the size of each brush from 0 to 1, and the colour. The listener hears each change.
 */
public class BrushSettings {

    public static final int PEN = 0;
    public static final int PENCIL = 1;
    public static final int CALLIGRAPHY = 2;
    public static final int AIR_BRUSH = 3;
    public static final int ERASER = 4;

    private final float[] mSizes = {0.2f, 0.1f, 0.3f, 0.5f, 0.5f};
    private int mSelectedBrush = PEN;
    private int mColor = Color.RED;
    private Listener mListener;

    public interface Listener {
        void onBrushSettingsChanged();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public int getSelectedBrush() {
        return mSelectedBrush;
    }

    public void setSelectedBrush(int brush) {
        mSelectedBrush = brush;
        changed();
    }

    public float getSelectedBrushSize() {
        return mSizes[mSelectedBrush];
    }

    public void setSelectedBrushSize(float size) {
        mSizes[mSelectedBrush] = Math.max(0f, Math.min(1f, size));
        changed();
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
        changed();
    }

    private void changed() {
        if (mListener != null)
            mListener.onBrushSettingsChanged();
    }
}
