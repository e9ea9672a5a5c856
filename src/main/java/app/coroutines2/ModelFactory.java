package app.coroutines2;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class ModelFactory implements Provider {

    public static CoroutineDispatcher create() {
        CoroutineScopeFactory dispatcherProviderFactory = CoroutineScopeFactory.INSTANCE;
        // The J_2 returned here is the type that ModelResolver.resolve accepts as its dispatcher
        // provider.
        return (CoroutineDispatcher) Preconditions.checkNotNullFromProvides(dispatcherProviderFactory.getDispatcher());
    }

}
