/*
 * Stands in for MPAndroidChart's utils.ViewPortHandler (com.github.mikephil.charting), which no registry serves.
 * Only the members the app calls; it draws plainly on a Canvas.
 */
package com.github.mikephil.charting.utils;

/** Holds the zoom limits of a chart. */
public class ViewPortHandler {
    private float maxScaleX = Float.MAX_VALUE;
    private float maxScaleY = Float.MAX_VALUE;

    public void setMaximumScaleX(float xScale) {
        maxScaleX = xScale < 1f ? 1f : xScale;
    }

    public void setMaximumScaleY(float yScale) {
        maxScaleY = yScale < 1f ? 1f : yScale;
    }

    public float getMaxScaleX() {
        return maxScaleX;
    }

    public float getMaxScaleY() {
        return maxScaleY;
    }
}
