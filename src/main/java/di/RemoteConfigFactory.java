package di;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for RemoteConfigModule.provideRemoteConfig: the value the component
 * injects, checked non-null.
 */
public final class RemoteConfigFactory {
    private RemoteConfigFactory() {
    }

    public static com.google.firebase.remoteconfig.FirebaseRemoteConfig provide(RemoteConfigModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteConfig());
    }
}
