package di;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for CoroutinesModule.provideBackgroundScope: the value the component
 * injects, checked non-null.
 */
public final class BackgroundScopeFactory {
    private BackgroundScopeFactory() {
    }

    public static kotlinx.coroutines.CoroutineScope provide(CoroutinesModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideBackgroundScope());
    }
}
