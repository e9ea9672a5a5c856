/*
 * When a fade ends, removes whatever view sits at index 1 of the fragment's chart container, the
 * view that removeChartOverlay faded out.
 */
package app.settings.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class OverlayRemoveListener extends AnimatorListenerAdapter {
    final UsageFragment fragment;

    OverlayRemoveListener(UsageFragment usageFragment) {
        this.fragment = usageFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        UsageFragment.getChartContainer(fragment).removeViewAt(1);
    }
}
