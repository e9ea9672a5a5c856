/*
 * Shows the plan configuration screen: launch stores an onboarding flag as an extra, onCreate
 * hands it to the view model, and on exit the view model's state decides whether billing opens
 * next.
 */
package com.dalvivik.android.datacounter.feature.plan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.dalvivik.android.datacounter.feature.billing.BillingActivity
import com.dalvivik.android.datacounter.feature.plan.viewmodel.PlanConfigureViewModel
import ui.ExitHandlerScreen

class PlanConfigureActivity : BaseActivity() {
    private val viewModel: PlanConfigureViewModel by viewModels()

    companion object {
        fun launch(
            context: Context,
            onboarding: Boolean = false,
        ) {
            val intent = Intent(context, PlanConfigureActivity::class.java)

            // The key must match the one read in onCreate, where a missing extra defaults to
            // false.
            intent.putExtra("onboarding", onboarding)

            context.startActivity(intent)
        }
    }

    @Composable
    override fun Content() {
        ExitHandlerScreen(
            onExit = {
                val state = viewModel.uiState.value

                if (state?.isSuccess() == true) {
                    BillingActivity.launch(this, true)

                    finish()
                } else {
                    finish()
                }
            },
            onBack = {
                onBackPressed()
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val onboarding = intent.getBooleanExtra("onboarding", false)

        // Runs on every creation, recreation included, so the view model always gets the flag from
        // the intent.
        viewModel.setOnboarding(onboarding)
    }
}
