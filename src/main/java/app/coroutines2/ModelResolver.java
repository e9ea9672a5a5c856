package app.coroutines2;

import Nc.J_2;
import Nc.N_2;

import ab.c_2;
import ab.d_2;

public abstract class ModelResolver implements d_2 {

    public static N_2 resolve(J_2 dispatcherProvider) {
        DispatchModule scopeFactory = DispatchModule.INSTANCE;
        // The scope is built by the shared DispatchModule from the given dispatcher provider.
        return (N_2) c_2.c(scopeFactory.createScope(dispatcherProvider));
    }

}
