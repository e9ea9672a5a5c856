/*
 * Reports the feature as enabled, because isEnabled always returns true.
 */
package app.veltara;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
