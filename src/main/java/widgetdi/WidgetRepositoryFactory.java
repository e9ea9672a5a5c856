package widgetdi;

/**
 * Dagger's factory for WidgetRepository: builds it through its @Inject constructor.
 */
public final class WidgetRepositoryFactory {
    private WidgetRepositoryFactory() {
    }

    public static app.widget.repository.WidgetsRepository provide(android.content.Context context) {
        return new app.resourceids.ResourceIdProvider(context);
    }
}
