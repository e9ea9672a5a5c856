/*
 * Shows the billing screen in a Compose activity and passes an onboarding flag into the purchase
 * view model's state; start writes the flag into the intent and onCreate reads it back under the
 * same key.
 */
package com.dalvivik.android.datacounter.feature.billing

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.compose.runtime.Composable

import billingscreen.BillingScreen

class BillingActivity : BaseComposeActivity() {
  private val viewModel: PurchaseViewModel by viewModels()

  @Composable
  override fun Content() {
    // Back requests go through the activity's own back handling, while navigateBack closes the
    // activity directly.
    BillingScreen(
      onBackPressed = {
        onBackPressed()
      },
      navigateBack = {
        finish()
      }
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // An intent without this extra counts as not onboarding.
    val onboarding = intent.getBooleanExtra("onboarding", false)
    viewModel.getState().setOnboarding(onboarding)
  }

  companion object {
    @JvmStatic
    fun start(
      context: Context,
      onboarding: Boolean
    ) {
      val intent = Intent(context, BillingActivity::class.java)
      intent.putExtra("onboarding", onboarding)
      context.startActivity(intent)
    }
  }
}
