package managers;

import android.content.Context;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/**
 * Hilt's BroadcastReceiverComponentManager: the application's component, reached from a receiver's
 * context.
 */
public final class ComponentManager {
    private ComponentManager() {
    }

    public static Object generatedComponent(Context context) {
        return BroadcastReceiverComponentManager.generatedComponent(context);
    }
}
