/*
 * Holds the navigation arguments for the accessibility guide, serialized under a fixed SerialName;
 * a null source means no analytics event is sent.
 */
package ui.accessibilityguide

import com.dalvivik.android.datacounter.feature.veltara.domain.analytics.AccessibilityPermissionEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalvivik.android.datacounter.feature.onboarding.ui.permissions.accessibility.AccessibilityGuideDestination")
data class AccessibilityGuideDestination(
    val analyticsSource: AccessibilityPermissionEvent.Source? = null,
)
