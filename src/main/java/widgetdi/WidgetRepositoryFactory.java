package widgetdi;

/**
 * Dagger's factory for WidgetRepository: builds it through its @Inject constructor.
 */
public final class WidgetRepositoryFactory {
    private WidgetRepositoryFactory() {
    }

    public static widgets.WidgetsRepository provide(android.content.Context context) {
        return new widgets.WidgetsRepository(context);
    }
}
