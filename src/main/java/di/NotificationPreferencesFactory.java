package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for PreferencesModule.provideNotificationPreferences: the value the component
 * injects, checked non-null.
 */
public final class NotificationPreferencesFactory {
    private NotificationPreferencesFactory() {
    }

    public static android.content.SharedPreferences provide(PreferencesModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideNotificationPreferences(context));
    }
}
