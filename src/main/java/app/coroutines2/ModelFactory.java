package app.coroutines2;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class ModelFactory implements Provider {

    public static CoroutineDispatcher create() {
        CoroutineScopeFactory dispatcherProviderFactory = CoroutineScopeFactory.INSTANCE;
        // The dispatcher returned here is the type that ModelResolver.resolve accepts as its dispatcher
        // provider.
        return (CoroutineDispatcher) Preconditions.checkNotNullFromProvides(dispatcherProviderFactory.getDispatcher());
    }

}
