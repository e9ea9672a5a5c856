package di;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for CoroutinesModule.provideMainDispatcher: the value the component
 * injects, checked non-null.
 */
public final class MainDispatcherFactory {
    private MainDispatcherFactory() {
    }

    public static kotlinx.coroutines.CoroutineDispatcher provide(CoroutinesModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideMainDispatcher());
    }
}
