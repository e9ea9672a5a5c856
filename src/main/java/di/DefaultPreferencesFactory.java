package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for SharedPreferencesModule.provideDefaultPreferences: the value the component
 * injects, checked non-null.
 */
public final class DefaultPreferencesFactory {
    private DefaultPreferencesFactory() {
    }

    public static android.content.SharedPreferences provide(SharedPreferencesModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideDefaultPreferences(context));
    }
}
