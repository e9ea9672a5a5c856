package di;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for DataStoreModule.provideVeltaRaStore: the value the component
 * injects, checked non-null.
 */
public final class VeltaRaStoreFactory {
    private VeltaRaStoreFactory() {
    }

    public static app.datausage.UrlCheckLocalSource provide(DataStoreModule instance, app.usage.cache.UnlockedUrlDao unlockedUrlDao) {
        return Preconditions.checkNotNullFromProvides(instance.provideVeltaRaStore(unlockedUrlDao));
    }
}
