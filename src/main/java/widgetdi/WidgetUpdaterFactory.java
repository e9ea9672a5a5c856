package widgetdi;

/**
 * Dagger's factory for WidgetUpdater: builds it through its @Inject constructor.
 */
public final class WidgetUpdaterFactory {
    private WidgetUpdaterFactory() {
    }

    public static xa.WidgetUpdateService provide(android.content.Context context, app.netusage.WidgetRepository settingsReader, app.widget.datausage.WidgetDataUseCase widgetDataFlowFactory, app.widget.WidgetNotifier widgetSettingsStore, app.purchase.PurchaseStatusLoader consentState, app.interception.Analytics eventTracker) {
        return new xa.WidgetUpdateService(context, settingsReader, widgetDataFlowFactory, widgetSettingsStore, consentState, eventTracker);
    }
}
