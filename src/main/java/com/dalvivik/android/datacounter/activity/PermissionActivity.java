/*
 * Onboarding screen that walks the user through granting usage access and, on platforms that need
 * it, the phone state permission. Usage access is granted on a system settings page. While the
 * user is away on that page, a background thread polls for the grant and brings this screen back
 * to the front once it appears. Each resume re-checks both grants and marks granted buttons. Once
 * AppSettings reports all permissions accepted, the screen moves on to data collection after a
 * short delay. The volatile awaitingSettingsReturn flag is shared between the UI thread and the
 * polling thread.
 */
package com.dalvivik.android.datacounter.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dalvivik.android.datacounter.R;
import com.dalvivik.android.datacounter.exception.CrashlyticsException;
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsEvent;
import com.dalvivik.android.datacounter.utils.analytics.AnalyticsTracker;

import compat.PermissionCompat;
import crashreporting.CrashReporter;
import logging.Logger;
import settings.AppSettings;

public class PermissionActivity extends ThemedActivity {

    private Button readPhoneStateButton;
    /**
     * Set when the usage access settings page has opened. The polling thread started in onPause
     * reads it, and onResume or the poller itself clears it. It is volatile so each thread sees
     * the other's writes.
     */
    private volatile boolean awaitingSettingsReturn;
    /**
     * Counts READ_PHONE_STATE denials for this activity instance and is reset in onCreate. At 0 or
     * 1 the button asks again; at 2 or more it sends the user to the app details settings.
     */
    private int deniedCount;
    /**
     * Holds the usage guide web view. It is assigned in addUsageGuideWebView from onCreate, which
     * must run before checkPermissions uses it from onResume.
     */
    private ViewGroup webViewContainer;
    AnalyticsTracker analyticsTracker;

