/*
 * Stands in for MPAndroidChart's utils.Transformer (com.github.mikephil.charting), which no registry serves.
 * Only the members the app calls; it draws plainly on a Canvas.
 */
package com.github.mikephil.charting.utils;

/** Maps values to pixels for one axis of a chart; here it only carries the chart's viewport. */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }
}
