package com.appsflyer.lvl;

import android.content.Context;

/**
 * Stand-in for AppsFlyer's optional Play-licensing (LVL) module, which no registry serves: the AppsFlyer SDK refers to it
 * and checks for it at run time. Like a licence server that can't be reached, it always refuses: every check reports a
 * failure to the listener.
 */
public final class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("Play licensing is not available"));
    }
}
