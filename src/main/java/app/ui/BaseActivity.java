package app.ui;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics3.AnalyticsEvent;
import app.analytics3.FirebaseAnalyticsHelper;

/**
 * Base of the app's screens (BaseToolbarActivity, BaseComposeActivity): an AppCompatActivity whose
 * Hilt component is managed by ManagedComponentActivity; each subclass injects itself in
 * onComponentReady. It also gives its screens the app's analytics.
 */
public abstract class BaseActivity extends ManagedComponentActivity {

    /** Set by ReceiverInjections when the component injects the screen. */
    FirebaseAnalyticsHelper analyticsHelper;

    /** The analytics helper over this app's Firebase Analytics, made on first use. */
    protected FirebaseAnalyticsHelper analytics() {
        if (analyticsHelper == null) {
            analyticsHelper = new FirebaseAnalyticsHelper(FirebaseAnalytics.getInstance(this));
        }
        return analyticsHelper;
    }

    /** Logs that this screen was shown. */
    protected void trackScreenView(AnalyticsEvent event) {
        analytics().logScreenView(event);
    }
}
