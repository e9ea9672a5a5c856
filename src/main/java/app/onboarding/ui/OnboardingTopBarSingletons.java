/*
 * Holds three composable lambdas created once at class load. Each has a fixed key and wraps one
 * private render method. Each render method asks the composer whether to run, brackets its work
 * with optional trace events, and otherwise skips to the group end. renderDividerPreview draws an
 * OnboardingTopBar with 0.5f as its first argument; the other two render methods emit only their
 * trace events.
 */
package app.onboarding.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable singletons for OnboardingTopBar.kt.
 */
public final class OnboardingTopBarSingletons {

    public static final OnboardingTopBarSingletons INSTANCE = new OnboardingTopBarSingletons();

    /**
     * Key -618132142 matches the trace key in renderTopBarPreview30, which ties the lambda to its
     * body.
     */
    private static Function2 topBarPreview30 = ComposableLambdaKt.composableLambdaInstance(-618132142, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
        return renderTopBarPreview30(composer, changed);
    });
    private static Function2 topBarPreview31 = ComposableLambdaKt.composableLambdaInstance(-498710558, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
        return renderTopBarPreview31(composer, changed);
    });
    private static Function2 topBarPreview109 = ComposableLambdaKt.composableLambdaInstance(1188420618, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
        return renderDividerPreview(composer, changed);
    });

    public final Function2 getTopBarPreview30() {
        return topBarPreview30;
    }

    public final Function2 getTopBarPreview31() {
        return topBarPreview31;
    }

    private static final Unit renderDividerPreview(Composer composer, int changed) {
        // Runs when the low two bits of changed are not 2, or when the composer cannot skip. For
        // example, with changed = 2 the body may be skipped and the previous output kept.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1188420618, changed, -1,
                        "com.example.android.datacounter.feature.onboarding.ui.shared.ComposableSingletons$OnboardingTopBarKt.lambda$1188420618.<anonymous> (OnboardingTopBar.kt:109)");
            }

            // Passes 0.5f, then null for the next three parameters. 6 and 14 are the changed and
            // default flags, forwarded as given.
            OnboardingTopBarKt.OnboardingTopBar(0.5f, null, null, null, composer, 6, 14);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping jumps over the whole group, so no trace event is started either.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    private static final Unit renderTopBarPreview31(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-498710558, changed, -1, "com.example.android.datacounter.feature.onboarding.ui.shared.ComposableSingletons$OnboardingTopBarKt.lambda$-498710558.<anonymous> (OnboardingTopBar.kt:31)");
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    private static final Unit renderTopBarPreview30(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-618132142, changed, -1, "com.example.android.datacounter.feature.onboarding.ui.shared.ComposableSingletons$OnboardingTopBarKt.lambda$-618132142.<anonymous> (OnboardingTopBar.kt:30)");
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
