/*
 * Animator listener that, when an animation ends, takes the given view out of layout with GONE and
 * puts its X back to zero, so a later show starts unshifted.
 */
package com.dalvivik.android.datacounter.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final SpeedTestActivity activity;
    final View view;

    HideAnimatorListener(SpeedTestActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.GONE);
        // Reset the position after hiding
        this.view.setX(0f);
    }
}
