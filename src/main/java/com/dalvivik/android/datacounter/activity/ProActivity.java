/*
 * Pro version screen that picks a layout by whether pro is already owned, then shows the purchase
 * controls that fit. A billing client connection queries the four subscription products and the
 * single in-app product. Any successful, non-empty answer marks a product as available. Every
 * answer and every disconnect re-runs refreshPurchaseButtons, which chooses between the in-app
 * price screen and a Play Store link. The connection is ended in onDestroy, and onResume restarts
 * the screen when pro became owned while it was open.
 */
package com.dalvivik.android.datacounter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.dalvivik.android.datacounter.R;
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsEvent;
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsKey;
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsTracker;
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsValue;

import billing.PurchasesListener;
import billing.SetupListener;
import billing.SkuDetailsListener;
import settings.AppSettings;
import logging.Logger;
import crashreporting.CrashReporter;

import java.util.ArrayList;
import java.util.List;

public class ProActivity extends BillingBaseActivity {

    /**
     * Starts false in onCreate. Either SKU query that returns at least one product sets it, and it
     * only decides which buttons are visible.
     */
    private boolean productAvailable;
    private BillingClient billingClient;
    AnalyticsTracker analyticsTracker;
    /**
     * Records which layout onCreate chose. onResume compares it with the current status to spot
     * pro becoming owned while this screen was open.
     */
    private boolean isProInstalled;
    private boolean inAppChecked;

