package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for SystemServicesModule.provideAppWidgetManager: the value the component
 * injects, checked non-null.
 */
public final class AppWidgetManagerFactory {
    private AppWidgetManagerFactory() {
    }

    public static android.appwidget.AppWidgetManager provide(SystemServicesModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppWidgetManager(context));
    }
}
