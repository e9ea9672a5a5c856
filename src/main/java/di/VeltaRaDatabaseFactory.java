package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for DatabaseModule.provideVeltaRaDatabase: the value the component
 * injects, checked non-null.
 */
public final class VeltaRaDatabaseFactory {
    private VeltaRaDatabaseFactory() {
    }

    public static com.dalvivik.android.datacounter.database.VeltaRaDatabase provide(DatabaseModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideVeltaRaDatabase(context));
    }
}
