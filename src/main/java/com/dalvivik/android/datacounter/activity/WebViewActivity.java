/*
 * Shows a page in the layout's WebView, using the "url" and "title" intent extras. In night mode
 * the page background is made transparent, and after each page finishes loading a script sets the
 * body text to a light color. The back key walks the WebView history before it lets the activity
 * handle back. Every resume reports the privacy policy screen view, whatever URL was opened.
 */
package com.dalvivik.android.datacounter.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvivik.android.datacounter.IdRes;
import com.dalvivik.android.datacounter.LayoutIds;

import analytics.ScreenNames;
import analytics.ScreenTracker;

public class WebViewActivity extends WebViewBaseActivity {

    ScreenTracker screenTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_web_view);
        setupToolbar();

        String url = null;
        String title = null;
        final Bundle extras = this.getIntent().getExtras();
        // With no extras, both values stay null, so the title is left as is and no page is loaded.
        if (extras != null) {
            url = extras.getString("url");
            title = extras.getString("title");
        }

        if (title != null) this.setTitle(title);

        final WebView webView = this.findViewById(IdRes.web_view);

        // prepare dark theme
        final int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // uiMode is masked down to its night bits. Any value other than NIGHT_YES leaves the
        // WebView at its default light setup, the same as NIGHT_NO.
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                // transparent background in dark mode
                webView.setBackgroundColor(Color.TRANSPARENT);
                // JavaScript is needed to apply the text color when a page has loaded
                webView.getSettings().setJavaScriptEnabled(true);
                // set a light text color on every loaded page
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Runs as a javascript: URL on the page that just finished loading, so the
                        // color is applied again after every navigation.
                        webView.loadUrl("javascript:document.body.style.setProperty(\"color\", \"#eee\");");
                    }
                });
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                break;
        }

        if (url != null) webView.loadUrl(url);

        webView.setOnKeyListener((View view, int keyCode, KeyEvent event) -> {
            // Both the down and up events of back are consumed while there is history, but only
            // the down event navigates, so one press goes back exactly one page. Returning false
            // hands back to the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) webView.goBack();
                return true;
            } else {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenTracker.trackScreen(ScreenNames.privacy_policy_screen_view);
    }
}
