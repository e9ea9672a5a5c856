/*
 * Analytics event named Permissions for the accessibility permission; its parameters come from
 * permissionEvents with the label Accessibility, true, and the raw string of the source screen.
 */
package com.dalvivik.android.datacounter.feature.veltara.domain.analytics

import androidx.annotation.Keep
import app.attribution.permissionEvents
import event.parameters.EventParameter
import analytics.mixpanel.EventDefinition

data class AccessibilityPermissionEvent(
    private val source: Source,
) : EventDefinition {
    @Keep
    enum class Source(val raw: String) {
        FinishSetup("Finish Setup Page"),
    }

    override val name: String = "Permissions"

    override val parameters: List<EventParameter> = permissionEvents("Accessibility", true, source.raw)
}
