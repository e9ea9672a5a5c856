package widgetdi;

/**
 * Dagger's factory for WidgetUpdater: builds it through its @Inject constructor.
 */
public final class WidgetUpdaterFactory {
    private WidgetUpdaterFactory() {
    }

    public static widgetupdate.WidgetUpdater provide(android.content.Context context, settings.SettingsReader settingsReader, flows.WidgetDataFlowFactory widgetDataFlowFactory, widgethelper.WidgetSettingsStore widgetSettingsStore, consent.ConsentState consentState, tracking.EventTracker eventTracker) {
        return new widgetupdate.WidgetUpdater(context, settingsReader, widgetDataFlowFactory, widgetSettingsStore, consentState, eventTracker);
    }
}
