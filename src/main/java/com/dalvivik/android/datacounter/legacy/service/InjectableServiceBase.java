package com.dalvivik.android.datacounter.legacy.service;

import Xa.i_2;

import Za.c_2;
import Za.e_2;

import app.legacy.DataUsageServiceInjector;

import savedstate.n_2;

/**
 * A {@link android.app.Service} base that injects {@link DataUsageService} through its component.
 */
abstract class InjectableServiceBase extends n_2 implements c_2 {

    private volatile i_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public final Object e() {
        return getComponentManager().e();
    }

    /**
     * The volatile field makes a manager created under the lock visible to other threads, so
     * createComponentManager runs at most once.
     */
    public final i_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null)  {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected i_2 createComponentManager() {
        return new i_2(this);
    }

    /**
     * Injects this service the first time it is called.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless e() yields a DataUsageServiceInjector and
            // e_2.a(this) yields a DataUsageService.
            DataUsageServiceInjector injector = (DataUsageServiceInjector) e();
            injector.injectService((DataUsageService) e_2.a(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so the fields are set before the superclass starts
        // up.
        injectIfNeeded();
        super.onCreate();
    }

}
