/*
 * Defines the closed set of onboarding setup-list events: per-feature events carry a FeatureKind
 * id, while start tracking, skip and back are parameterless singletons.
 */
package app.onboarding.setuplist

import app.setuplist.components.FeaturePermission

sealed interface OnboardingAction {
    data class FeaturePermissionChange(
        val id: FeaturePermission.FeatureKind,
        val enabled: Boolean,
    ) : OnboardingAction

    data class EditFeatureClick(val id: FeaturePermission.FeatureKind) : OnboardingAction
    data class ExperienceItemClick(val id: FeaturePermission.FeatureKind) : OnboardingAction
    data class InfoIconClick(val id: FeaturePermission.FeatureKind) : OnboardingAction
    data object StartTrackingClick : OnboardingAction
    data object SkipClick : OnboardingAction
    data object BackClick : OnboardingAction
}
