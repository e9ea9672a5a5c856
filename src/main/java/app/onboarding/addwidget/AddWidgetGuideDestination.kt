/*
 * Serializable navigation destination key for the add-widget onboarding guide.
 */
package app.onboarding.addwidget

import kotlinx.serialization.Serializable

@Serializable
data object AddWidgetGuideDestination
