/*
 * Single-method contract whose inject acts on a given SpeedTestActivity.
 */
package app.ui;

import com.dalvivik.android.datacounter.legacy.activity.SpeedTestActivity;

public interface SpeedTestActivityInjector {
    void inject(SpeedTestActivity speedTestActivity);
}
