package support;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * The interpolators the app's view animations use.
 */
public final class Interpolators {

    private Interpolators() {
    }

    /**
     * The platform's fast-out-slow-in curve, used where a moved view settles back into place.
     */
    public static Interpolator create(Context context) {
        return AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in);
    }
}
