package di;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for AppModule.provideConverterFactory: the value the component
 * injects, checked non-null.
 */
public final class ConverterFactoryProvider {
    private ConverterFactoryProvider() {
    }

    public static retrofit2.Converter.Factory provide(kotlinx.serialization.json.Json json) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideConverterFactory(json));
    }
}
