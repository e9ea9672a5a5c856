package di;

import com.dalvivik.android.datacounter.activity.SpeedMeterActivity;

/**
 * Entry point the activity component offers SpeedMeterBaseActivity (Hilt's
 * SpeedMeterActivity_GeneratedInjector).
 */
public interface SpeedMeterComponent {
    void injectSpeedMeterActivity(SpeedMeterActivity activity);
}
