package widgetdi;

/**
 * Dagger's factory for WidgetUpdateScheduler: builds it through its @Inject constructor.
 */
public final class WidgetUpdateSchedulerFactory {
    private WidgetUpdateSchedulerFactory() {
    }

    public static xa.AlarmScheduler provide(android.content.Context context, app.interception.Analytics eventTracker, app.widget.repository.WidgetsRepository widgetRepository) {
        return new widgetupdate.WidgetUpdateScheduler(context, eventTracker, widgetRepository);
    }
}
