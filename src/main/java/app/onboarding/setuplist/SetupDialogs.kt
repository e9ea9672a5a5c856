package app.onboarding.setuplist

import com.dalvivik.android.datacounter.R
import dialog.DialogDestination

/**
 * The confirmation shown when the user skips the setup list. Its negative button ("Skip") finishes
 * onboarding; see OnboardingPermissionsCoordinator.onDialogResult for the id.
 */
object SetupSkipDestination {
    fun skipDestination() = DialogDestination(
        id = "features_setup_skip",
        titleRes = R.string.onboarding_setup_skip_title,
        descriptionRes = R.string.onboarding_setup_skip_description,
        positiveButtonRes = R.string.onboarding_setup_skip_continue,
        negativeButtonRes = R.string.onboarding_setup_skip_confirm,
    )
}

/**
 * Asked when tracking starts without usage access: the positive button opens the usage-access
 * guide, the negative one finishes onboarding without it.
 */
fun usageAccessRequiredDestination() = DialogDestination(
    id = "usage_access_required",
    titleRes = R.string.onboarding_usage_access_required_title,
    descriptionRes = R.string.onboarding_usage_access_required_description,
    positiveButtonRes = R.string.onboarding_usage_access_required_allow,
    negativeButtonRes = R.string.onboarding_usage_access_required_later,
)
