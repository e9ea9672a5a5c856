/*
 * Hosts a speed-test web page in a WebView built in code, and can overlay a tips screen that
 * slides away. onCreate inflates the layout and, when settings allow it, the tips stub. It then
 * creates the WebView, configures and loads it, and adds it to its container. Any failure in those
 * WebView steps is shown in an error text view instead. Back goes through the page history first,
 * and pause, resume and destroy are forwarded to the WebView.
 */
package com.dalvivik.android.datacounter.legacy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.analytics3.AnalyticsEvent;
import app.analytics3.FirebaseAnalyticsHelper;
import com.dalvivik.android.datacounter.R;
import crash.CrashReporter;
import logging.Logger;
import settings.AppSettings;

public class SpeedTestActivity extends BaseSpeedTestActivity {

    /**
     * Set by SpeedTestActivityMembersInjector; onResume dereferences it.
     */
    FirebaseAnalyticsHelper screenTracker;
    /**
     * Null before onCreate creates it, after a failed creation, and after onDestroy, so every use
     * checks for null.
     */
    private WebView webView;

    public static void start(Activity startingActivity) {
        if (startingActivity != null) {
            startingActivity.startActivity(new Intent(startingActivity, SpeedTestActivity.class));
        }
    }

    /**
     * Increments the tips counter in the settings, then slides the tips layout right over 500 ms
     * with an accelerating curve. The distance is 1.1 times v's width: a 1000 px wide screen moves
     * 1100 px, past its right edge. When the animation ends, the listener hides the whole screen
     * v.
     */
    private void slideOutView(View v, View button) {
        AppSettings.getInstance(getApplicationContext()).incrementSpeedTestTips();

        View tipsView = v.findViewById(R.id.speedtest_tips_layout);
        ViewPropertyAnimator animation = tipsView.animate();
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator(2));
        animation.translationX((int) (v.getWidth() * 1.1));
        animation.setListener(new HideOnAnimationEnd(this, v));
    }

    @Override
    public void onBackPressed() {
        // Navigates back within the page history while there is any, and only then leaves the
        // activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_speed_test);

        setupToolbar();

        AppSettings appSettings = AppSettings.getInstance(getApplicationContext());
        if (appSettings.shouldShowSpeedTestTips()) {
            ViewStub speedtestTipsViewStub = findViewById(R.id.speedtest_tips_view_stub);
            // ViewStub removes itself from the hierarchy once inflated, so this check also skips a
            // stub that is already gone.
            if (speedtestTipsViewStub != null) {
                View stubbedScreen = speedtestTipsViewStub.inflate();
                View button = stubbedScreen.findViewById(R.id.next_tip_button);
                // The lambda passes the inflated screen, not the clicked button, as the view to
                // slide out.
                button.setOnClickListener((View v) -> slideOutView(stubbedScreen, v));
            }
        }

        // Creating or loading a WebView can throw at runtime; any exception here shows an error
        // message instead of ending the activity.
        try {
            ViewGroup layout = findViewById(R.id.webview_container);

            webView = new WebView(this);

            // Loading starts before the view is attached to the layout.
            loadSpeedTestPage();

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

            // Index 0 puts the WebView behind the container's existing children.
            layout.addView(webView, 0, params);
        } catch (Exception e) {
            TextView errorText = findViewById(R.id.error_message_textview);
            // The error text includes the exception's toString.
            errorText.setText(getResources().getString(R.string.error_in_speedtest_page, e.toString()));
            errorText.setVisibility(View.VISIBLE);
            Logger.exception(e);
            CrashReporter.recordException(e);

            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
        }
    }

    private void loadSpeedTestPage() {
        if (webView == null) {
            return;
        }

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError errorResponse) {
                // Requests or errors that are null are skipped rather than logged.
                if (request == null || errorResponse == null) {
                    return;
                }
                Logger.error("%s - %d -  %s", request.getUrl(), errorResponse.getErrorCode(), errorResponse.getDescription());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request != null) {
                    Logger.debug("%s", request.getUrl());
                    // Only an exact string match is blocked: returning true keeps the current
                    // page. Any other URL falls through to the default handling.
                    if (("https://www.speedtest.net/apps/android").equals(request.getUrl().toString())) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // The page comes from the system property datacounter.speedtest.url when set.
        webView.loadUrl(System.getProperty("datacounter.speedtest.url", "https://speedtest.example/"));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the field cleared before the superclass teardown, so later
        // callbacks see null.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screen-view event is logged on every resume, before the WebView resumes.
        screenTracker.logEvent(AnalyticsEvent.internet_speed_test_view);

        if (webView != null) {
            webView.onResume();
        }
    }
}
