package di;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for AppModule.provideFirebaseAuth: the value the component
 * injects, checked non-null.
 */
public final class FirebaseAuthFactory {
    private FirebaseAuthFactory() {
    }

    public static com.google.firebase.auth.FirebaseAuth provide() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFirebaseAuth());
    }
}
