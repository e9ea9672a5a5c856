/*
 * Gives subclasses a Compose screen. onCreate enables edge-to-edge drawing, then installs as the
 * activity's content a composable that wraps the subclass body in AppTheme. The two static lambda
 * bodies form a chain: the outer one, handed to setContent, calls AppTheme with the inner one as
 * its content, and the inner one calls Content. Each body runs only when the composer decides it
 * must execute and otherwise skips its group. Each also brackets its work with trace events while
 * tracing is active.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import android.os.Bundle;

import app.theme.ThemeKt;

import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class BaseComposeActivity extends ComposeContentActivity {
    /*
     * Subclasses supply the screen body in Content(), declared as a composable by
     * ComposeContentActivity. It is invoked inside the AppTheme lambda with 0 as its int argument.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseComposeActivity baseComposeActivity = this;
        EdgeToEdge.enable(baseComposeActivity);
        // composableLambdaInstance builds the root lambda outside any composition, and the null
        // argument means no parent composition is supplied.
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(153865770, true,
                (Function2<Composer, Integer, Unit>) (composer, changed) -> buildRootContent$lambda$0(baseComposeActivity, composer, changed)));
    }

    /**
     * Outer body of the root lambda. It always returns Unit, whether it ran or skipped.
     */
    private static final Unit buildRootContent$lambda$0(BaseComposeActivity this$0, Composer composer, int i) {
        // With i = 2, the first argument is false, so the composer may skip this body; with i = 0,
        // 1 or 3 it is true. Bit 0 of i is passed as the second argument.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(153865770, i, -1, "com.example.android.datacounter.legacy.activity.BaseComposeActivity.onCreate.<anonymous> (BaseComposeActivity.kt:17)");
            }
            // rememberComposableLambda keeps the inner lambda stored in the composition, under the
            // same key the inner body passes to traceEventStart.
            ThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(-269196640, true,
                    (Function2<Composer, Integer, Unit>) (innerComposer, innerChanged) -> buildRootContent$lambda$0$lambda$0(this$0, innerComposer, innerChanged),
                    composer, 54), composer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // The body did not run, so the group's previous output is reused as is.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Inner body; the same execute-or-skip test applies before Content is called.
     */
    private static final Unit buildRootContent$lambda$0$lambda$0(BaseComposeActivity this$0, Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-269196640, i, -1, "com.example.android.datacounter.legacy.activity.BaseComposeActivity.onCreate.<anonymous>.<anonymous> (BaseComposeActivity.kt:18)");
            }
            this$0.Content(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
