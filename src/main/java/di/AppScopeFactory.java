package di;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for CoroutinesModule.provideAppScope: the value the component
 * injects, checked non-null.
 */
public final class AppScopeFactory {
    private AppScopeFactory() {
    }

    public static kotlinx.coroutines.CoroutineScope provide(CoroutinesModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppScope());
    }
}
