/*
 * Turns an x-axis position into its label by looking the float up in the given map. A missing key,
 * or any exception (which is logged), gives an empty label.
 */
package app.settings.widget;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Map;

import logging.Logger;

class LabelMapFormatter extends ValueFormatter {
    final Map xLabels;

    LabelMapFormatter(UsageFragment usageFragment, final Map xLabels) {
        this.xLabels = xLabels;
    }

    @Override
    public String getFormattedValue(float value) {
        try {
            if (xLabels.containsKey(value))
                return (String) xLabels.get(value);
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }
}
