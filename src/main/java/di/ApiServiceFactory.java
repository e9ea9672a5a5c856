package di;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for AppModule.provideApiService: the value the component
 * injects, checked non-null.
 */
public final class ApiServiceFactory {
    private ApiServiceFactory() {
    }

    public static app.usage3.DataUsageApi provide(retrofit2.Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApiService(retrofit));
    }
}
