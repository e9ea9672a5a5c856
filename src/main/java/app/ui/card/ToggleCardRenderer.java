/*
 * Shows a five-star rating card inside a container and reacts to the user. Pressing a star
 * previews the fill, a click commits the rating and swaps in a low, medium or high follow-up
 * layout, and a cancelled touch clears the stars. The store, dismiss and feedback buttons all go
 * through dismiss, which saves the rating, logs it, slides the card away and then runs an optional
 * follow-up. render must run first, since it sets the activity, container and star views the
 * handlers use.
 */
package app.ui.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import app.main.BottomNavSlot;

import settings.AppSettings;

import app.support.AppIconLoader;
import app.support.SupportUtils;

import app.analytics3.FirebaseAnalyticsHelper;

import logging.Logger;

public class ToggleCardRenderer extends CardRenderer implements View.OnClickListener, View.OnTouchListener {

    /**
     * Told when the card is shown, in render, and when it is dismissed.
     */
    private final BottomNavSlot cardState;
    private final FirebaseAnalyticsHelper ratingTracker;
    private android.app.Activity activity;
    private ViewGroup container;
    private android.view.View ratingLayout;
    private android.widget.ImageView ratingStar1;
    private android.widget.ImageView ratingStar2;
    private android.widget.ImageView ratingStar3;
    private android.widget.ImageView ratingStar4;
    private android.widget.ImageView ratingStar5;
    /**
     * Stays -1 until a star is clicked; dismiss saves and logs whatever it holds, so dismissing
     * without a click records -1.
     */
    private int selectedRating = -1;

    public ToggleCardRenderer(BottomNavSlot cardState, FirebaseAnalyticsHelper ratingTracker) {
        this.cardState = cardState;
        this.ratingTracker = ratingTracker;
    }

