/*
 * Strokes are painted into an offscreen bitmap, mDrawing, the size of the view. onDraw draws it
 * over the stretched background through the zoom matrix. Touches go from onTouchEvent either to
 * zoomTouch, which edits mZoomMatrix, or to drawTouch, which fills one DrawingEvent per
 * MotionEvent and paints it with drawEvent. For undo, a full copy is taken when a stroke starts,
 * and only the rectangle the stroke could reach is kept when it ends; undo and redo swap such
 * rectangles between the two stacks. No stroke can be drawn until the first onSizeChanged with a
 * positive size creates mDrawing.
 */
package com.bellebex.rejuvanatenext.vlcc.DrawingView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.bellebex.rejuvanatenext.vlcc.DrawingView.brushes.BrushSettings;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;

/**
 * A picture to draw on with a finger. Strokes land on a transparent layer over the background
 * image, painted with the brush that getBrushSettings() selects; each stroke can be undone and
 * redone when that is enabled. In zoom mode two fingers zoom and one finger moves the picture
 * instead of drawing; leaving zoom mode shows the whole picture again. mCleared is true after
 * clear() until the next stroke.
 */
public class DrawingView extends View {

    /**
     * Upper zoom limit. The lower limit of 1 in onScale keeps the picture at least as large as the
     * view.
     */
    private static final float MAX_SCALE = 5f;

    public boolean mCleared;

