/*
 * Declares the hook a component implements to inject a WarningsAccessibilityService;
 * BaseWarningsAccessibilityService calls it.
 */
package app.veltara;

import com.dalvivik.android.datacounter.feature.veltara.ui.WarningsAccessibilityService;

public interface WarningsServiceInjector {
    public void injectService(WarningsAccessibilityService service);
}
