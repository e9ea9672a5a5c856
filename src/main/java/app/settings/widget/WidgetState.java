package app.settings.widget;

import app.billing.model.BillingAvailability;

import com.dalvivik.android.datacounter.config.WidgetConfig;

/**
 * One emission of DataPlanSettingsFragment's merged stream: the widget's config and the
 * availability of the daily quota feature, either of which may still be null.
 */
public final class WidgetState {
    private final WidgetConfig widgetConfig;
    private final BillingAvailability billingAvailability;

    public WidgetState(WidgetConfig widgetConfig, BillingAvailability billingAvailability) {
        this.widgetConfig = widgetConfig;
        this.billingAvailability = billingAvailability;
    }

    public WidgetConfig getWidgetConfig() {
        return widgetConfig;
    }

    public BillingAvailability getBillingAvailability() {
        return billingAvailability;
    }
}
