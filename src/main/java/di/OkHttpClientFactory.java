package di;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for network.NetworkModule.provideOkHttpClient: the value the component
 * injects, checked non-null.
 */
public final class OkHttpClientFactory {
    private OkHttpClientFactory() {
    }

    public static okhttp3.OkHttpClient provide(network.NetworkModule instance, app.usage3.AuthTokenInterceptor authInterceptor) {
        return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(authInterceptor));
    }
}
