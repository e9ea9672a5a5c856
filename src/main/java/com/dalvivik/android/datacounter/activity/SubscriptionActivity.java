/*
 * Shows the purchasable pro products in a two-column list and starts purchases or opens the
 * store's management pages for them. Each resume builds a new billing client, and once it connects
 * the code reads owned in-app and subscription purchases and then asks for product details of both
 * types in parallel. The two async detail callbacks each bump a shared counter, and the list is
 * built only after both have answered, then sorted and marked with what the user already owns.
 * Purchase updates set the pro flag in preferences and acknowledge new purchases, and list clicks
 * branch by item type.
 */
package com.dalvivik.android.datacounter.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.dalvivik.android.datacounter.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import adapter.SubscriptionAdapter;
import billing.AcknowledgePurchaseParams;
import billing.AcknowledgePurchaseResponseListener;
import billing.BillingClientStateListener;
import billing.PurchasesUpdatedListener;
import billing.SkuDetailsResponseListener;
import crash.CrashReporter;
import logging.Logger;
import model.DataCollectionItem;
import model.FeedbackItem;
import model.ListItem;
import model.ProgressItem;
import model.SkuItem;
import preferences.AppPreferences;
import util.AppUtils;

/**
 * Implements the adapter's click listener so every tapped row, whatever its kind, is routed to
 * onItemClick.
 */
public class SubscriptionActivity extends BaseActivity implements SubscriptionAdapter.OnItemClickListener {

    /**
     * Rebuilt on every resume and set to null in onDestroy, which is why the async callbacks check
     * it for null before use.
     */
    private BillingClient billingClient;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SubscriptionAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The row whose product the user already owns, or null; while it is set, buy clicks are
     * ignored and the adapter is told nothing is purchasable.
     */
    private SkuItem activeItem;
    /**
     * Null until the subscription detail query answers; also null again at the start of each
     * reconnect.
     */
    private List<SkuDetails> subsSkuDetails;
    private List<SkuDetails> inAppSkuDetails;
    /**
     * Counts answered detail queries, from 0 to 2; updateList does nothing until it reaches 2, so
     * the list waits for both the subscription and in-app answers.
     */
    private int loadedCount;
    /**
     * Filled from the synchronous purchase queries once setup finishes, and read by updateList to
     * mark owned rows.
     */
    private List<Purchase> inAppPurchases;
    private List<Purchase> subsPurchases;

