/*
 * Draws a pie chart in onDraw from a list set by setChartData; partitionWithPercent switches
 * between a plain pie and one with separated, labelled slices. Both setters ask for a redraw, and
 * every draw works out the angles again from the current values.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bellebex.rejuvanatenext.vlcc.analytics.pojo.ChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie with one slice per ChartData, its angle the slice value's share of all values and its fill
 * the slice's background colour. With partitions the slices stand apart and each shows its text.
 */
public class PieChart extends View {

    private List<ChartData> chartData = new ArrayList<>();
    private boolean withPercent;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChartData(List<ChartData> chartData) {
        // The list is kept as given, not copied, so later changes to it show on the next redraw.
        this.chartData = chartData;
        invalidate();
    }

    public void partitionWithPercent(boolean withPercent) {
        this.withPercent = withPercent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (ChartData slice : chartData) {
            total += slice.getValue();
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when the values add up to zero or less, which also avoids dividing by
        // zero below, or when padding leaves no room.
        if (total <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2, cy = getPaddingTop() + height / 2;
        // The gap is 2% of the shorter side and the radius shrinks by it, so slices pushed out by
        // the gap still fit: a 300 by 200 view gives a gap of 4 and a radius of 96.
        float gap = withPercent ? Math.min(width, height) * 0.02f : 0;
        float radius = Math.min(width, height) / 2 - gap;
        textPaint.setTextSize(radius / 7);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Drawing starts at -90 degrees, the top, and goes clockwise; values 1, 1 and 2 (total 4)
        // give sweeps of 90, 90 and 180.
        float start = -90;
        for (ChartData slice : chartData) {
            float sweep = slice.getValue() / total * 360;
            double middle = Math.toRadians(start + sweep / 2);
            // Each slice's centre moves gap pixels outward along its middle angle, which opens the
            // spaces between slices; without partitions the gap is 0 and all slices share the
            // centre.
            float x = cx + (float) Math.cos(middle) * gap, y = cy + (float) Math.sin(middle) * gap;
            oval.set(x - radius, y - radius, x + radius, y + radius);
            slicePaint.setColor(slice.getBackgroundColor());
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            if (withPercent) {
                textPaint.setColor(slice.getTextColor());
                // The label sits at 60% of the radius along the middle angle; adding a third of
                // the text size lowers the baseline so the text sits roughly centred on that
                // point.
                canvas.drawText(slice.getDisplayText(), x + (float) Math.cos(middle) * radius * 0.6f,
                        y + (float) Math.sin(middle) * radius * 0.6f + textPaint.getTextSize() / 3, textPaint);
            }
            start += sweep;
        }
    }
}