    private void dismiss(final Animator.AnimatorListener endListener) {
        // Settings are written and the rating logged before the container check, so they are saved
        // even when no animation can run.
        AppSettings.getInstance(activity).setRatingDialogDismissed(true);
        AppSettings.getInstance(activity).setRating(selectedRating);
        ratingTracker.logRating(selectedRating);

        if (container != null) {
            // Slides right by 110% of the container's width over 500 ms, speeding up as it goes; a
            // 1,000 px wide card moves 1,100 px, clear of where it sat.
            container.animate().setDuration(500).setInterpolator(new AccelerateInterpolator(2)).translationX((int) (container.getWidth() * 1.1)).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The card is hidden only once the slide ends, and the follow-up runs after
                    // that, so a store or feedback screen opens once the card is gone. With a null
                    // container no animation starts and the follow-up never runs.
                    container.setVisibility(android.view.View.GONE);
                    if (endListener != null) {
                        endListener.onAnimationEnd(animation);
                    }
                }
            });
        }

        // Set right away, not when the animation ends.
        cardState.setDismissed(true);
    }

    // Fills the stars up to the given rating; 0 resets all of them
    private void updateRatingStars(int rating) {
        // The fall-through is deliberate: 5 fills stars 5 down to 1. Ratings 1–5 first empty all
        // five, so higher stars end up empty. 0 clears all five, and other values change nothing.
        if (rating >= 1 && rating <= 5) {
            // This nested call goes only one level deep, since 0 falls outside the 1–5 check.
            updateRatingStars(0);
        }
        switch (rating) {
            case 5:
                ratingStar5.setImageResource(com.dalvivik.android.datacounter.DrawableIds.starFilled);
            case 4:
                ratingStar4.setImageResource(com.dalvivik.android.datacounter.DrawableIds.starFilled);
            case 3:
                ratingStar3.setImageResource(com.dalvivik.android.datacounter.DrawableIds.starFilled);
            case 2:
                ratingStar2.setImageResource(com.dalvivik.android.datacounter.DrawableIds.starFilled);
            case 1:
                ratingStar1.setImageResource(com.dalvivik.android.datacounter.DrawableIds.starFilled);
                break;

            case 0:
                ratingStar1.setImageResource(com.dalvivik.android.datacounter.DrawableIds.starEmpty);
                ratingStar2.setImageResource(com.dalvivik.android.datacounter.DrawableIds.starEmpty);
                ratingStar3.setImageResource(com.dalvivik.android.datacounter.DrawableIds.starEmpty);
                ratingStar4.setImageResource(com.dalvivik.android.datacounter.DrawableIds.starEmpty);
                ratingStar5.setImageResource(com.dalvivik.android.datacounter.DrawableIds.starEmpty);
                break;
        }
    }

    @Override
    public void render(android.app.Activity activity, final android.view.ViewGroup container) {
        // A missing argument logs and returns before any field is set, so nothing is shown and
        // cardState is left untouched.
        if (container == null || activity == null) {
            Logger.log("Activity: %s, container: %s. Unable to render card.", activity, container);
            return;
        }

        this.activity = activity;
        this.container = container;
        // dismiss leaves the container GONE, so a container reused after a dismissal would stay
        // hidden without this.
        this.container.setVisibility(android.view.View.VISIBLE);

        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(container.getContext());
        // Inflated without attaching so the container supplies the layout params, then added
        // explicitly with addView.
        final android.view.View v = inflater.inflate(com.dalvivik.android.datacounter.LayoutIds.ratingCard, container, false);
        container.addView(v);

        ratingLayout = v.findViewById(com.dalvivik.android.datacounter.ViewIds.ratingLayout);
        ratingLayout.setVisibility(android.view.View.VISIBLE);

        ratingStar1 = (android.widget.ImageView) v.findViewById(com.dalvivik.android.datacounter.ViewIds.ratingStar1);
        // Each star gets both listeners: the touch listener previews the fill on press, the click
        // listener commits the rating.
        ratingStar1.setOnClickListener(this);
        ratingStar1.setOnTouchListener(this);
        ratingStar2 = (android.widget.ImageView) v.findViewById(com.dalvivik.android.datacounter.ViewIds.ratingStar2);
        ratingStar2.setOnClickListener(this);
        ratingStar2.setOnTouchListener(this);
        ratingStar3 = (android.widget.ImageView) v.findViewById(com.dalvivik.android.datacounter.ViewIds.ratingStar3);
        ratingStar3.setOnClickListener(this);
        ratingStar3.setOnTouchListener(this);
        ratingStar4 = (android.widget.ImageView) v.findViewById(com.dalvivik.android.datacounter.ViewIds.ratingStar4);
        ratingStar4.setOnClickListener(this);
        ratingStar4.setOnTouchListener(this);
        ratingStar5 = (android.widget.ImageView) v.findViewById(com.dalvivik.android.datacounter.ViewIds.ratingStar5);
        ratingStar5.setOnClickListener(this);
        ratingStar5.setOnTouchListener(this);

        // The store button, the three dismiss buttons and the two feedback buttons all route
        // through onClick.
        v.findViewById(com.dalvivik.android.datacounter.ViewIds.playStoreButton).setOnClickListener(this);
        v.findViewById(com.dalvivik.android.datacounter.ViewIds.dismissButton1).setOnClickListener(this);
        v.findViewById(com.dalvivik.android.datacounter.ViewIds.dismissButton2).setOnClickListener(this);
        v.findViewById(com.dalvivik.android.datacounter.ViewIds.dismissButton3).setOnClickListener(this);
        v.findViewById(com.dalvivik.android.datacounter.ViewIds.feedbackButton1).setOnClickListener(this);
        v.findViewById(com.dalvivik.android.datacounter.ViewIds.feedbackButton2).setOnClickListener(this);

        // Marked shown only after every view has been found and wired.
        cardState.setShown(true);
    }

    @Override
    public void onClick(final android.view.View v) {
        // Stars 1 to 3 share the low-rating layout, 4 leads to the medium one and 5 to the high
        // one; each star click repaints the stars, swaps layouts, then records selectedRating for
        // dismiss.
        int id = v.getId();
        if (id == com.dalvivik.android.datacounter.ViewIds.ratingStar1) {
            updateRatingStars(1);
            AppIconLoader.switchViews(ratingLayout, container.findViewById(com.dalvivik.android.datacounter.ViewIds.lowRatingLayout), container);
            selectedRating = 1;
        } else if (id == com.dalvivik.android.datacounter.ViewIds.ratingStar2) {
            updateRatingStars(2);
            AppIconLoader.switchViews(ratingLayout, container.findViewById(com.dalvivik.android.datacounter.ViewIds.lowRatingLayout), container);
            selectedRating = 2;
        } else if (id == com.dalvivik.android.datacounter.ViewIds.ratingStar3) {
            updateRatingStars(3);
            AppIconLoader.switchViews(ratingLayout, container.findViewById(com.dalvivik.android.datacounter.ViewIds.lowRatingLayout), container);
            selectedRating = 3;
        } else if (id == com.dalvivik.android.datacounter.ViewIds.ratingStar4) {
            updateRatingStars(4);
            AppIconLoader.switchViews(ratingLayout, container.findViewById(com.dalvivik.android.datacounter.ViewIds.mediumRatingLayout), container);
            selectedRating = 4;
        } else if (id == com.dalvivik.android.datacounter.ViewIds.ratingStar5) {
            updateRatingStars(5);
            AppIconLoader.switchViews(ratingLayout, container.findViewById(com.dalvivik.android.datacounter.ViewIds.highRatingLayout), container);
            selectedRating = 5;
        } else if (id == com.dalvivik.android.datacounter.ViewIds.playStoreButton) {
            // Passes the high-rating layout to switchViews with no replacement, then opens the
            // store through SupportUtils only after the slide-out ends.
            AppIconLoader.switchViews(container.findViewById(com.dalvivik.android.datacounter.ViewIds.highRatingLayout), null, container);
            dismiss(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    SupportUtils.openPlayStore(activity, false);
                }
            });
        } else if (id == com.dalvivik.android.datacounter.ViewIds.dismissButton1 || id == com.dalvivik.android.datacounter.ViewIds.dismissButton2 || id == com.dalvivik.android.datacounter.ViewIds.dismissButton3) {
            // Plain dismiss with no follow-up; all three dismiss buttons behave the same.
            dismiss(null);
        } else if (id == com.dalvivik.android.datacounter.ViewIds.feedbackButton1 || id == com.dalvivik.android.datacounter.ViewIds.feedbackButton2) {
            dismiss(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The feedback intent is built and started only if activity is set when the
                    // animation ends.
                    if (activity != null) {
                        activity.startActivity(SupportUtils.buildFeedbackIntent(activity, false, null, null, null));
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
        int action = event.getAction();

        // On press, a star shows its fill at once as a preview; ACTION_UP is not handled here, and
        // the click handler applies the real choice.
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            int id = v.getId();
            if (id == com.dalvivik.android.datacounter.ViewIds.ratingStar1) {
                updateRatingStars(1);
            } else if (id == com.dalvivik.android.datacounter.ViewIds.ratingStar2) {
                updateRatingStars(2);
            } else if (id == com.dalvivik.android.datacounter.ViewIds.ratingStar3) {
                updateRatingStars(3);
            } else if (id == com.dalvivik.android.datacounter.ViewIds.ratingStar4) {
                updateRatingStars(4);
            } else if (id == com.dalvivik.android.datacounter.ViewIds.ratingStar5) {
                updateRatingStars(5);
            }
        } else if (action == android.view.MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture empties all five stars, even after an earlier click;
            // selectedRating keeps its value.
            updateRatingStars(0);
        }
        // Returning false leaves the event unconsumed, so the view still handles the release and
        // onClick fires.
        return false;
    }
}
