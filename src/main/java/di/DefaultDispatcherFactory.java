package di;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for CoroutinesModule.provideDefaultDispatcher: the value the component
 * injects, checked non-null.
 */
public final class DefaultDispatcherFactory {
    private DefaultDispatcherFactory() {
    }

    public static kotlinx.coroutines.CoroutineDispatcher provide(CoroutinesModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideDefaultDispatcher());
    }
}
