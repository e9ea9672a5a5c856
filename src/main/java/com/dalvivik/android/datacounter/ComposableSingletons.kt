/*
 * Holds three composable content lambdas that are each created once through i_2.b with a fixed
 * integer key and the flag false. Every lambda brackets its content the same way. When w_2.L()
 * returns true, it calls w_2.U with its key, the changed flags and a source-location string before
 * the content, and it calls w_2.T() after the content.
 */
package com.dalvivik.android.datacounter

import C.l_2
import Z.m_2
import Z.w_2
import h0.i_2
import u.b_2
import ub.o_2
import y3.A_2
import y3.z_2
import app.deviceusage.DeviceUsageDestination
import deviceusage.DeviceUsageLandingRoute
import app.feature.info.InfoDestination
import app.feature.info.InfoRoute
import usage.BottomNavSlot

// Composable content slot implementations stored once per navigation lambda.
internal object ComposableSingletons {
    /**
     * The key passed to i_2.b is repeated in the w_2.U call, so both use the same identifier.
     */
    val homeLambda: o_2<b_2, z_2, m_2, Int, Unit> =
        i_2.b(45575987, false, o_2<b_2, z_2, m_2, Int, Unit> { scope, entry, composer, changed ->
            if (w_2.L()) {
                w_2.U(
                    45575987, changed, -1,
                    "com.dalvivik.android.datacounter.ComposableSingletons\$AppNavigationKt.lambda\$45575987.<anonymous> (AppNavigation.kt:76)"
                )
            }
            // The value from A_2.a is cast to DeviceUsageDestination, so any other type throws
            // ClassCastException.
            DeviceUsageLandingRoute(A_2.a(entry, DeviceUsageDestination::class) as DeviceUsageDestination, composer, 0)
            if (w_2.L()) {
                w_2.T()
            }
        })

    val secondaryLambda: o_2<b_2, z_2, m_2, Int, Unit> =
        i_2.b(-1748056853, false, o_2<b_2, z_2, m_2, Int, Unit> { scope, entry, composer, changed ->
            if (w_2.L()) {
                w_2.U(
                    -1748056853, changed, -1,
                    "com.dalvivik.android.datacounter.ComposableSingletons\$AppNavigationKt.lambda\$-1748056853.<anonymous> (AppNavigation.kt:85)"
                )
            }
            // This slot ignores scope and entry and renders BottomNavSlot with no arguments.
            BottomNavSlot(composer, 0)
            if (w_2.L()) {
                w_2.T()
            }
        })

    /**
     * Unlike the other two, this lambda receives an l_2 scope rather than b_2.
     */
    val bottomSheetLambda: o_2<l_2, z_2, m_2, Int, Unit> =
        i_2.b(-614730064, false, o_2<l_2, z_2, m_2, Int, Unit> { scope, entry, composer, changed ->
            if (w_2.L()) {
                w_2.U(
                    -614730064, changed, -1,
                    "com.dalvivik.android.datacounter.ComposableSingletons\$AppNavigationKt.lambda\$-614730064.<anonymous> (AppNavigation.kt:101)"
                )
            }
            // It reads InfoDestination from the entry the same way homeLambda reads its
            // destination.
            InfoRoute(A_2.a(entry, InfoDestination::class) as InfoDestination, composer, 0)
            if (w_2.L()) {
                w_2.T()
            }
        })
}
