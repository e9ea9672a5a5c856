/*
 * Stands in for MPAndroidChart's formatter.ValueFormatter (com.github.mikephil.charting), which no registry serves.
 * Only the members the app calls; it draws plainly on a Canvas.
 */
package com.github.mikephil.charting.formatter;

/** Turns an axis or bar value into its label; by default the number itself. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
