/*
 * Gives the application a Dagger application component and injects DataCounterApplication's fields
 * from it at the start of onCreate. componentHolder wraps a supplier that builds
 * DaggerAppComponent with an ApplicationContextModule over this application. generatedComponent()
 * exposes that component, and injectOnce casts it to ApplicationInjector.
 */
package com.dalvivik.android.datacounter;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Application;

public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {
    private boolean initialized = false;

    /**
     * ApplicationComponentManager calls the supplier on the first generatedComponent() call and
     * returns that same component afterwards, so the component is built lazily and only once.
     */
    private final ApplicationComponentManager componentHolder =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return DaggerAppComponent.builder().applicationContextModule(new ApplicationContextModule(BaseApplication.this)).build();
                }
            });

    public final ApplicationComponentManager componentManager() {
        return componentHolder;
    }

    protected void injectOnce() {
        // The flag makes repeated injectOnce calls harmless; it is set before injecting, so a
        // failed injection is not retried.
        if (!initialized) {
            initialized = true;
            ((ApplicationInjector) generatedComponent()).injectApplication((DataCounterApplication) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection runs before Application.onCreate, so a subclass that calls super.onCreate()
        // first already has its fields set when its own code continues.
        injectOnce();
        super.onCreate();
    }
}
