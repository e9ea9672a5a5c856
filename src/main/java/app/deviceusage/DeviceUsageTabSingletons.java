/*
 * Holds one Compose lambda, created once in a static field, that renders the device-usage landing
 * route with its default destination. Callers fetch it through INSTANCE.getTabContent() and invoke
 * it with a Composer and change flags. Because the lambda lives in a static field, every caller
 * receives the same instance.
 */
package app.deviceusage;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeviceUsageTabSingletons {
public static final DeviceUsageTabSingletons INSTANCE = new DeviceUsageTabSingletons();
/**
 * The Function2 adapter unboxes the Integer change flags and forwards to renderTabContent. The
 * same numeric key is passed to traceEventStart below, so the two must stay equal.
 */
private static Function2 tabContent = ComposableLambdaKt.composableLambdaInstance(1321682871, false, new Function2() {
    @Override
    public final Object invoke(Object composer, Object changed) {
        return DeviceUsageTabSingletons.renderTabContent((Composer) composer, ((Integer) changed).intValue());
    }
});

    public final Function2 getTabContent() {
        return tabContent;
    }

private static final Unit renderTabContent(Composer composer, int changed) {
        // Runs unless nothing changed and the composer may skip
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1321682871, changed, -1, "com.example.android.datacounter.feature.deviceusage.ComposableSingletons$DeviceUsageTabRouteKt.lambda$1321682871.<anonymous> (DeviceUsageTabRoute.kt:17)");
            }
            DeviceUsageTabRouteKt.DeviceUsageLandingRoute(DeviceUsageDestination.Companion.getDefault(), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When the composer may skip, it jumps past this group and keeps the content emitted
            // earlier.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
