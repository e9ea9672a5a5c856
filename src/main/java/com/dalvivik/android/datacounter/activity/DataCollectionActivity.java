/*
 * Shows the data collection consent screen and records the user's choice. The allow and
 * don't-allow buttons each send an opt-in or opt-out analytics event, tell the consent manager to
 * accept or reject, then open the main screen and finish, so going back does not return here. The
 * privacy policy button opens a bundled asset page in a web view screen and leaves this screen
 * open. A view event is logged each time the screen comes to the front.
 */
package com.dalvivik.android.datacounter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvivik.android.datacounter.R;
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsEvent;
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsKey;
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsTracker;
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsValue;

import consent.ConsentManager;

public class DataCollectionActivity extends BaseActivity {
    ConsentManager consentManager;
    AnalyticsTracker analyticsTracker;

    /**
     * Does nothing when activity is null. The boolean travels as an intent extra under the same
     * key that onCreate reads back, and it defaults to false when the extra is absent.
     */
    public static void launch(Activity activity, boolean shouldHideProMenuOptionIfUserAllowsDataCollection) {
        if (activity != null) {
            Intent intent = new Intent(activity, DataCollectionActivity.class);
            intent.putExtra("shouldHideProMenuOptionIfUserAllowsDataCollection", shouldHideProMenuOptionIfUserAllowsDataCollection);
            activity.startActivity(intent);
        }
    }

    /**
     * Shared click target for the layout's buttons, dispatched on the view id. Ids other than the
     * three handled here are ignored.
     */
    public void buttonClickHandler(View v) {
        if (v.getId() == R.id.button_allow) {
            analyticsTracker.sendEvent(AnalyticsEvent.data_collection_optin.name(), AnalyticsKey.area_optin.name(), AnalyticsValue.onboarding.name());
            consentManager.acceptConsent();
            MainActivity.launch(this);
            finish();
        } else if (v.getId() == R.id.button_dontAllow) {
            analyticsTracker.sendEvent(AnalyticsEvent.data_collection_optout.name(), AnalyticsKey.area_optout.name(), AnalyticsValue.onboarding.name());
            consentManager.rejectConsent();
            MainActivity.launch(this);
            finish();
        } else if (v.getId() == R.id.button_privacyPolicy) {
            analyticsTracker.trackEvent(AnalyticsEvent.privacy_policy_onboarding_click);
            // The privacy file name string is formatted with the asset URL prefix as its argument,
            // so the page is loaded from the app's bundled assets.
            WebViewActivity.launch(this, getString(R.string.privacy_policy),
                    getString(R.string.filename_privacy_data, "file:///android_asset/"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_data_collection);

        boolean shouldHideProMenuOptionIfUserAllowsDataCollection = getIntent().getBooleanExtra("shouldHideProMenuOptionIfUserAllowsDataCollection", false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, not only on first creation, so each return to this screen is
        // counted again.
        analyticsTracker.trackEvent(AnalyticsEvent.onboarding_second_screen_view);
    }
}