    /**
     * Clears the list and cached results, then creates and connects a new billing client; the rest
     * happens in callbacks, so this returns before any data is loaded.
     */
    private void connectBilling() {
        swipeRefreshLayout.setRefreshing(true);
        try {
            // Empties the list so rows from an earlier connection are not shown while the new
            // queries run.
            adapter.setItems(null);
            inAppSkuDetails = null;
            subsSkuDetails = null;

            // Must be reset together with the two detail lists, otherwise an old count of 2 would
            // let updateList run after only one new answer.
            loadedCount = 0;

            // Pending purchases must be enabled for the client builder to accept the listener set
            // below.
            billingClient = BillingClient.newBuilder(getApplicationContext())
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        try {
                            Logger.debug("billingResult:%s", billingResult.getDebugMessage());
                            Logger.info("billingResult:%s", billingResult.getResponseCode());
                            Logger.debug("BillingResponseCode OK == %s", BillingClient.BillingResponseCode.OK);

                            Logger.info("purchases:%s", purchases);
                            // A null list with a non-OK code means nothing changed; only the
                            // already-owned code is treated as proof of ownership below.
                            if (purchases != null) {
                                for (final Purchase purchase : purchases) {
                                    Logger.info("purchase.isAcknowledged():%s", purchase.isAcknowledged());
                                    // Only PURCHASED counts toward pro, so a pending purchase
                                    // neither sets the flag nor gets acknowledged.
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        AppPreferences.getInstance(getApplicationContext()).setPro(true);
                                        // Acknowledging only the unacknowledged ones avoids a
                                        // second acknowledge call for a purchase that is already
                                        // done.
                                        if (!purchase.isAcknowledged()) {
                                            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(purchase.getPurchaseToken())
                                                .build();
                                            // The activity may have been destroyed while the
                                            // update was in flight; returning here also skips any
                                            // remaining purchases in the list.
                                            if (billingClient == null) {
                                                return;
                                            }
                                            billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                                                @Override
                                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                                    Logger.debug("billingResult:%s", billingResult.getDebugMessage());
                                                    Logger.warn("billingResult:%s", billingResult.getResponseCode());
                                                    Logger.debug("BillingResponseCode OK == %s", BillingClient.BillingResponseCode.OK);
                                                }
                                            });
                                        }
                                    }
                                }
                            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                                // The item is already owned. We will assume this is enough to enable pro.
                                AppPreferences.getInstance(getApplicationContext()).setPro(true);
                            }
                        } catch (Exception e) {
                            Logger.error(e);
                            CrashReporter.report(e);
                        }
                    }
                })
                .build();

            // All loading is driven from the setup callback; disconnects are not handled, so a
            // lost connection only recovers on the next resume.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {

                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    try {
                        Logger.debug("billingResult:%s", billingResult.getDebugMessage());
                        Logger.debug("billingResult:%s", billingResult.getResponseCode());
                        Logger.debug("BillingResponseCode OK == %s", BillingClient.BillingResponseCode.OK);
                        // onDestroy may have ended and cleared the client before setup finished.
                        if (billingClient == null){
                            return;
                        }

                        // Both purchase queries are synchronous and finish before the detail
                        // queries start, so updateList can always use them when it runs.
                        Purchase.PurchasesResult inAppPurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                        BillingResult inAppPurchasesBillingResult = inAppPurchasesResult.getBillingResult();
                        inAppPurchases = inAppPurchasesResult.getPurchasesList();
                        int inAppResponseCode = inAppPurchasesResult.getResponseCode();
                        Logger.debug("inAppPurchasesBillingResult:%s", inAppPurchasesBillingResult);
                        Logger.debug("inAppPurchasesList:%s", inAppPurchases);
                        Logger.debug("inAppResponseCode:%s", inAppResponseCode);

                        Purchase.PurchasesResult subsPurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                        BillingResult subsPurchasesBillingResult = subsPurchasesResult.getBillingResult();
                        subsPurchases = subsPurchasesResult.getPurchasesList();
                        int subsResponseCode = subsPurchasesResult.getResponseCode();
                        Logger.debug("subsPurchasesBillingResult:%s", subsPurchasesBillingResult);
                        Logger.debug("subsPurchasesList:%s", subsPurchases);
                        Logger.debug("subsResponseCode:%s", subsResponseCode);

                        // Asks for the two subscription products here and the single in-app
                        // product below, as separate async calls whose order of arrival is not
                        // fixed.
                        List<String> skuList = new ArrayList<>();
                        skuList.add("pro_semiyearly");
                        skuList.add("pro_yearly");
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                Logger.debug("billingResult:%s", billingResult.getDebugMessage());
                                Logger.debug("billingResult:%s", billingResult.getResponseCode());
                                Logger.debug("skuDetailsList:%s", skuDetailsList);
                                subsSkuDetails = skuDetailsList;
                                // Whichever of the two callbacks runs second brings the count to 2
                                // and actually builds the list.
                                loadedCount++;
                                updateList();
                            }
                        });
                        skuList = new ArrayList<>();
                        skuList.add("pro");
                        params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                Logger.debug("billingResult:%s", billingResult.getDebugMessage());
                                Logger.debug("billingResult:%s", billingResult.getResponseCode());
                                Logger.debug("skuDetailsList:%s", skuDetailsList);
                                inAppSkuDetails = skuDetailsList;
                                loadedCount++;
                                updateList();
                            }
                        });

                        // Stops and disables the refresh spinner as soon as the queries are sent,
                        // not when their answers arrive.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                            swipeRefreshLayout.setEnabled(false);
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                        CrashReporter.report(e);
                    }
                }
            });
        } catch (Exception e) {
            Logger.error(e);
            CrashReporter.report(e);
        }
        // Runs after the try block, so it is reached even when building or connecting the client
        // threw.
        AppUtils.setDataCollectionDisabled(this, true);
    }

    /**
     * Merges both detail lists, sorts them, marks owned products, and appends a progress row when
     * empty and a feedback row, then hands the result to the adapter.
     */
    private void updateList() {
        // For example, after only the subscription answer loadedCount is 1 and nothing is shown
        // yet.
        if (loadedCount < 2) {
            return;
        }

        // A null answer from either query is skipped, so one failed query still lets the other's
        // products show.
        final List<SkuDetails> skuDetailsList = new ArrayList<>();
        if (inAppSkuDetails != null) skuDetailsList.addAll(inAppSkuDetails);
        if (subsSkuDetails != null) skuDetailsList.addAll(subsSkuDetails);

        // Ordering is: in-app products first, then pro_yearly, then the rest by the value of d(),
        // larger first.
        Collections.sort(skuDetailsList, new Comparator<SkuDetails>() {
            @Override
            public int compare(SkuDetails skuDetails, SkuDetails skuDetails2) {
                if (BillingClient.SkuType.INAPP.equals(skuDetails.getType())) {
                    if (BillingClient.SkuType.INAPP.equals(skuDetails2.getType())) {
                        return 0;
                    } else {
                        return -1; // Keep one time purchases at top
                    }
                }
                if (BillingClient.SkuType.INAPP.equals(skuDetails2.getType())) {
                    return 1;
                }
                if ("pro_yearly".equals(skuDetails.getSku())) {
                    if ("pro_yearly".equals(skuDetails2.getSku())) {
                        return 0;
                    } else {
                        return -1; // Keep pro_yearly at top
                    }
                }
                if ("pro_yearly".equals(skuDetails2.getSku())) {
                    return 1;
                }
                // Arguments are swapped so the larger value sorts first, e.g. values 3 and 5 give
                // compare(5, 3) > 0, placing the 5 item ahead.
                return Long.compare(skuDetails2.d(), skuDetails.d()); // Highest amount first.
            }
        });

        // Reset before the loop; if more than one product is owned, the last one in sorted order
        // ends up as activeItem.
        activeItem = null;
        List<ListItem> list = new ArrayList<>();
        for (SkuDetails skuDetails : skuDetailsList) {
            boolean activeSubscription = false;

            // Check if user has active subscription.
            if (subsPurchases != null && subsPurchases.size() > 0) {
                // A product is owned when any purchase has the same SKU string as its details.
                for (Purchase purchase : subsPurchases) {
                    if (purchase.getSku().equals(skuDetails.getSku())) {
                        activeSubscription = true;
                        break;
                    }
                }
            }
            // In-app purchases are checked only when no subscription matched, so a single matching
            // purchase of either type marks the row.
            if (!activeSubscription) {
                // Also count a matching in-app purchase as active.
                if (inAppPurchases != null && inAppPurchases.size() > 0) {
                    for (Purchase purchase : inAppPurchases) {
                        if (purchase.getSku().equals(skuDetails.getSku())) {
                            activeSubscription = true;
                            break;
                        }
                    }
                }
            }
            SkuItem item = new SkuItem(skuDetails, activeSubscription);
            list.add(item);
            if (activeSubscription) {
                activeItem = item;
            }
        }

        // No product rows means nothing loaded, so a status row is shown instead of an empty list.
        if (activeItem == null && list.size() == 0) {
            ProgressItem progressItem = new ProgressItem(AppUtils.getStatusMessage(getApplicationContext()));
            list.add(progressItem);
        }

        // Puts the feedback row after at most two rows: with three products it goes at index 2,
        // with one progress row at index 1, which is the end.
        list.add(Math.min(2, list.size()), new FeedbackItem());

        // Purchasable only while the user owns none of the listed products.
        adapter.setPurchasable(activeItem == null);
        adapter.setItems(list);

    }

    /**
     * A null activity is ignored, so callers need not check it.
     */
    public static void launch(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SubscriptionActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Handles button clicks from the layout; only the feedback button id is acted on, any other id
     * is ignored.
     */
    public void buttonClickHandler(View view) {
        if (view.getId() == R.id.button_feedback) {
            FeedbackActivity.launch(this);
        }
    }

    /**
     * Branches on the clicked row's class: product rows manage or buy, the data collection row
     * toggles collection, the progress row shows status help.
     */
    @Override
    public void onItemClick(View v, ListItem item) {
        Logger.debug("%s, %s", v, item);
        if (item instanceof SkuItem) {
            final SkuItem commodityItem = (SkuItem) item;
            // Owned rows open a help page when g() is empty, otherwise the store's subscription
            // page for that SKU and this package.
            if (commodityItem.purchased) {
                if (TextUtils.isEmpty(commodityItem.skuDetails.g())) {
                    try {
                        // Open the Google Play help page
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/googleplay/answer/7205930")));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, getString(R.string.unable_to_open_browser), Toast.LENGTH_LONG).show();
                        Logger.error(e);
                        CrashReporter.report(e);
                    }
                } else {
                    try {
                        // Take user to active subscription google play billing screen
                        final String url = "https://play.google.com/store/account/subscriptions?sku=" + commodityItem.skuDetails.getSku() + "&package=" + getPackageName();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, getString(R.string.error_opening_billing), Toast.LENGTH_LONG).show();
                        Logger.error(e);
                        CrashReporter.report(e);
                    }
                }
            } else {
                // A "buy" button has been clicked. Open google play billing screen...
                if (activeItem == null) {
                    // Buying goes through the client from the latest connection; the outcome comes
                    // back through the purchases listener, not this return value.
                    final BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setSkuDetails(commodityItem.skuDetails)
                        .build();
                    final BillingResult billingResult = billingClient.launchBillingFlow(this, params);
                    Logger.debug("billingResult:%s", billingResult);
                    // Only a failure to start the flow is reported here, with the response code's
                    // name in the message.
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Toast.makeText(this, getString(R.string.error_opening_billing, AppUtils.getResponseCodeName(billingResult.getResponseCode())), Toast.LENGTH_LONG).show();
                    }
                }
            }

        } else if (item instanceof DataCollectionItem) {
            // The preferences lookup below is made but its result is not used.
            DataCollectionItem generalItem = (DataCollectionItem) item;
            AppPreferences.getInstance(getApplicationContext());
            // An enabled row asks for confirmation before disabling, while a disabled row opens
            // the separate data collection screen.
            if (generalItem.enabled) {
                // Data collection is enabled. Turn it off.
                new AlertDialog.Builder(SubscriptionActivity.this)
                    .setTitle(R.string.disable_data_collection)
                    .setMessage(R.string.are_you_sure_you_stop_the_anonymous_data_collection)
                    .setPositiveButton(R.string.disable, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.setDataCollectionDisabled(getApplicationContext(), true);
                            // Reloads the whole list after the setting changes.
                            connectBilling();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            } else {
                // Data collection is not enabled. Turn it on.
                DataCollectionActivity.launch(this, false);
            }
        } else if (item instanceof ProgressItem) {
            AppUtils.showStatusHelp(this, true);
        }
    }

    //region Activity lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        recyclerView = findViewById(R.id.recyclerView_sub);
        adapter = new SubscriptionAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Two spans per row; the adapter's lookup decides which rows take one span or both.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);

        initToolbar();
    }

    @Override
    protected void onDestroy() {
        // Ending the connection here, and nulling the field, lets late callbacks see null and
        // return.
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        swipeRefreshLayout = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means returning from a purchase or the store shows fresh
        // ownership.
        connectBilling();
    }
    //endregion
}
