package app.coroutines2;

import Nc.J_2;

import ab.c_2;
import ab.d_2;

public abstract class ModelFactory implements d_2 {

    public static J_2 create() {
        DispatchModule dispatcherProviderFactory = DispatchModule.INSTANCE;
        // The J_2 returned here is the type that ModelResolver.resolve accepts as its dispatcher
        // provider.
        return (J_2) c_2.c(dispatcherProviderFactory.getDispatcher());
    }

}
