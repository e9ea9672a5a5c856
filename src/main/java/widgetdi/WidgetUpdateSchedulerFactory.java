package widgetdi;

/**
 * Dagger's factory for WidgetUpdateScheduler: builds it through its @Inject constructor.
 */
public final class WidgetUpdateSchedulerFactory {
    private WidgetUpdateSchedulerFactory() {
    }

    public static widgetupdate.WidgetUpdateScheduler provide(android.content.Context context, tracking.EventTracker eventTracker, app.netusage.WidgetRepository widgetRepository) {
        return new widgetupdate.WidgetUpdateScheduler(context, eventTracker, widgetRepository);
    }
}
