/*
 * Stands in for MPAndroidChart's data.LineData (com.github.mikephil.charting), which no registry serves.
 * Only the members the app calls; it draws plainly on a Canvas.
 */
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
}
