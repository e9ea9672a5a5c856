/*
 * Stands in for MPAndroidChart's listener.ChartTouchListener (com.github.mikephil.charting), which no registry serves.
 * Only the members the app calls; it draws plainly on a Canvas.
 */
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;

/** Reacts to touches on a chart. */
public abstract class ChartTouchListener<T extends Chart<?>> extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    protected final T mChart;

    public ChartTouchListener(T chart) {
        this.mChart = chart;
    }

    @Override
    public abstract boolean onTouch(View v, MotionEvent event);
}
