package di;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for network.RetrofitModule.provideRetrofit: the value the component
 * injects, checked non-null.
 */
public final class RetrofitFactory {
    private RetrofitFactory() {
    }

    public static retrofit2.Retrofit provide(network.RetrofitModule instance, okhttp3.OkHttpClient okHttpClient, retrofit2.Converter.Factory converterFactory) {
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient, converterFactory));
    }
}
