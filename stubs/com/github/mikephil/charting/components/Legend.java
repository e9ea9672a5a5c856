/*
 * Stands in for MPAndroidChart's components.Legend (com.github.mikephil.charting), which no registry serves.
 * Only the members the app calls; it draws plainly on a Canvas.
 */
package com.github.mikephil.charting.components;

/** The row of colored boxes naming each data set under the chart. */
public class Legend extends ComponentBase {
    private boolean mWordWrapEnabled = false;

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return mWordWrapEnabled;
    }
}
