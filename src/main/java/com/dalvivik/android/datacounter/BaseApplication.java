package com.dalvivik.android.datacounter;

import Xa.d_2;
import Xa.f_2;

import Ya.a_2;

import Za.c_2;
import Za.e_2;

import android.app.Application;

public abstract class BaseApplication extends Application implements c_2 {
    private boolean initialized = false;

    private final d_2 componentHolder =
            new d_2(new f_2() {
                @Override
                public Object get() {
                    return DaggerAppComponent.builder().applicationContextModule(new a_2(BaseApplication.this)).build();
                }
            });

    public final d_2 getComponentHolder() {
        return componentHolder;
    }

    protected void injectOnce() {
        if (!initialized) {
            // The flag is set before injecting, so a failure in injectApplication is not retried
            // on a later call.
            initialized = true;
            ((ApplicationInjector) e()).injectApplication((DataCounterApplication) e_2.a(this));
        }
    }

    @Override
    public final Object e() {
        return getComponentHolder().e();
    }

    @Override
    public void onCreate() {
        // Injects first, so fields are set before the rest of application start-up.
        injectOnce();
        super.onCreate();
    }
}
