package widgetdi;

/**
 * Dagger's factory for WidgetUpdater: builds it through its @Inject constructor.
 */
public final class WidgetUpdaterFactory {
    private WidgetUpdaterFactory() {
    }

    public static app.widget.service.WidgetUpdateService provide(android.content.Context context, app.netusage.WidgetRepository settingsReader, app.widget.datausage.WidgetDataUseCase widgetDataFlowFactory, app.widget.WidgetNotifier widgetSettingsStore, app.purchase.PurchaseStatusLoader consentState, app.interception.Analytics eventTracker) {
        return new app.widget.WidgetUpdater(context, settingsReader, widgetDataFlowFactory, widgetSettingsStore, consentState, eventTracker);
    }
}
