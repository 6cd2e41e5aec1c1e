/*
 * Two matrices make up the image matrix: baseMatrix fits the whole picture into the view, centred,
 * and suppMatrix holds the user's zoom and offset on top of it. applyMatrix combines them into
 * drawMatrix and sets it on the view. Touches go to a double-tap detector and to
 * ScaleDragDetector, which turns events into onScale, onDrag and onFling calls on this view. A new
 * drawable or a new view size refits the picture and discards any zoom.
 */
package com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop.photoview.gestures.GestureDetector;
import com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop.photoview.gestures.OnGestureListener;

/**
 * An image view whose picture is fitted to the view, zoomed with two fingers or a double tap and
 * moved with a drag or a fling, never past its edges.
 */
public class PhotoView extends AppCompatImageView implements OnGestureListener {

    /**
     * Zoom is relative to the fitted size: 1 shows the whole picture, and 4 is four times that.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for reading matrix values, reused across gestures.
     */
    private final float[] values = new float[9];
    private GestureDetector scaleDragDetector;
    private android.view.GestureDetector tapDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with the matrix given to setImageMatrix
        // instead of its own scaling.
        setScaleType(ScaleType.MATRIX);
        scaleDragDetector = new ScaleDragDetector(context);
        scaleDragDetector.setOnGestureListener(this);
        tapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap zooms to 2x about the tap point, or back to the fitted picture when
                // already at 2x or more. For example, at scale 1.5 the factor passed is 2/1.5,
                // about 1.33.
                if (getScale() < DOUBLE_TAP_SCALE) {
                    onScale(DOUBLE_TAP_SCALE / getScale(), e.getX(), e.getY());
                } else {
                    suppMatrix.reset();
                    applyMatrix();
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new drawable is refitted, which also resets the zoom.
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout the width is 0 and fitPicture leaves baseMatrix as identity, so the fit
        // happens here once the size is known.
        fitPicture();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
        // Both detectors see every event; the tap detector only acts on double taps.
        tapDetector.onTouchEvent(event);
        scaleDragDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Offsets accumulate in suppMatrix, and applyMatrix then clamps them so the picture cannot
        // be dragged past its edges.
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    @Override
    public void onFling(float startX, float startY, final float velocityX, final float velocityY) {
        post(new Runnable() {
            // The first step is a sixtieth of the velocity in pixels per second. Each frame the
            // step shrinks by 10%, and the fling stops once both axes are at most 1 pixel. For
            // example, 3000 px/s starts at 50 pixels and gives 38 drag steps.
            float vx = velocityX / 60f;
            float vy = velocityY / 60f;

            @Override
            public void run() {
                onDrag(vx, vy);
                vx *= 0.9f;
                vy *= 0.9f;
                if (Math.abs(vx) > 1 || Math.abs(vy) > 1)
                    postOnAnimation(this);
            }
        });
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // The total zoom stays within 1 to MAX_SCALE. For example, at 3.5 with factor 1.5, the
        // target is 4 and the post-scale is about 1.14.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    private float getScale() {
        // Only suppMatrix is read, so the scale is relative to the fitted picture. It scales
        // uniformly, so the X scale stands for both axes.
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void fitPicture() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable, a laid-out view or a positive intrinsic width, baseMatrix stays
        // identity.
        if (drawable != null && getWidth() > 0 && drawable.getIntrinsicWidth() > 0) {
            // CENTER scales by the smaller of the two ratios and centres the result. For example,
            // a 2000x1000 picture in a 1000x1000 view is scaled by 0.5 and placed 250 pixels down.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the picture over the view: centred along a side where it is smaller than the view,
     * otherwise with no gap at either edge.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            // The correction goes into suppMatrix so it persists, and drawMatrix is then rebuilt
            // to include it.
            suppMatrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        setImageMatrix(drawMatrix);
    }

    private static float shift(float start, float end, int size) {
        // A side no larger than the view is centred by moving start to half the spare space. For
        // example, start 10, end 410 and size 600 give (600 - 400) / 2 - 10 = 90.
        if (end - start <= size)
            return (size - (end - start)) / 2 - start;
        // A larger side is moved only when a gap shows: a start above 0 moves to 0, and an end
        // below size moves to size.
        if (start > 0)
            return -start;
        if (end < size)
            return size - end;
        return 0;
    }

    /**
     * Reports two-finger scaling, one-finger drags and the fling that ends a drag.
     */
    private static class ScaleDragDetector implements GestureDetector {

        private final ScaleGestureDetector scaleDetector;
        private final float minFlingVelocity;
        private OnGestureListener listener;
        private VelocityTracker velocityTracker;
        private float lastX;
        private float lastY;
        private int lastCount;

        ScaleDragDetector(Context context) {
            minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // The factor is relative to the previous scale event, and PhotoView.onScale
                    // multiplies it into the current zoom.
                    listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            scaleDetector.onTouchEvent(ev);
            // The position of the last pointer, compared with the previous event's to get the drag
            // delta.
            float x = ev.getX(ev.getPointerCount() - 1);
            float y = ev.getY(ev.getPointerCount() - 1);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (velocityTracker != null)
                        velocityTracker.addMovement(ev);
                    // A drag needs one pointer in this event and in the previous one, so lifting a
                    // finger after a pinch does not make the picture jump to the remaining finger.
                    if (!isScaling() && ev.getPointerCount() == 1 && lastCount == 1)
                        listener.onDrag(x - lastX, y - lastY);
                    break;
                case MotionEvent.ACTION_UP:
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                        // Units of 1000 give the velocity in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);
                        float vx = velocityTracker.getXVelocity();
                        float vy = velocityTracker.getYVelocity();
                        // A fling needs the faster axis to reach the system's minimum fling
                        // velocity for this screen.
                        if (Math.max(Math.abs(vx), Math.abs(vy)) >= minFlingVelocity)
                            listener.onFling(x, y, vx, vy);
                    }
                    // falls through
                case MotionEvent.ACTION_CANCEL:
                    // Both ending actions recycle the tracker and clear it, so a move without a
                    // preceding down adds nothing.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }
            // Updated on every event, including pointer changes, so the next drag delta starts
            // from the current position.
            lastX = x;
            lastY = y;
            lastCount = ev.getPointerCount();
            return true;
        }

        @Override
        public boolean isScaling() {
            return scaleDetector.isInProgress();
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            this.listener = listener;
        }
    }
}
