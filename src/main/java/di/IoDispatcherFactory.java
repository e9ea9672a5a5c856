package di;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for CoroutinesModule.provideIoDispatcher: the value the component
 * injects, checked non-null.
 */
public final class IoDispatcherFactory {
    private IoDispatcherFactory() {
    }

    public static kotlinx.coroutines.CoroutineScope provide(CoroutinesModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideIoDispatcher());
    }
}
