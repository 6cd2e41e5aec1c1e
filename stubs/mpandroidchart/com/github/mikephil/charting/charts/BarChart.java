// Stand-in for the MPAndroidChart library, which no reachable registry serves: only the classes and
// members the app calls, written from its callers, drawing real bars, axes and labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Bars from 0 up to each entry's value, centred on its x and as wide as the data's bar width, in
 * the colour of their set; the value is drawn at the bar by the set's formatter.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A grey column behind each bar, the chart's full height. */
    public void setDrawBarShadow(boolean drawBarShadow) {
        this.drawBarShadow = drawBarShadow;
    }

    /** The value above the bar, else just inside its top. */
    public void setDrawValueAboveBar(boolean drawValueAboveBar) {
        this.drawValueAboveBar = drawValueAboveBar;
    }

    /** Widens an unset x range by half a bar at each end, so the outer bars show whole. */
    public void setFitBars(boolean fitBars) {
        this.fitBars = fitBars;
    }

    /**
     * Lays the sets' bars side by side: group i (the i-th entry of every set) starts at
     * fromX + i * (sets * (barWidth + barSpace) + groupSpace), half the group space before its
     * first bar and half a bar space on each side of every bar.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data == null) {
            throw new IllegalStateException("groupBars needs the chart's data set first");
        }
        List<IBarDataSet> sets = data.getDataSets();
        float barWidth = data.getBarWidth();
        float groupWidth = sets.size() * (barWidth + barSpace) + groupSpace;
        for (int d = 0; d < sets.size(); d++) {
            List<BarEntry> entries = sets.get(d).getEntries();
            for (int i = 0; i < entries.size(); i++) {
                entries.get(i).setX(fromX + i * groupWidth + groupSpace / 2 + d * (barWidth + barSpace)
                        + barSpace / 2 + barWidth / 2);
            }
        }
        invalidate();
    }

    @Override
    protected float[] xExtent(float[] bounds) {
        float half = fitBars ? data.getBarWidth() / 2 : 0;
        return new float[]{bounds[0] - half, bounds[1] + half};
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        List<IBarDataSet> sets = data.getDataSets();
        float half = data.getBarWidth() / 2;
        int inView = 0;
        for (IBarDataSet set : sets) {
            for (BarEntry e : set.getEntries()) {
                if (e.getX() + half >= left && e.getX() - half <= right) {
                    inView++;
                }
            }
        }
        canvas.save();
        canvas.clipRect(content.left, 0, content.right, content.bottom);
        for (int d = 0; d < sets.size(); d++) {
            IBarDataSet set = sets.get(d);
            List<BarEntry> entries = set.getEntries();
            int shown = (int) Math.ceil(entries.size() * phaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry e = entries.get(i);
                float x1 = px(e.getX() - half), x2 = px(e.getX() + half);
                if (x2 < content.left || x1 > content.right) {
                    continue;
                }
                float base = py(0), y = py(e.getY() * phaseY);
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x1, content.top, x2, content.bottom, paint);
                }
                paint.setColor(set.getColor());
                canvas.drawRect(x1, Math.min(y, base), x2, Math.max(y, base), paint);
            }
        }
        canvas.restore();
        if (inView > maxVisibleValueCount) {
            return;
        }
        // A value is drawn whole for each bar whose middle is in view.
        for (int d = 0; d < sets.size(); d++) {
            IBarDataSet set = sets.get(d);
            List<BarEntry> entries = set.getEntries();
            int shown = (int) Math.ceil(entries.size() * phaseX);
            for (int i = 0; i < shown && set.isDrawValuesEnabled(); i++) {
                BarEntry e = entries.get(i);
                if (e.getX() < left || e.getX() > right) {
                    continue;
                }
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, d, viewPortHandler)
                        : number(e.getY());
                float y = Math.min(py(e.getY() * phaseY), py(0));
                paint.setColor(Color.BLACK);
                paint.setTextSize(sp(set.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, px(e.getX()), drawValueAboveBar ? y - dp(3) : y + paint.getTextSize() + dp(2), paint);
            }
        }
    }
}
