package onboarding

import com.dalvivik.android.datacounter.R
import dialog.DialogDestination

/**
 * Confirms skipping the data plan step: the negative button ("Skip") leads on to the setup list,
 * the positive one stays on the plan screen.
 */
val SkipDestination = DialogDestination(
    id = "data_plan_skip",
    titleRes = R.string.onboarding_data_plan_skip_title,
    descriptionRes = R.string.onboarding_data_plan_skip_description,
    positiveButtonRes = R.string.onboarding_data_plan_skip_stay,
    negativeButtonRes = R.string.onboarding_data_plan_skip_confirm,
)
