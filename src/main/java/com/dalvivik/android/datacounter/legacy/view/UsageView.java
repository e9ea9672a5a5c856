/*
 * Draws two concentric half-circle gauges, an outer primary ring and an inner secondary ring, each
 * a full 180° track with a colored sweep drawn on top. The view's height is always half its width.
 * Touching sets both sweeps to the horizontal touch position, and releasing starts
 * ReturnAnimation. The inner Animation classes write the sweep fields and invalidate, and onDraw
 * reads those fields to paint the rings.
 */
package com.dalvivik.android.datacounter.legacy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;

import app.support.AppIconLoader;

public class UsageView extends View implements View.OnTouchListener {

    // colors
    protected static final int PRIMARY_COLOR = Color.parseColor("#2CB1E1");
    protected static final int PRIMARY_TRACK_COLOR = Color.parseColor("#bfe7f6");
    protected static final int SECONDARY_COLOR = Color.parseColor("#2ce15c");
    protected static final int SECONDARY_TRACK_COLOR = Color.parseColor("#bff6ce");

    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected RectF arcBounds = new RectF();

    protected float primarySweep = 0;
    protected float secondarySweep = 0;

    /**
     * A maximum of 180 degrees fills the whole half circle.
     */
    protected int primaryMaxSweep = 180;
    protected int secondaryMaxSweep = 180;

    protected int strokeWidth;

    /**
     * ResetAnimation starts from these sweeps. releaseSweep is captured on release, and
     * lastFraction is the last touch fraction that was applied.
     */
    protected float primaryStart;
    protected float secondaryStart;
    protected float lastFraction;
    protected float releaseSweep;

    protected float touchFraction;

    protected Animation growAnimation;
    protected Animation returnAnimation;
    protected Animation resetAnimation;

    public UsageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    protected void initialize() {
        strokeWidth = AppIconLoader.dpToPx(getContext(), 20);

        // Durations and start offsets are in milliseconds; all three animations use an overshoot
        // interpolator, so the interpolated time can briefly exceed 1.
        growAnimation = new FillAnimation(1250, 250);
        returnAnimation = new ReturnAnimation(1000, 0);
        resetAnimation = new ResetAnimation(1250, 250);

        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroke inside the view. Doubling the bottom makes
        // the oval twice the view's height, so only its upper half is visible. With clip bounds
        // 0,0,400,200 and a stroke of 40, the oval is 20,20,380,400.
        arcBounds.set(canvas.getClipBounds());
        arcBounds.left = arcBounds.left + strokeWidth / 2f;
        arcBounds.top = arcBounds.top + strokeWidth / 2f;
        arcBounds.right = arcBounds.right - strokeWidth / 2f;
        arcBounds.bottom = arcBounds.bottom * 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        // draw track arc
        paint.setColor(PRIMARY_TRACK_COLOR);
        // The arc starts at 180° (the left side) and sweeps clockwise over the top to the right
        // side.
        canvas.drawArc(arcBounds, 180, 180, false, paint);

        paint.setColor(PRIMARY_COLOR);
        canvas.drawArc(arcBounds, 180, this.primarySweep, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The inner ring is inset by 1.4 stroke widths on the left, right and top, which leaves a
        // gap of 0.4 stroke between the rings. With a stroke of 40 the inset is 56 px; the bottom
        // is not inset.
        arcBounds.left = arcBounds.left + (float) (strokeWidth * 1.4);
        arcBounds.right = arcBounds.right - (float) (strokeWidth * 1.4);
        arcBounds.top = arcBounds.top + (float) (strokeWidth * 1.4);

        paint.setColor(SECONDARY_TRACK_COLOR);
        canvas.drawArc(arcBounds, 180, 180, false, paint);

        paint.setColor(SECONDARY_COLOR);
        canvas.drawArc(arcBounds, 180, this.secondarySweep, false, paint);
}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored, and the height is half the measured width to match the
        // half-circle layout.
        setMeasuredDimension(widthSize, widthSize / 2);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing any running animation stops it from overwriting the sweeps the touch is
                // about to set.
                clearAnimation();
                // falls through
            case MotionEvent.ACTION_MOVE:
                // A touch at x = 100 on a 400 px wide view gives a fraction of 0.25, so both
                // sweeps become 45°.
                touchFraction = event.getX() / getWidth();

                // Changes of 1% or less are ignored, so a touch within 0.01 of the last applied
                // fraction does not redraw.
                if (Math.abs(lastFraction - touchFraction) > 0.01) {
                    secondarySweep = primarySweep = 180 * touchFraction;

                    lastFraction = touchFraction;
                    invalidate();
                }

                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The primary sweep is used as the release point for both rings.
                releaseSweep = primarySweep;
                startAnimation(returnAnimation);
                return true;
        }

        return false;
    }

    public class FillAnimation extends Animation {

        public FillAnimation(long duration, long offset) {
            setDuration(duration);
            setInterpolator(new OvershootInterpolator());
            setStartOffset(offset);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Both sweeps grow in step toward their maximums, and overshoot briefly pushes them
            // past 180.
            UsageView.this.primarySweep = UsageView.this.primaryMaxSweep * interpolatedTime;
            UsageView.this.secondarySweep = UsageView.this.secondaryMaxSweep * interpolatedTime;

            invalidate();
        }
    }

    public class ReturnAnimation extends Animation {

        public ReturnAnimation(long duration, long offset) {
            setDuration(duration);
            setInterpolator(new OvershootInterpolator());
            setStartOffset(offset);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // This reduces to release + (max − release) × t. With a release of 45 and t = 0.5, the
            // sweep is 112.5.
            UsageView.this.primarySweep = primaryMaxSweep - ((primaryMaxSweep - releaseSweep) - (primaryMaxSweep - releaseSweep) * interpolatedTime);
            UsageView.this.secondarySweep = secondaryMaxSweep - ((secondaryMaxSweep - releaseSweep) - interpolatedTime * (secondaryMaxSweep - releaseSweep));

            UsageView.this.invalidate();
        }
    }

    public class ResetAnimation extends Animation {

        public ResetAnimation(long duration, long offset) {
            setDuration(duration);
            setInterpolator(new OvershootInterpolator());
            setStartOffset(offset);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // At t = 0 the sweep is exactly the start value. Later, the start term fades to zero
            // by t ≈ 0.91 while the max term grows. With a start of 90 at t = 0.5, the sweep is 90
            // + 90 × 0.45 = 130.5.
            if (interpolatedTime == 0) {
                primarySweep = (primaryMaxSweep * interpolatedTime) + (primaryStart * (1 - interpolatedTime));
                secondarySweep = (secondaryMaxSweep * interpolatedTime) + (secondaryStart * (1 - interpolatedTime));
            } else {
                // Fill the bar, then reset it
                primarySweep = primaryMaxSweep * interpolatedTime + (primaryStart * (Math.max(0f, (1 - interpolatedTime * 1.1f))));
                secondarySweep = secondaryMaxSweep * interpolatedTime + (secondaryStart * (Math.max(0f, (1 - interpolatedTime * 1.1f))));
            }

            invalidate();
        }
    }
}
