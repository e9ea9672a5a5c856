/*
 * Stands in for MPAndroidChart's charts.BarChart (com.github.mikephil.charting), which no registry serves.
 * Only the members the app calls; it draws plainly on a Canvas.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Draws each entry as a bar of the data's bar width centred on its x value. */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Places the sets' bars side by side (see BarData.groupBars) and recomputes the axes. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) return;
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        float half = mData.getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e == null || e.getX() + half < getLowestVisibleX() || e.getX() - half > getHighestVisibleX()) continue;
                float left = xToPixel(e.getX() - half);
                float right = xToPixel(e.getX() + half);
                float top = yToPixel(e.getY());
                float bottom = yToPixel(Math.max(0f, mAxisLeft.getAxisMinimum()));
                mPaint.setColor(set.getColor());
                canvas.drawRect(left, Math.min(top, bottom), right, Math.max(top, bottom), mPaint);
                drawValue(canvas, set, e.getY(), (left + right) / 2f, Math.min(top, bottom));
            }
        }
    }
}
