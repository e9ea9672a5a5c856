package startup;

/**
 * Dagger's factory for StartupCoordinator: builds it through its @Inject constructor.
 */
public final class StartupCoordinatorFactory {
    private StartupCoordinatorFactory() {
    }

    public static startup.StartupCoordinator create(android.content.Context context, settings.AppSettings appPreferences, kotlinx.coroutines.CoroutineScope appScope, kotlinx.coroutines.CoroutineDispatcher defaultDispatcher) {
        return new startup.StartupCoordinator(context, appPreferences, appScope, defaultDispatcher);
    }
}
