// Stand-in for the MPAndroidChart library, which no reachable registry serves: only the classes and
// members the app calls, written from its callers, drawing real bars, axes and labels.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart on an x axis and a left and right y axis: it lays out the content area, draws the grid,
 * axis lines, labels and legend, and lets its subclass draw the data. Only part of the x range is
 * shown when a visible range is set; dragging moves through the rest.
 */
public abstract class BarLineChartBase<T extends BarData> extends View {

    protected T data;
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected float phaseX = 1f, phaseY = 1f;
    protected int maxVisibleValueCount = 100;
    /** The shown x range and the y range, set on each draw. */
    protected float left, right, bottom, top;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean pinchZoom, doubleTapToZoom = true, scaleEnabled = true, dragEnabled = true;
    private boolean drawGridBackground;
    private float visibleXRangeMaximum;
    private float scroll, lastTouchX;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(T data) {
        this.data = data;
        scroll = 0;
        invalidate();
    }

    /**
     * Settings made on this description have no effect, because onDraw never draws it;
     * MPAndroidChart draws an enabled description's text in the chart's lower right corner.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Zooming is not offered here, so the zoom settings are only kept. */
    public void setPinchZoom(boolean pinchZoom) {
        this.pinchZoom = pinchZoom;
    }

    public void setDoubleTapToZoomEnabled(boolean doubleTapToZoom) {
        this.doubleTapToZoom = doubleTapToZoom;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    /** At most this many x units are shown at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        this.visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Values are drawn only while no more bars than this are in view. */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    /** Grows the bars along x over the first duration and along y over the second. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(true, durationMillisX);
        animate(false, durationMillisY);
    }

    private void animate(final boolean alongX, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (alongX) {
                    phaseX = (Float) animation.getAnimatedValue();
                } else {
                    phaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        // Only a horizontal drag does anything here: the x range scrolls and the drag stops dead
        // when the finger lifts. MPAndroidChart also highlights the tapped bar and keeps scrolling
        // with momentum after a fling.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            RectF content = viewPortHandler.getContentRect();
            scroll -= (event.getX() - lastTouchX) / Math.max(content.width(), 1f) * (right - left);
            invalidate();
        }
        lastTouchX = event.getX();
        return true;
    }

    protected float px(float x) {
        RectF content = viewPortHandler.getContentRect();
        return content.left + (x - left) / (right - left) * content.width();
    }

    protected float py(float y) {
        RectF content = viewPortHandler.getContentRect();
        return content.bottom - (Math.max(bottom, Math.min(top, y)) - bottom) / (top - bottom) * content.height();
    }

    protected float sp(float size) {
        return size * getResources().getDisplayMetrics().scaledDensity;
    }

    protected float dp(float size) {
        return size * getResources().getDisplayMetrics().density;
    }

    /** A whole number without decimals, else one decimal. */
    protected static String number(float value) {
        return value == Math.rint(value) ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    /** The x extent of the data: its least and greatest x, widened as the subclass needs. */
    protected float[] xExtent(float[] bounds) {
        return new float[]{bounds[0], bounds[1]};
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] bounds = data == null ? null : data.bounds();
        if (bounds == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(sp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            // This fixed text stands in for MPAndroidChart's own no-data message. It cannot be
            // changed here, unlike the library, which takes custom text through its no-data
            // setters.
            canvas.drawText("No data to chart", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float[] extent = xExtent(bounds);
        float xMin = xAxis.minimum(extent[0]), xMax = xAxis.maximum(extent[1]);
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        float shown = visibleXRangeMaximum > 0 ? Math.min(visibleXRangeMaximum, xMax - xMin) : xMax - xMin;
        scroll = Math.max(0, Math.min(scroll, xMax - xMin - shown));
        left = xMin + scroll;
        right = left + shown;
        bottom = axisLeft.minimum(bounds[2]);
        top = axisLeft.maximum(bounds[3]);
        if (top <= bottom) {
            top = bottom + 1;
        }

        float[] yValues = yLabels(axisLeft);
        float yText = sp(axisLeft.getTextSize());
        float xText = sp(xAxis.getTextSize());
        float legendText = sp(legend.getTextSize());
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft() + labelWidth(axisLeft, yValues), getPaddingTop() + yText,
                getWidth() - getPaddingRight() - Math.max(labelWidth(axisRight, yValues), dp(8)),
                getHeight() - getPaddingBottom()
                        - (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? xText + dp(xAxis.getYOffset()) : 0)
                        - (legend.isEnabled() ? legendText + dp(legend.getYOffset()) * 2 : 0));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(content.left, content.top, content.right, content.bottom, paint);
        }
        drawYAxis(canvas, axisLeft, yValues, content.left, Paint.Align.RIGHT);
        // Both y axes take the left axis's range and label values, so a right axis's own minimum,
        // maximum, label count and granularity are never used. MPAndroidChart works out a range
        // for each axis on its own.
        drawYAxis(canvas, axisRight, yValues, content.right, Paint.Align.LEFT);
        drawXAxis(canvas);
        drawData(canvas);
        if (legend.isEnabled()) {
            drawLegend(canvas, legendText);
        }
    }

    private float[] yLabels(YAxis axis) {
        // Labels divide the range into equal steps. For example, 0 to 10 with 4 labels gives 0,
        // 3.33, 6.67 and 10. MPAndroidChart instead rounds the step to a round figure.
        int count = Math.max(axis.getLabelCount(), 2);
        float step = (top - bottom) / (count - 1);
        if (!axis.isForceLabelsEnabled() && axis.getGranularity() > 0 && step < axis.getGranularity()) {
            step = axis.getGranularity();
            count = (int) Math.floor((top - bottom) / step) + 1;
        }
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = bottom + i * step;
        }
        return values;
    }

    private String label(AxisBase axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis) : number(value);
    }

