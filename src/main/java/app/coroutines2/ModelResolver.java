package app.coroutines2;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public abstract class ModelResolver implements Provider {

    public static CoroutineScope resolve(CoroutineDispatcher dispatcherProvider) {
        CoroutineScopeFactory scopeFactory = CoroutineScopeFactory.INSTANCE;
        // The scope is built by the shared CoroutineScopeFactory from the given dispatcher provider.
        return (CoroutineScope) Preconditions.checkNotNullFromProvides(scopeFactory.createScope(dispatcherProvider));
    }

}
