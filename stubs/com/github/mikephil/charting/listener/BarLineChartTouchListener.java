/*
 * Stands in for MPAndroidChart's listener.BarLineChartTouchListener (com.github.mikephil.charting), which no registry serves.
 * Only the members the app calls; it draws plainly on a Canvas.
 */
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;

/** Drags the chart's window along x; a double tap zooms in when the chart allows it. */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {
    private final GestureDetector mGestureDetector;
    private float mLastX;

    public BarLineChartTouchListener(BarLineChartBase<?> chart) {
        super(chart);
        mGestureDetector = new GestureDetector(chart.getContext(), this);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (mChart.isDoubleTapToZoomEnabled()) {
            mChart.zoomInX();
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                mChart.dragBy(event.getX() - mLastX);
                mLastX = event.getX();
                return true;
            default:
                return true;
        }
    }
}
