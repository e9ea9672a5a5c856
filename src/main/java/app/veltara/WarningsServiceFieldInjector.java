/*
 * Static setters that write a coroutine scope and an app usage monitor directly into a
 * WarningsAccessibilityService's scope and viewModel fields.
 */
package app.veltara;

import kotlinx.coroutines.CoroutineScope;

import appusage.AppUsageMonitor;

import com.dalvivik.android.datacounter.feature.veltara.ui.WarningsAccessibilityService;

public abstract class WarningsServiceFieldInjector {
    public static void setNotifier(WarningsAccessibilityService instance, CoroutineScope coroutineScope) {
        instance.scope = coroutineScope;
    }

    /**
     * The monitor passed here is stored in the field named viewModel.
     */
    public static void setWarningsRepository(WarningsAccessibilityService instance, AppUsageMonitor warningsRepository) {
        instance.viewModel = warningsRepository;
    }
}
