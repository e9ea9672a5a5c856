/*
 * Animator listener that hides the given view when an animation ends and resets the view's X
 * position to 0.
 */
package com.dalvivik.android.datacounter.legacy.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEnd extends AnimatorListenerAdapter {
    final View view;

    HideOnAnimationEnd(SpeedTestActivity speedTestActivity, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        view.setX(0.0f);
    }
}
