/*
 * Base accessibility service that creates one ComponentManager per service on first use. It uses
 * that manager to inject the concrete WarningsAccessibilityService before the superclass onCreate
 * runs. The manager is built under double-checked locking, and a flag keeps injection to a single
 * run per instance.
 */
package app.veltara;

import com.dalvivik.android.datacounter.core.DCAccService;
import com.dalvivik.android.datacounter.feature.veltara.ui.WarningsAccessibilityService;

import checks.ComponentHolder;
import checks.Identity;
import components.ComponentManager;

public abstract class BaseWarningsAccessibilityService extends DCAccService implements ComponentHolder {
    private final Object componentLock = new Object();
    /**
     * volatile lets the unlocked null check in componentManager see a fully built manager once
     * another thread has stored it.
     */
    private volatile ComponentManager component;

    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ComponentManager componentManager() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponentManager();
                }
            }
        }
        return component;
    }

    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    protected void injectIfNecessary() {
        if (!injected) {
            // The flag is set before injecting, so a nested call made during injection will not
            // inject a second time.
            injected = true;
            ((WarningsServiceInjector) generatedComponent()).injectService((WarningsAccessibilityService) Identity.identity(this));
        }
    }

    @Override
    public void onCreate() {
        // Injecting first means the injected fields are already filled when the superclass
        // creation code runs.
        injectIfNecessary();
        super.onCreate();
    }

}
