/*
 * Shows a page whose address and title arrive as the intent extras "url" and "title". In night
 * mode it gives the WebView a transparent background and recolors the page text after each load. A
 * back press goes back through the page history, and only then hands back to the default handling.
 * The screen-view event is logged on every resume.
 */
package com.dalvivik.android.datacounter.legacy.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.analytics3.AnalyticsEvent;
import app.analytics3.FirebaseAnalyticsHelper;
import androidx.activity.OnBackPressedCallback;
import com.dalvivik.android.datacounter.R;

public class WebViewActivity extends BaseWebViewActivity {

    FirebaseAnalyticsHelper screenTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setupToolbar();

        String url = null;
        String title = null;

        // Both extras are optional: without a title the default title stays, and without a url
        // nothing is loaded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
        }

        if (title != null) {
            setTitle(title);
        }

        final WebView webView = findViewById(R.id.webview);

        // The mask isolates the night-mode bits of uiMode so they can be compared with the
        // constants below.
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                webView.setBackgroundColor(Color.TRANSPARENT);
                // JavaScript must be enabled for the javascript: URL in onPageFinished to run.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // onPageFinished fires for every loaded page, so the light text color is
                        // applied again after each navigation.
                        webView.loadUrl("javascript:document.body.style.setProperty(\"color\", \"#eee\");");
                    }
                });
                break;

            case Configuration.UI_MODE_NIGHT_NO: // Night mode is not active
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                break;
        }

        if (url != null) {
            webView.loadUrl(url);
        }

        // Registering with this as owner ties the callback to the activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // The callback is disabled before re-dispatching; otherwise the dispatcher
                    // would call it again and loop. It stays disabled afterwards.
                    setEnabled(false);
                    WebViewActivity.this.getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        screenTracker.logEvent(AnalyticsEvent.privacy_policy_screen_view);
    }
}