    /**
     * Called from onResume, so grants made elsewhere, such as in system settings, show up each
     * time the screen returns.
     */
    private void checkPermissions() {
        if (AppSettings.hasUsageAccess(this)) {
            Button usageAccessButton = (Button) findViewById(R.id.button_usageAccess);
            usageAccessButton.setEnabled(false);
            usageAccessButton.setText(R.string.granted);
            // Hide webview with usage screenshot
            webViewContainer.setVisibility(View.GONE);
        }

        if (AppSettings.hasPhoneStatePermission(this)) {
            readPhoneStateButton.setEnabled(false);
            readPhoneStateButton.setText(R.string.granted);
        }

        // After a 500 ms delay on the handler bound to the calling UI thread's looper, this logs
        // acceptance, opens the data collection screen and finishes this one.
        if (AppSettings.hasAcceptedPermissions(this)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    analyticsTracker.trackEvent(AnalyticsEvent.accept_permissions);
                    DataCollectionActivity.launch(PermissionActivity.this, false);
                    PermissionActivity.this.finish();
                }
            }, 500);
        }

    }

    private void noop() {
        // no op
    }

    /**
     * The flag is set only after startActivity returns without throwing, so onPause starts polling
     * only when the settings page actually opened. Devices without that page get a toast and no
     * polling.
     */
    private void openUsageAccessSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            // Flag that the user has opened the settings, so that we can
            // re-open the permissions activity when the user returns.
            awaitingSettingsReturn = true;
            analyticsTracker.trackEvent(AnalyticsEvent.onboarding_go_2_settings_click);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), R.string.unable_to_find_the_right_settings, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a web view that neither scrolls nor zooms and shows the bundled usage access image
     * inside the container. Any exception, and running out of memory while creating the web view,
     * is logged and reported instead of crashing, which leaves the container without the image.
     */
    private void addUsageGuideWebView() {
        try {
            webViewContainer = (ViewGroup) findViewById(R.id.layout_webViewContainer);

            WebView usgeWebView = new WebView(this);
            usgeWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            usgeWebView.loadUrl("file:///android_asset/usage_access_en.gif");
            usgeWebView.setClickable(false);
            usgeWebView.setFocusable(false);
            usgeWebView.setVerticalScrollBarEnabled(false);
            usgeWebView.setHorizontalScrollBarEnabled(false);

            // A confirmed single tap on the image opens the usage access settings, the same action
            // as the button.
            final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    openUsageAccessSettings();
                    return true;
                }
            });

            usgeWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // Return false so that the web view still get the touch event and links to continue working.
                    return false;
                }
            });

            usgeWebView.getSettings().setBuiltInZoomControls(false);
            usgeWebView.getSettings().setSupportZoom(false);

            // Set the following two properties to make the image fit the screen
            usgeWebView.getSettings().setLoadWithOverviewMode(true);
            usgeWebView.getSettings().setUseWideViewPort(true);
            webViewContainer.addView(usgeWebView);
        } catch (Exception | OutOfMemoryError e) {
            Logger.logError(e);
            CrashReporter.recordException(e);
        }
    }

    /**
     * Plain launch without task flags. The flagged variant is used only when the polling thread
     * reopens this screen.
     */
    public static void launch(Activity activity) {
        launchWithFlags(activity, false);
    }

    private static void launchWithFlags(Activity activity, boolean reopenPreviousActivities) {
        if (activity != null) {
            Intent intent = new Intent(activity, PermissionActivity.class);
            if (reopenPreviousActivities) {
                // These flags bring the screen back in front of whatever the user is viewing, such
                // as the settings page. CLEAR_TOP closes any activities stacked above an existing
                // instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            activity.startActivity(intent);
        }
    }

    public void buttonClickHandler(View v) {
        switch (v.getId()) {
            case R.id.button_help:
                analyticsTracker.trackEvent(AnalyticsEvent.help_screen_onboarding_click);
                HelpActivity.launch(this);
                break;

            case R.id.button_privacyPolicy:
                WebViewActivity.launch(this, getString(R.string.privacy_policy),
                        getString(R.string.filename_privacy_data, "file:///android_asset/"));
                break;

            // The guide container shares the button's action, so tapping either one opens the
            // settings page.
            case R.id.button_usageAccess:
            case R.id.layout_webViewContainer:
                openUsageAccessSettings();
                break;

            case R.id.button_readPhoneState:
                // Trace: the first tap, with deniedCount 0, requests the permission. A denial
                // makes the count 1, the button reads try again, and the next tap requests again.
                // A second denial makes it 2, and from then on the tap opens this app's details
                // page instead.
                if (deniedCount <= 1) {
                    // The result handler does not check request code 100; it matches results by
                    // permission name.
                    PermissionCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
                } else {
                    try {
                        // Open the settings page for our application
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        Toast.makeText(this, R.string.you_must_open_permissions_and_allow_phone_permission, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Logger.logError(e);
                        CrashReporter.recordException(new CrashlyticsException("Failed to app settings for our package.", e));
                        Toast.makeText(this, R.string.failed_to_open_app_settings, Toast.LENGTH_LONG).show();
                        PermissionCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noop();

        setContentView(R.layout.activity_permission);

        readPhoneStateButton = (Button) findViewById(R.id.button_readPhoneState);

        deniedCount = 0;
        // The phone state button and its header and text are made visible only where AppSettings
        // says the permission is required. Otherwise the layout's own visibility applies.
        if (AppSettings.isPhoneStatePermissionRequired()) {
            readPhoneStateButton.setVisibility(View.VISIBLE);
            findViewById(R.id.textView_readPhoneStateHeader).setVisibility(View.VISIBLE);
            findViewById(R.id.textView_readPhoneStateText).setVisibility(View.VISIBLE);
        }

        addUsageGuideWebView();

        AppSettings.updateProStatus(getApplicationContext(), true);
    }

    @Override
    protected void onPause() {
        // Polling starts only when this pause follows opening the usage access page; other pauses
        // start no thread.
        if (awaitingSettingsReturn) {
            // settings activity was opened, lets wait for user to return before re opening ourself.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.logDebug(" ");
                    // The wait starts at 1000 ms and grows by 10% each round, with int truncation:
                    // 1000, 1100, 1210, 1331, then 1464 ms. Checks therefore thin out the longer
                    // the user stays in settings.
                    int delay = 1000;
                    // The loop ends when onResume clears the flag because the user came back on
                    // their own, or when access is detected below.
                    while (awaitingSettingsReturn) {
                        Logger.logDebug("sleep:%s", delay);

                        try {
                            // An interrupt only cuts the current sleep short; the loop then
                            // re-checks as usual.
                            Thread.sleep(delay);
                        } catch (InterruptedException e) {
                            // We do nothing here.
                        }
                        // Must check awaitingSettingsReturn again since the user may have returned during
                        // the thread sleeping.
                        if (awaitingSettingsReturn && AppSettings.hasUsageAccess(PermissionActivity.this)) {
                            awaitingSettingsReturn = false;
                            // This runs on the background thread. The relaunch brings this screen
                            // back over the settings page, where onResume and checkPermissions
                            // then see the new grant, and this instance finishes.
                            launchWithFlags(PermissionActivity.this, true);
                            PermissionActivity.this.finish();
                            return;
                        }
                        delay = (int) (delay * 1.1);
                    }
                }
            });
            t.start();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Logger.logDebug(" ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loop through requested permissions
        for (int i = 0; i < permissions.length; i++) {
            // Determine if permission is READ_PHONE_STATE
            if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                // Has permission been denied
                if (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // Update denied count
                    deniedCount++;
                    // Determine appropriate action given denied count
                    if (deniedCount == 1) {
                        // Change the button text
                        readPhoneStateButton.setText(R.string.try_again);
                    } else {
                        // Change the button text
                        readPhoneStateButton.setText(R.string.manually_fix_permissions);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        analyticsTracker.trackEvent(AnalyticsEvent.onboarding_first_screen_view);

        // Clearing the flag here makes any polling thread stop at its next wake-up, because the
        // check below already covers a grant made while the user was away.
        awaitingSettingsReturn = false;
        checkPermissions();
    }
}