    public static void launch(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, ProActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Runs from the billing callbacks as well as from onResume. It returns early when the current
     * layout has no see-prices button, and any exception is logged and reported rather than
     * thrown.
     */
    private void refreshPurchaseButtons() {
        try {
            Button subscriptionOptionsButton = (Button) findViewById(R.id.button_see_prices);
            if (subscriptionOptionsButton == null) {
                return;
            }
            if (AppSettings.isProInstalled(this)) {
                // && binds tighter than ||, so the button hides when neither flag is set, or
                // whenever subscription management is needed. Otherwise it is relabelled as manage
                // subscription. Example: productAvailable is true and no management is needed, so
                // the button shows.
                if (!productAvailable && !inAppChecked || AppSettings.needsSubscriptionManagement(getApplicationContext())) {
                    subscriptionOptionsButton.setVisibility(View.GONE);
                } else {
                    subscriptionOptionsButton.setVisibility(View.VISIBLE);
                    subscriptionOptionsButton.setText(R.string.manage_subscription);
                }
            } else {
                // Pro is not installed
                subscriptionOptionsButton.setVisibility(productAvailable || inAppChecked ? View.VISIBLE : View.GONE);
                View playStorePurchaseButton = findViewById(R.id.button_google_play);
                if (playStorePurchaseButton != null) {
                    playStorePurchaseButton.setVisibility(productAvailable || inAppChecked ? View.GONE : View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
            CrashReporter.recordException(e);
        }

    }

    public void buttonClickHandler(View v) {
        switch (v.getId()) {

            case R.id.button_see_prices:
                analyticsTracker.trackEventWithParam(AnalyticsEvent.premium_cta, AnalyticsKey.cta_type, AnalyticsValue.in_app);
                SubscriptionActivity.launch(this);
                break;
            case R.id.button_google_play:
                analyticsTracker.trackEventWithParam(AnalyticsEvent.premium_cta, AnalyticsKey.cta_type, AnalyticsValue.playstore);
                AppSettings.openPlayStoreSubscription(this, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        productAvailable = false;

        try {
            inAppChecked = false;
            // The purchases listener only logs updates; purchases are not handled on this screen.
            billingClient = BillingClient.newBuilder(getApplicationContext()).enablePendingPurchases().setListener(
                    new PurchasesListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                            Logger.logDebug("billingResult:%s", billingResult);
                            Logger.logDebug("purchases:%s", purchases);
                        }
                    }
            ).build();

            // Setup is asynchronous, and the two product queries are issued only from
            // onSetupFinished.
            billingClient.startConnection(new SetupListener() {
                @Override
                public void onSetupFinished(BillingResult billingResult) {
                    Logger.logDebug("billingResult:%s", billingResult.getDebugMessage());
                    Logger.logDebug("billingResult:%s", billingResult.getResponseCode());
                    // 0 is the billing library's OK response code. Both query callbacks below
                    // compare against it to accept a result.
                    int i = 0;
                    Logger.logDebug("BillingResponseCode OK == %s", i);

                    // The subscription and in-app queries run independently and may complete in
                    // either order. Each one refreshes the buttons on its own, so the first
                    // successful answer already switches to the in-app route.
                    ArrayList<String> skuList = new ArrayList<String>() {{
                        add("pro_monthly");
                        add("pro_quarterly");
                        add("pro_semiyearly");
                        add("pro_yearly");
                    }};
                    SkuDetailsParams.Builder subscriptionSkuDetailsparams = SkuDetailsParams.newBuilder();
                    subscriptionSkuDetailsparams.setSkusList(skuList).setType("subs");
                    billingClient.querySkuDetailsAsync(subscriptionSkuDetailsparams.build(), new SkuDetailsListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            Logger.logDebug("billingResult:%s", billingResult.getDebugMessage());
                            Logger.logDebug("billingResult:%s", billingResult.getResponseCode());
                            Logger.logDebug("skuDetailsList:%s", skuDetailsList);
                            // Only an OK code with a non-empty list is accepted. An error or an
                            // empty list leaves productAvailable as it was, so one failing query
                            // cannot hide a product the other found.
                            if (billingResult.getResponseCode() == i && skuDetailsList != null && skuDetailsList.size() > 0) {
                                productAvailable = true;
                            }
                            refreshPurchaseButtons();
                        }
                    });


                    ArrayList<String> inAppskuList = new ArrayList<String>() {{
                        add("pro");
                    }};
                    SkuDetailsParams.Builder inAppskuDetailsparams = SkuDetailsParams.newBuilder();
                    inAppskuDetailsparams.setSkusList(inAppskuList).setType("inapp");
                    billingClient.querySkuDetailsAsync(inAppskuDetailsparams.build(), new SkuDetailsListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            Logger.logDebug("billingResult:%s", billingResult.getDebugMessage());
                            Logger.logDebug("billingResult:%s", billingResult.getResponseCode());
                            Logger.logDebug("skuDetailsList:%s", skuDetailsList);
                            if (billingResult.getResponseCode() == i && skuDetailsList != null && skuDetailsList.size() > 0) {
                                productAvailable = true;
                            }
                            refreshPurchaseButtons();
                        }
                    });
                }

                @Override
                public void onDisconnected() {
                    Logger.logDebug(" ");

                    // On disconnect, the buttons are refreshed with whatever the queries found so
                    // far. If nothing was found, that means the Play Store button.
                    refreshPurchaseButtons();
                }
            });
        } catch (Exception e) {
            // A failure while building or connecting the client is logged and reported, and the
            // screen still shows with productAvailable false.
            Logger.logError(e);
            CrashReporter.recordException(e);
        }

        // The boolean result picks the layout, and that choice holds for this instance's lifetime.
        if (AppSettings.updateProStatus(this, true)) {
            isProInstalled = true;
            setContentView(R.layout.activity_pro_installed);
        } else {
            isProInstalled = false;
            setContentView(R.layout.activity_pro_sellup);
        }

        // The layout's feature rows are trimmed to what applies: the roaming row is hidden when
        // roaming is restricted.
        if (AppSettings.isRoamingRestricted()) {
            // Hide the Android 7 roaming row
            findViewById(R.id.tableRow_android7Roaming).setVisibility(View.GONE);
        }

        // Below Android 9 (P), the multi-SIM row is hidden entirely. From Android 9 on, it stays
        // visible with its check mark greyed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Hide android 9 multi sim feature if below android 9
            findViewById(R.id.tableRow_android9MultiSim).setVisibility(View.GONE);
        } else {
            // Grey out the multi sim check mark
            ((TextView) findViewById(R.id.textView_multiSimCheckMark)).setTextColor(getColor(R.color.grey));
        }

        setupBilling();
    }

    @Override
    protected void onDestroy() {
        // Ends the billing connection and drops the reference. The null check covers a client that
        // failed to build.
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        analyticsTracker.trackEvent(AnalyticsEvent.options_pro_version_view);

        // If pro became owned while the sell-up layout was showing, a fresh instance is launched
        // so its onCreate picks the installed layout, and this one finishes.
        if (!isProInstalled && AppSettings.isProInstalled(this)) {
            ProActivity.launch(this);
            finish();
        } else {
            refreshPurchaseButtons();
        }
    }
}
