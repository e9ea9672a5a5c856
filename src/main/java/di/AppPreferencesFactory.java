package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for AppModule.provideAppPreferences: the value the component
 * injects, checked non-null.
 */
public final class AppPreferencesFactory {
    private AppPreferencesFactory() {
    }

    public static settings.AppSettings provide(Context context) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppPreferences(context));
    }
}
