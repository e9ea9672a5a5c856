package app.onboarding2

import com.dalvivik.android.datacounter.R
import dialog.DialogDestination

/**
 * The data policy, shown before the user declines data collection: its negative button records the
 * opt-out and moves on (OptInCoordinator.handleDialogResult), the positive one goes back to the
 * choice.
 */
fun dataPolicyDestination() = DialogDestination(
    id = "data_policy",
    titleRes = R.string.onboarding_data_policy_title,
    descriptionRes = R.string.onboarding_data_policy_description,
    positiveButtonRes = R.string.onboarding_data_policy_back,
    negativeButtonRes = R.string.onboarding_data_policy_decline,
)
