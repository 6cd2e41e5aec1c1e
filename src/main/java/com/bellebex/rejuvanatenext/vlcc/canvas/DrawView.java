/*
 * Records each finger stroke as a Path plus the colour in use when it began, in two lists that
 * share indices, and redraws them all in order on every invalidate. Undo and redo move the latest
 * stroke between those lists and a matching pair of undone lists, which act as stacks. Starting a
 * new stroke empties the undone pair, so redo only restores strokes undone since the last drawing.
 */
package com.bellebex.rejuvanatenext.vlcc.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Freehand drawing over the view's background: each finger stroke is a line in the current
 * colour, and strokes can be undone, redone or all cleared.
 */
public class DrawView extends View {

    private final List<Path> mPaths = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();
    /**
     * Undone strokes, newest last, so redo brings back the most recently undone one first.
     */
    private final List<Path> mUndonePaths = new ArrayList<>();
    private final List<Integer> mUndoneColors = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDrawColor = Color.RED;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setDrawColor(int color) {
        mDrawColor = color;
    }

    public boolean canUndo() {
        return !mPaths.isEmpty();
    }

    public boolean canRedo() {
        return !mUndonePaths.isEmpty();
    }

    public void undo() {
        if (canUndo()) {
            mUndonePaths.add(mPaths.remove(mPaths.size() - 1));
            mUndoneColors.add(mColors.remove(mColors.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (canRedo()) {
            mPaths.add(mUndonePaths.remove(mUndonePaths.size() - 1));
            mColors.add(mUndoneColors.remove(mUndoneColors.size() - 1));
            invalidate();
        }
    }

    public void restartDrawing() {
        mPaths.clear();
        mColors.clear();
        mUndonePaths.clear();
        mUndoneColors.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops a scrolling parent from taking over the gesture midway, which would cut the stroke
        // short.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                // A zero-length segment with round caps draws a dot, so a tap without moving still
                // leaves a mark.
                path.lineTo(event.getX(), event.getY());
                mPaths.add(path);
                mColors.add(mDrawColor);
                mUndonePaths.clear();
                mUndoneColors.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (!mPaths.isEmpty())
                    mPaths.get(mPaths.size() - 1).lineTo(event.getX(), event.getY());
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mPaths.size(); i++) {
            // One Paint serves all strokes and its colour is set per stroke, so each keeps the
            // colour it was drawn with even after setDrawColor changes.
            mPaint.setColor(mColors.get(i));
            canvas.drawPath(mPaths.get(i), mPaint);
        }
    }
}
