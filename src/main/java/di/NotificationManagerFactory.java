package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for SystemServicesModule.provideNotificationManager: the value the component
 * injects, checked non-null.
 */
public final class NotificationManagerFactory {
    private NotificationManagerFactory() {
    }

    public static android.app.NotificationManager provide(SystemServicesModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager(context));
    }
}
