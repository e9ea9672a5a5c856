/*
 * Holds three composable lambdas, each created once at class load with a fixed key and wrapping
 * one private render method. Two of them draw a TitleRow from a string resource and the shared
 * title icon; the third draws a GlobalTimeUsageComparison from sample durations. Every render
 * method follows the same path. It asks the composer whether to run, opens a trace event if
 * tracing is active, calls the composable and closes the trace. Otherwise it skips to the group
 * end. It then returns Unit.
 */
package app.datausage.ui;

import app.icons.DataUsageIcons;

import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.dalvivik.android.datacounter.StringResources;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import androidx.compose.ui.Modifier;

/**
 * Composable singletons for GlobalTimeUsageComparison.kt.
 */
public final class GlobalTimeUsageComparisonSingletons {

    /**
     * A single shared handle. The lambdas are static, so this instance serves only as the receiver
     * for the getters.
     */
    public static final GlobalTimeUsageComparisonSingletons INSTANCE = new GlobalTimeUsageComparisonSingletons();

    /**
     * Created with key -345506030 and the tracking flag off. The same key appears in the trace
     * start inside renderComparisonPreview, which ties the lambda to its body.
     */
    private static Function2 comparisonPreview57 = ComposableLambdaKt.composableLambdaInstance(-345506030, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
        return renderComparisonPreview(composer, changed);
    });
    private static Function2 comparisonPreview63 = ComposableLambdaKt.composableLambdaInstance(102609555, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
        return renderComparisonBar(composer, changed);
    });
    private static Function2 comparisonPreview125 = ComposableLambdaKt.composableLambdaInstance(1602396628, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
        return renderDurationPreview(composer, changed);
    });

    public final Function2 getComparisonPreview57() {
        return comparisonPreview57;
    }

    public final Function2 getComparisonPreview63() {
        return comparisonPreview63;
    }

    private static final Unit renderComparisonPreview(Composer composer, int changed) {
        // Runs the body unless the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed = 2 gives 2 & 3 = 2, so the call may skip, while changed
        // = 3 gives 3, so it runs. Bit 0 is passed in as the second argument.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-345506030, changed, -1,
                        "com.example.android.datacounter.feature.appusage.ui.details.components.ComposableSingletons$GlobalTimeUsageComparisonKt.lambda$-345506030.<anonymous> (GlobalTimeUsageComparison.kt:57)");
            }

            // Resolves the first comparison title and the title icon through the composer, then
            // passes 0 as the changed flags.
            GlobalTimeUsageComparisonKt.TitleRow(
                    StringResources_androidKt.stringResource(StringResources.comparisonTitleFirst, composer, 0),
                    PainterResources_androidKt.painterResource(DataUsageIcons.titleIcon, composer, 0),
                    composer,
                    0
            );

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When the body is skipped, the composer jumps past this group and keeps what it
            // emitted before.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    private static final Unit renderComparisonBar(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(102609555, changed, -1, "com.example.android.datacounter.feature.appusage.ui.details.components.ComposableSingletons$GlobalTimeUsageComparisonKt.lambda$102609555.<anonymous> (GlobalTimeUsageComparison.kt:63)");
            }

            // Same as renderComparisonPreview, but with the second comparison title string.
            GlobalTimeUsageComparisonKt.TitleRow(
                    StringResources_androidKt.stringResource(StringResources.comparisonTitleSecond, composer, 0),
                    PainterResources_androidKt.painterResource(DataUsageIcons.titleIcon, composer, 0),
                    composer,
                    0
            );

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    private static final Unit renderDurationPreview(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1602396628, changed, -1, "com.example.android.datacounter.feature.appusage.ui.details.components.ComposableSingletons$GlobalTimeUsageComparisonKt.lambda$1602396628.<anonymous> (GlobalTimeUsageComparison.kt:125)");
            }

            // Sample inputs are 2 h + 30 min = 150 min and 1 h + 1 min = 61 min, with the empty
            // Modifier. The last two integers are the changed and default flags, forwarded as
            // given.
            GlobalTimeUsageComparisonKt.GlobalTimeUsageComparison(
                    Duration.plus(DurationKt.toDuration(2, DurationUnit.HOURS), DurationKt.toDuration(30, DurationUnit.MINUTES)),
                    Duration.plus(DurationKt.toDuration(1, DurationUnit.HOURS), DurationKt.toDuration(1, DurationUnit.MINUTES)),
                    Modifier.Companion,
                    composer,
                    384,
                    0
            );

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
