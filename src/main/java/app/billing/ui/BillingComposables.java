/*
 * Holds one composable lambda, created once when the class loads under a fixed key, and hands it
 * out through getComposableLambda. Each call of the lambda goes through billingCommonLambda, which
 * either runs its group, wrapped in trace events while tracing is on, or tells the composer to
 * skip it.
 */
package app.billing.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class BillingComposables {
	public static final BillingComposables INSTANCE = new BillingComposables();
	private static Function2 composableLambda = ComposableLambdaKt.composableLambdaInstance(-1268490219, false, (Function2) (o, t) ->
									  BillingComposables.billingCommonLambda(((Composer) o), ((Integer) t).intValue()));

	private static final Unit billingCommonLambda(Composer $composer, int $changed) {
		// shouldExecute gets whether the low two bits of $changed differ from 2, plus the lowest
		// bit; when it returns false the else branch skips the whole group.
		if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
			if(ComposerKt.isTraceInProgress())ComposerKt.traceEventStart(-1268490219,$changed,-1,"com.dalvivik.android.datacounter.feature.billing.ui.ComposableSingletons$BillingCommonKt.lambda$-1268490219.<anonymous> (BillingCommon.kt:43)");
			
			if(ComposerKt.isTraceInProgress())ComposerKt.traceEventEnd();
		} else {
			$composer.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}
	
	public final Function2 getComposableLambda() {
		return INSTANCE.composableLambda;
	}
}
