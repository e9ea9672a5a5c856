/*
 * Hosts a speed test page in a WebView built in code, with an optional info card the user can
 * dismiss once. onCreate sets up the layout and toolbar. It inflates the info stub only while
 * preferences still ask for it, then creates the WebView, configures it through setUpWebView and
 * inserts it into the container. Any exception in that step is shown in an error text instead. The
 * webView field is shared by the lifecycle and back handlers, and onDestroy clears it, which is
 * why each of them checks it for null first.
 */
package com.dalvivik.android.datacounter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvivik.android.datacounter.IdRes;
import com.dalvivik.android.datacounter.LayoutIds;
import com.dalvivik.android.datacounter.StringIds;

import preferences.AppPreferences;

import analytics.ScreenNames;
import analytics.ScreenTracker;

import logging.Logger;

import crash.CrashReporter;

public class SpeedTestActivity extends WebBaseActivity {

    ScreenTracker screenTracker;

    private WebView webView;

    /**
     * The dismissal is saved before animating, so it is kept even if the screen closes
     * mid-animation. Only the card slides, but the listener hides the whole panel when the slide
     * ends.
     */
    private void dismissWithAnimation(View infoPanel, View v) {
        AppPreferences.getInstance(getApplicationContext()).dismissSpeedTestInfo();

        infoPanel.findViewById(IdRes.speed_test_info_card)
                .animate()
                .setDuration(500)
                .setInterpolator(new AccelerateInterpolator(2))
                .translationX((int) (infoPanel.getWidth() * 1.1))
                .setListener(new HideAnimatorListener(this, infoPanel));
    }

    /**
     * Returns early if the WebView was not created. The client must be installed before loadUrl so
     * that the first load already goes through it.
     */
    private void setUpWebView() {
        if (this.webView == null) {
            return;
        }

        // JavaScript is needed for Speedtest to work
        this.webView.getSettings().setJavaScriptEnabled(true);

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Only logs when both the request and the error are present, so a null from the
                // platform cannot crash the logging call.
                if (webResourceRequest != null && webResourceError != null) {
                    Logger.error("%s - %d -  %s", webResourceRequest.getUrl(), webResourceError.getErrorCode(), webResourceError.getDescription());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
                // Block the redirect to the app download page
                if (webResourceRequest != null) {
                    Logger.debug("%s", webResourceRequest.getUrl());
                    // Returning true cancels navigation to this one address and leaves the current
                    // page in place. Every other URL falls through to the default client, which
                    // lets the WebView load it.
                    if ("https://www.speedtest.net/apps/android".equals(webResourceRequest.getUrl().toString())) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, webResourceRequest);
            }
        });
        this.webView.loadUrl("https://speedtest.example/");
    }

    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SpeedTestActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history. The activity only closes when no earlier page
        // is left.
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_speed_test);
        setupToolbar();

        AppPreferences appPreferences = AppPreferences.getInstance(this.getApplicationContext());
        // The stub is inflated only while the preference asks for the card, so dismissed users
        // never build the panel at all.
        if (appPreferences.shouldShowSpeedTestInfo()) {
            final ViewStub viewStub = findViewById(IdRes.speed_test_info_stub);
            if (viewStub != null) {
                final View infoPanel = viewStub.inflate();

                infoPanel.findViewById(IdRes.speed_test_info_close)
                        .setOnClickListener((View v) -> {
                            SpeedTestActivity.this.dismissWithAnimation(infoPanel, v);
                        });
            }
        }

        // Covers creating, configuring and attaching the WebView. Any exception here leaves the
        // screen usable and shows the error text in place of the page.
        try {
            final ViewGroup fragmentContainer = findViewById(IdRes.web_view_container);

            this.webView = new WebView(this);
            setUpWebView();
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Index 0 puts the WebView first among the container's children, so children already
            // in the container are drawn above it.
            fragmentContainer.addView(webView, 0, layoutParams);
        } catch (Exception exception) {
            TextView exceptionTextView = findViewById(IdRes.exception_text);
            // The message embeds the exception's toString, so the user sees the exception class
            // and its message.
            exceptionTextView.setText(getResources().getString(StringIds.web_view_error, exception.toString()));
            exceptionTextView.setVisibility(View.VISIBLE);
            Logger.logException(exception);
            CrashReporter.recordException(exception);
            // The WebView can already exist when the failure happened later, for example in
            // addView, so it is hidden behind the error text.
            if (this.webView != null) {
                this.webView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView, then nulls the field so that any later pause, resume or back
        // handling skips it.
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (this.webView != null) {
            // The WebView is paused before the superclass call, and on resume it is resumed only
            // after super, which mirrors the order.
            this.webView.onPause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenTracker.trackScreen(ScreenNames.internet_speed_test_view);
        if (this.webView != null) {
            this.webView.onResume();
        }
    }
}
