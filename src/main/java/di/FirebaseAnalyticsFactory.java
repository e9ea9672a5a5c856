package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for AnalyticsModule.provideFirebaseAnalytics: the value the component
 * injects, checked non-null.
 */
public final class FirebaseAnalyticsFactory {
    private FirebaseAnalyticsFactory() {
    }

    public static com.google.firebase.analytics.FirebaseAnalytics provide(AnalyticsModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAnalytics(context));
    }
}