    private float labelWidth(YAxis axis, float[] values) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        paint.setTextSize(sp(axis.getTextSize()));
        float width = 0;
        for (float value : values) {
            width = Math.max(width, paint.measureText(label(axis, value)));
        }
        return width + dp(axis.getXOffset()) * 2;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, float x, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        float offset = dp(axis.getXOffset()) * (align == Paint.Align.RIGHT ? -1 : 1);
        for (float value : values) {
            float y = py(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                paint.setPathEffect(axis.getGridDashedLine());
                canvas.drawLine(content.left, y, content.right, y, paint);
                paint.setPathEffect(null);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(axis.getTextColor());
                paint.setTextSize(sp(axis.getTextSize()));
                paint.setTextAlign(align);
                canvas.drawText(label(axis, value), x + offset, y + paint.getTextSize() / 3, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        // A label names the step it starts; centred labels are drawn in the middle of that step.
        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1;
        float shift = xAxis.isCenterAxisLabelsEnabled() ? step / 2 : 0;
        float first = (float) Math.floor(left / step) * step;
        paint.setTextSize(sp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; first + i * step + shift <= right + 0.0001f; i++) {
            float value = first + i * step;
            if (value + shift < left - 0.0001f) {
                continue;
            }
            float x = px(value + shift);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                paint.setPathEffect(xAxis.getGridDashedLine());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
                paint.setPathEffect(null);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                String text = label(xAxis, value);
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = paint.measureText(text) / 2;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(text, x, content.bottom + dp(xAxis.getYOffset()) + paint.getTextSize(), paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    private void drawLegend(Canvas canvas, float textSize) {
        float x = viewPortHandler.getContentRect().left;
        float y = getHeight() - getPaddingBottom() - dp(legend.getYOffset());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        for (IBarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - textSize, x + textSize, y, paint);
            x += textSize + dp(4);
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, y, paint);
            x += paint.measureText(set.getLabel()) + dp(12);
        }
    }
}
