/*
 * When the slide-out animation ends, hides the given view and puts its x back at 0, so it shows in
 * place if made visible again.
 */
package app.settings.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PromoHideListener extends AnimatorListenerAdapter {
    final View promoView;

    PromoHideListener(UsageFragment usageFragment, View promoView) {
        this.promoView = promoView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        promoView.setVisibility(View.GONE);
        promoView.setX(0);
    }
}
