/*
 * Single-method contract whose inject acts on a given WebViewActivity.
 */
package app.ui;

import com.dalvivik.android.datacounter.legacy.activity.WebViewActivity;

public interface WebViewActivityInjector {
    void inject(WebViewActivity webViewActivity);
}
