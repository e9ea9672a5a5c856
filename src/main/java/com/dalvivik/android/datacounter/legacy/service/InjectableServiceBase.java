/*
 * Lazily builds a Hilt ServiceComponentManager under double-checked locking and uses its generated
 * component to inject the concrete service. Injection happens once, from onCreate, before the
 * lifecycle base class runs its own onCreate. Because generatedComponent() goes through
 * getComponentManager(), whichever call comes first creates the manager.
 */
package com.dalvivik.android.datacounter.legacy.service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.legacy.DataUsageServiceInjector;

import androidx.lifecycle.LifecycleService;

/**
 * A {@link android.app.Service} base that injects {@link DataUsageService} through its component.
 */
public abstract class InjectableServiceBase extends LifecycleService implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully built manager
     * published by another thread.
     */
    private volatile ServiceComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ServiceComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null)  {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    /**
     * Injects this service the first time it is called.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so a failed injection is not retried on a later call.
            injected = true;
            // Throws ClassCastException unless generatedComponent() yields a DataUsageServiceInjector and
            // unsafeCast(this) yields a DataUsageService.
            DataUsageServiceInjector injector = (DataUsageServiceInjector) generatedComponent();
            injector.injectService((DataUsageService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injecting before super.onCreate means injected fields are already set when the lifecycle
        // onCreate runs.
        injectIfNeeded();
        super.onCreate();
    }

}
