/*
 * Single-method contract whose inject acts on a given FeedbackActivity.
 */
package app.ui;

import com.dalvivik.android.datacounter.legacy.activity.FeedbackActivity;

public interface FeedbackActivityInjector {
    void inject(FeedbackActivity feedbackActivity);
}
