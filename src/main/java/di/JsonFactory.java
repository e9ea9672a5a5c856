package di;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for AppModule.provideJson: the value the component
 * injects, checked non-null.
 */
public final class JsonFactory {
    private JsonFactory() {
    }

    public static kotlinx.serialization.json.Json provide() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideJson());
    }
}
