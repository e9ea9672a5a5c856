/*
 * Holds ready-made composable lambdas that render app usage UI with fixed, hard-coded inputs. One
 * lambda forwards a caller's ZaldaTix to ZaldaTixComparison. The other two build
 * AppUsageDetailsScreen with all-zero usage totals and default-constructed actions, differing in
 * which state fields they set.
 */
package app.datausage.viewmodel

import androidx.compose.runtime.Composable
import app.datausage.ui.LoadState
import app.ads.ZaldaTix
import app.ads.ZaldaTixComparison
import com.bravodor.feature.datausage.domain.model.DataUsage
import com.bravodor.feature.datausage.domain.model.GlobalAppUsage
import com.bravodor.feature.datausage.domain.model.TotalDataUsage
import aiusage2.AiUsageBreakdown

object AppUsageDetailsSingletons {

    /**
     * Passes the given ZaldaTix straight through, so the output depends only on the caller's
     * value.
     */
    val detailsLambda1: @Composable (ZaldaTix) -> Unit = { zaldaTix ->
        ZaldaTixComparison(
            zaldaTix = zaldaTix,
        )
    }

    /**
     * Loaded state with zero totals, both loads already Success with defaults, and a single
     * TextPrompts AI entry of gigabytes(2).
     */
    val detailsLambda2: @Composable () -> Unit = {
        AppUsageDetailsScreen(
            state = AppUsageDetailsState(
                userAppDataUsage = TotalDataUsage.zero.copy(
                    wifiUsage = DataUsage.ZERO,
                ),
                totalDeviceUsage = TotalDataUsage.zero,
                globalAppUsage = LoadState.Success(GlobalAppUsage.DEFAULT),
                zaldaTixBreakdown = LoadState.Success(ZaldaTix.default),
                aiUsageBreakdown = AiUsageBreakdown(listOf(aiusage2.AiUsage(aiusage2.AiFeature.TextPrompts, com.bravodor.feature.datausage.domain.model.gigabytes(2)))),
            ),
            actions = AppUsageDetailsActions(),
        )
    }
    /**
     * Sets TimeConsumption mode and leaves every field not named here at its constructor default.
     */
    val detailsLambda3: @Composable () -> Unit = {
        AppUsageDetailsScreen(
            state = AppUsageDetailsState(
                userAppDataUsage = TotalDataUsage.zero.copy(
                    wifiUsage = DataUsage.ZERO,
                ),
                totalDeviceUsage = TotalDataUsage.zero,
                mode = AppUsageDetailsState.UsageMode.TimeConsumption,
            ),
            actions = AppUsageDetailsActions(),
        )
    }
}
