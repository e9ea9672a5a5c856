package startup;

import app.preferences.Settings;


/**
 * Fills StartupCoordinator's @Inject field after construction (Hilt's _MembersInjector).
 */
public final class StartupCoordinatorInjector {
    private StartupCoordinatorInjector() {
    }

    public static void injectDataPlanConfigObserver(StartupCoordinator instance, Settings dataPlanConfigObserver) {
        instance.dataPlanConfigObserver = dataPlanConfigObserver;
    }
}
