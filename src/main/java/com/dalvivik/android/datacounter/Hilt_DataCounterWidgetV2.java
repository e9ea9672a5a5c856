package com.dalvivik.android.datacounter;

import Za.e_2;

import android.content.Context;
import android.content.Intent;

import com.dalvivik.android.datacounter.widget.framework.providers.DataCounterWidget;

public abstract class Hilt_DataCounterWidgetV2 extends DataCounterWidget {
    private volatile boolean injected = false;

    private final Object injectLock = new Object();

    @Override
    protected void inject(Context context) {
        // Double-checked: the volatile flag lets later calls skip the lock, and the recheck inside
        // stops two threads injecting twice.
        if (!injected) {
            synchronized (injectLock) {
                if (!injected) {
                    ((WidgetInjector) Xa.e_2.a(context)).injectWidget((DataCounterWidgetV2) e_2.a(this));
                    injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Inject before the parent handles the broadcast.
        inject(context);
        super.onReceive(context, intent);
    }
}