    private final BrushSettings mBrushSettings = new BrushSettings();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mRestorePaint = new Paint();
    private final Matrix mZoomMatrix = new Matrix();
    /**
     * Reused for every touch event. It holds only the points of the current MotionEvent, plus the
     * previous event's last point.
     */
    private final DrawingEvent mDrawingEvent = new DrawingEvent();
    private final Deque<DrawingAction> mUndoStack = new ArrayDeque<>();
    private final Deque<DrawingAction> mRedoStack = new ArrayDeque<>();
    /**
     * Bounding box of every point of the current stroke. endStroke widens it by the brush reach to
     * get the undo rectangle.
     */
    private final RectF mStrokeBounds = new RectF();
    private final Random mRandom = new Random();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBackground;
    private Bitmap mDrawing;
    private Canvas mDrawingCanvas;
    /**
     * Full copy of the drawing taken at ACTION_DOWN when undo is enabled. It is null otherwise,
     * and is set back to null by endStroke.
     */
    private Bitmap mBeforeStroke;
    private boolean mUndoAndRedoEnabled;
    private boolean mZoomMode;
    /**
     * Last touch position. In draw mode it starts the next event's segment, so consecutive events
     * join; in zoom mode it is the reference point for one-finger panning.
     */
    private float mLastX;
    private float mLastY;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SRC makes restored pixels overwrite the region, alpha included, so an undone stroke
        // vanishes and erased areas return. With the default SRC_OVER, transparent saved pixels
        // would leave the new stroke visible.
        mRestorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamping the product and posting target/scale keeps the total scale within 1 to
                // MAX_SCALE. For example, at scale 4 with factor 1.5, 6 is clamped to 5 and the
                // post-scale is 1.25.
                float scale = currentScale();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                mZoomMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                // Scaling about the focus point can pull an edge inside the view, so the matrix is
                // shifted back.
                keepPictureInView();
                return true;
            }
        });
    }

    public BrushSettings getBrushSettings() {
        return mBrushSettings;
    }

    public void setBackgroundImage(Bitmap bitmap) {
        mBackground = bitmap;
        invalidate();
    }

    public void setUndoAndRedoEnable(boolean enable) {
        mUndoAndRedoEnabled = enable;
        // Turning undo off drops both histories, so rectangles saved earlier are never restored
        // after strokes made without undo.
        if (!enable) {
            clearUndoStock();
            clearRedoStock();
        }
    }

    public boolean isUndoStackEmpty() {
        return mUndoStack.isEmpty();
    }

    public boolean isRedoStackEmpty() {
        return mRedoStack.isEmpty();
    }

    public void clearUndoStock() {
        mUndoStack.clear();
    }

    public void clearRedoStock() {
        mRedoStack.clear();
    }

    public void undo() {
        move(mUndoStack, mRedoStack);
    }

    public void redo() {
        move(mRedoStack, mUndoStack);
    }

    /**
     * Puts back the pixels the action saved, after saving the pixels they replace on the other
     * stack.
     */
    private void move(Deque<DrawingAction> from, Deque<DrawingAction> to) {
        // Does nothing on an empty stack or before the drawing bitmap exists.
        if (from.isEmpty() || mDrawing == null)
            return;
        DrawingAction action = from.pop();
        Rect r = action.mRect;
        // Saved rectangles always fit inside mDrawing, because endStroke intersects them with it
        // and both stacks are cleared whenever mDrawing is replaced. The current pixels are saved
        // first so the opposite operation can restore them; undoing a stroke, for example, pushes
        // the stroke's pixels to the redo stack.
        to.push(new DrawingAction(Bitmap.createBitmap(mDrawing, r.left, r.top, r.width(), r.height()), r));
        mDrawingCanvas.drawBitmap(action.mBitmap, r.left, r.top, mRestorePaint);
        invalidate();
    }

    /**
     * Erases every stroke; the undo and redo stacks stay as they are.
     */
    public void clear() {
        // Before the first size change there is nothing to erase, but the flag is still set.
        if (mDrawing != null)
            mDrawing.eraseColor(Color.TRANSPARENT);
        mCleared = true;
        invalidate();
    }

    public void enterZoomMode() {
        mZoomMode = true;
    }

    public void exitZoomMode() {
        mZoomMode = false;
        mZoomMatrix.reset();
        invalidate();
    }

    public boolean isInZoomMode() {
        return mZoomMode;
    }

    /**
     * The background with the strokes over it, at the size of the view, as a new mutable bitmap.
     */
    public Bitmap exportDrawing() {
        // Each side is at least 1 because Bitmap.createBitmap rejects zero sizes, which the view
        // has before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        // drawPicture is called without the zoom matrix, so the export is always the unzoomed
        // picture.
        drawPicture(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0)
            return;
        // The old strokes are copied to the top-left corner without scaling. A smaller new size
        // crops them, and a larger one leaves a transparent margin.
        Bitmap old = mDrawing;
        mDrawing = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mDrawingCanvas = new Canvas(mDrawing);
        if (old != null)
            mDrawingCanvas.drawBitmap(old, 0, 0, null);
        // Saved rectangles refer to the old bitmap, so both stacks are dropped.
        clearUndoStock();
        clearRedoStock();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Drawing only happens outside zoom mode, when this matrix is identity (exitZoomMode
        // resets it and nothing else sets it). Touch coordinates in drawTouch are therefore
        // already picture coordinates.
        canvas.concat(mZoomMatrix);
        drawPicture(canvas);
        canvas.restore();
    }

    private void drawPicture(Canvas canvas) {
        // The background is stretched to the view's size, ignoring its aspect ratio, so it lines
        // up with mDrawing, which has the same size.
        if (mBackground != null)
            canvas.drawBitmap(mBackground, null, new Rect(0, 0, getWidth(), getHeight()), mBitmapPaint);
        if (mDrawing != null)
            canvas.drawBitmap(mDrawing, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops scrolling parents from taking over the gesture, so drags draw or pan instead.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
        if (mZoomMode) {
            zoomTouch(event);
        } else if (mDrawing != null) {
            drawTouch(event);
        }
        // Every event is consumed, even when nothing can be drawn yet, so the view keeps receiving
        // the rest of the gesture.
        return true;
    }

    private void zoomTouch(MotionEvent event) {
        // The scale detector sees every event first. Panning is skipped while it reports a scale
        // in progress.
        mScaleDetector.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        // mLastX and mLastY are updated on every event, DOWN included, so the first move pans from
        // the touch-down point.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
            mZoomMatrix.postTranslate(x - mLastX, y - mLastY);
            keepPictureInView();
        }
        mLastX = x;
        mLastY = y;
    }

    private float currentScale() {
        float[] values = new float[9];
        mZoomMatrix.getValues(values);
        // The X scale entry stands for both axes, because only uniform postScale and postTranslate
        // are ever applied to this matrix.
        return values[Matrix.MSCALE_X];
    }

    private void keepPictureInView() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        mZoomMatrix.mapRect(rect);
        // The view rectangle is mapped through the matrix to find where the picture lies, then
        // shifted so that no gap opens at an edge. With scale at least 1, the mapped rectangle is
        // at least as large as the view. For example, a left edge at 30 gives dx of -30.
        float dx = rect.left > 0 ? -rect.left : (rect.right < getWidth() ? getWidth() - rect.right : 0);
        float dy = rect.top > 0 ? -rect.top : (rect.bottom < getHeight() ? getHeight() - rect.bottom : 0);
        mZoomMatrix.postTranslate(dx, dy);
        invalidate();
    }

    /**
     * Turns the touch points (with the history of a move) into a drawing event and paints it; a
     * stroke's first event is a single point.
     */
    private void drawTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)
            return;
        // The shared event is emptied on each call, so each call paints only this MotionEvent's
        // points.
        mDrawingEvent.clear();
        mDrawingEvent.setAction(action);
        if (action == MotionEvent.ACTION_DOWN) {
            // A full copy is needed because the stroke's extent is unknown until ACTION_UP.
            // endStroke keeps only the rectangle the stroke touched.
            mBeforeStroke = mUndoAndRedoEnabled ? mDrawing.copy(Bitmap.Config.ARGB_8888, false) : null;
            mStrokeBounds.setEmpty();
        } else {
            // Starting from the previous event's last point joins this segment to the one already
            // painted, so no gap appears between events.
            mDrawingEvent.add(mLastX, mLastY);
        }
        // Historical points are the positions batched since the last event. Adding them lets fast
        // strokes follow the finger rather than jump between reported positions.
        for (int i = 0; i < event.getHistorySize(); i++)
            addPoint(event.getHistoricalX(i), event.getHistoricalY(i));
        addPoint(event.getX(), event.getY());
        // Each event is painted at once, so the stroke appears while the finger moves. ACTION_UP
        // paints its last segment before the undo step is recorded.
        drawEvent(mDrawingCanvas, mDrawingEvent, mBrushSettings);
        if (action == MotionEvent.ACTION_UP)
            endStroke();
        invalidate();
    }

    private void addPoint(float x, float y) {
        mDrawingEvent.add(x, y);
        mStrokeBounds.union(x, y);
        mLastX = x;
        mLastY = y;
    }

    /**
     * Keeps the pixels under the finished stroke as they were before it, for undo.
     */
    private void endStroke() {
        mCleared = false;
        if (mBeforeStroke == null)
            return;
        // The reach covers the round caps, the calligraphy nib and the air brush dots, which land
        // up to width plus width/10 from a point. For example, a width of 10 gives a reach of 22
        // pixels on each side.
        float reach = brushWidth(mBrushSettings) * 2 + 2;
        Rect r = new Rect();
        new RectF(mStrokeBounds.left - reach, mStrokeBounds.top - reach, mStrokeBounds.right + reach,
                mStrokeBounds.bottom + reach).roundOut(r);
        // intersect clips the rectangle to the bitmap and returns false when they do not overlap.
        // In that case no undo step is recorded.
        if (r.intersect(0, 0, mDrawing.getWidth(), mDrawing.getHeight())) {
            mUndoStack.push(new DrawingAction(Bitmap.createBitmap(mBeforeStroke, r.left, r.top, r.width(), r.height()), r));
            // Redo steps hold pixels from before this stroke, so they are dropped.
            mRedoStack.clear();
            trimHistory();
        }
        mBeforeStroke = null;
    }

    /**
     * Drops the oldest undo steps while the saved pixels take more than an eighth of the memory.
     */
    private void trimHistory() {
        long budget = Runtime.getRuntime().maxMemory() / 8;
        long total = 0;
        for (DrawingAction action : mUndoStack)
            total += action.getSize();
        // At least one undo step is kept, even if it alone exceeds the budget. removeLast takes
        // the oldest step because push adds at the front.
        while (total > budget && mUndoStack.size() > 1)
            total -= mUndoStack.removeLast().getSize();
    }

    float brushWidth(BrushSettings settings) {
        // A size of 0 to 1 maps to 1 to 31 density-independent pixels. For example, size 0.2 at
        // density 2 gives 2 * (1 + 6) = 14 pixels.
        return getResources().getDisplayMetrics().density * (1 + settings.getSelectedBrushSize() * 30);
    }

    /**
     * Paints the points of the event with the brush: pen and eraser as round lines, pencil as a
     * thin translucent line, calligraphy as a slanted nib, air brush as a spray of dots.
     */
    void drawEvent(Canvas canvas, DrawingEvent event, BrushSettings settings) {
        float width = brushWidth(settings);
        float[] p = event.mPoints;
        int n = event.size();
        int brush = settings.getSelectedBrush();
        // The shared paint is reset on each call, so settings of the previous brush, such as the
        // eraser's CLEAR mode, do not carry over to the next.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(settings.getColor());
        mPaint.setStrokeWidth(width);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        if (brush == BrushSettings.ERASER) {
            // CLEAR removes pixels from the stroke layer only, so the background shows through;
            // the background bitmap is untouched.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else if (brush == BrushSettings.PENCIL) {
            mPaint.setAlpha(150);
            // The pencil draws at alpha 150 of 255, a third of the width, and at least 1 pixel
            // wide.
            mPaint.setStrokeWidth(Math.max(1, width / 3));
        }
        if (brush == BrushSettings.AIR_BRUSH) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAlpha(60);
            // Each point is the pair p[i], p[i+1]. Around each point, 12 dots land at random
            // angles and at distances up to the brush width, each with radius width/10 and at
            // least 1.
            for (int i = 0; i < n; i += 2) {
                for (int d = 0; d < 12; d++) {
                    double angle = mRandom.nextDouble() * Math.PI * 2, radius = mRandom.nextDouble() * width;
                    canvas.drawCircle(p[i] + (float) (Math.cos(angle) * radius), p[i + 1] + (float) (Math.sin(angle) * radius),
                            Math.max(1, width / 10), mPaint);
                }
            }
        } else if (brush == BrushSettings.CALLIGRAPHY) {
            // FILL_AND_STROKE with width 1 fills each nib quad and closes hairline gaps between
            // neighbouring quads.
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaint.setStrokeWidth(1);
            float nib = width / 2;
            for (int i = 0; i + 1 < n; i += 2) {
                // Each quad joins the previous point's nib line to the current one; the first
                // point pairs with itself, leaving a flat mark. The nib runs diagonally at 45
                // degrees, so the line's thickness depends on the stroke's direction.
                float x0 = i >= 2 ? p[i - 2] : p[i], y0 = i >= 2 ? p[i - 1] : p[i + 1];
                Path path = new Path();
                path.moveTo(x0 - nib, y0 + nib);
                path.lineTo(x0 + nib, y0 - nib);
                path.lineTo(p[i] + nib, p[i + 1] - nib);
                path.lineTo(p[i] - nib, p[i + 1] + nib);
                path.close();
                canvas.drawPath(path, mPaint);
            }
        } else if (n == 2) {
            // The one-point case, which is a stroke's first event, is drawn as a dot that the
            // round cap makes into a circle of the brush width.
            canvas.drawPoint(p[0], p[1], mPaint);
        } else {
            Path path = new Path();
            path.moveTo(p[0], p[1]);
            // Consecutive points are joined by straight lines, and the round joins hide the
            // corners between them.
            for (int i = 2; i + 1 < n; i += 2)
                path.lineTo(p[i], p[i + 1]);
            canvas.drawPath(path, mPaint);
        }
    }
}
