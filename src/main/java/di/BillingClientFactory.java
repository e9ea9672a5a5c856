package di;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger's provision factory for BillingModule.provideBillingClient: the value the component
 * injects, checked non-null.
 */
public final class BillingClientFactory {
    private BillingClientFactory() {
    }

    public static factory.BillingClientFactory provide(BillingModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideBillingClient(context));
    }
}
