/*
 * Shows the device usage screen by hosting the legacy UsageTabsFragment inside a Compose Scaffold
 * with an empty top bar. The public route builds the Scaffold and hands its inner padding to the
 * private content function, which passes the destination's widget id to the fragment as its
 * "widgetId" argument.
 */
package app.deviceusage

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.rememberFragmentState
import com.dalvivik.android.datacounter.legacy.fragment.UsageTabsFragment
import ui.screenModifier

@Composable
fun DeviceUsageLandingRoute(destination: DeviceUsageDestination) {
    Scaffold(
        modifier = Modifier.screenModifier(),
        topBar = {
        },
        content = { deviceUsageLandingContent(destination, it) },
    )
}

@Composable
private fun deviceUsageLandingContent(
    destination: DeviceUsageDestination,
    paddingValues: PaddingValues,
) {
    // Applying the Scaffold's padding keeps the fragment out of the space the Scaffold reserves
    // for its bars.
    val modifier = Modifier.fillMaxSize().padding(paddingValues)

    AndroidFragment<UsageTabsFragment>(
        modifier = modifier,
        arguments = bundleOf(
            "widgetId" to destination.widgetId,
        ),
        fragmentState =
            rememberFragmentState(),
        onUpdate = { },
    )
}
