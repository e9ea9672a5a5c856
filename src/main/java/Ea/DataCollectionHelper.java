package Ea;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvivik.android.datacounter.widget.framework.schedulers.AlarmWidgetUpdateReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import schedulerinjection.AlarmWidgetUpdateReceiverInjector;

/**
 * Hilt base of AlarmWidgetUpdateReceiver (its Hilt_AlarmWidgetUpdateReceiver): injects the
 * receiver from the application component on the first broadcast, before the subclass handles it.
 */
public abstract class DataCollectionHelper extends BroadcastReceiver {
    private volatile boolean injected = false;

    private final Object injectedLock = new Object();

    protected void inject(Context context) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((AlarmWidgetUpdateReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .inject(UnsafeCasts.<AlarmWidgetUpdateReceiver>unsafeCast(this));
                    injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }
}
