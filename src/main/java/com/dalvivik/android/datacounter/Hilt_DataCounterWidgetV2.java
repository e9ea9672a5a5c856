/*
 * Injects DataCounterWidgetV2's fields before each broadcast is handled, injecting only once per
 * receiver instance even when broadcasts arrive on several threads. onReceive calls inject first
 * and only then hands the intent to DataCounterWidget.
 */
package com.dalvivik.android.datacounter;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.content.Intent;

import com.dalvivik.android.datacounter.widget.framework.providers.DataCounterWidget;

public abstract class Hilt_DataCounterWidgetV2 extends DataCounterWidget {
    /**
     * volatile lets the unlocked first check see a value written inside the lock by another
     * thread.
     */
    private volatile boolean injected = false;

    private final Object injectLock = new Object();

    @Override
    protected void inject(Context context) {
        if (!injected) {
            synchronized (injectLock) {
                // The second check under the lock stops two threads that both passed the first
                // check from injecting twice.
                if (!injected) {
                    ((WidgetInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectWidget((DataCounterWidgetV2) UnsafeCasts.unsafeCast(this));
                    // The flag is set only after injection returns, so if injection throws, the
                    // next broadcast tries again.
                    injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
        super.onReceive(context, intent);
    }
}
