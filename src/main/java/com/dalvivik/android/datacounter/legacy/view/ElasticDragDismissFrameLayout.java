/*
 * A FrameLayout that takes the vertical nested scroll its scrolling child cannot use and converts
 * it into a damped vertical translation of itself, with an optional fade. onStartNestedScroll
 * accepts vertical scrolls, and onNestedScroll feeds the unconsumed dy into applyDrag. While a
 * drag is active, onNestedPreScroll consumes scroll moving back toward rest. onStopNestedScroll
 * either dispatches dismiss, once the accumulated drag reaches maxDragDistance, or settles the
 * view back. totalDrag and the two direction flags are shared state that these callbacks update,
 * and they are cleared when the drag ends.
 */
package com.dalvivik.android.datacounter.legacy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;



import support.Interpolators;

import com.dalvivik.android.datacounter.StyleableAttrs;

import java.util.Iterator;
import java.util.List;

public class ElasticDragDismissFrameLayout extends FrameLayout {

    /**
     * Stores the action of the last intercepted touch; onStopNestedScroll uses it to choose
     * between snapping back and animating back.
     */
    private int lastTouchAction;

    // configurable attribs
    private float maxDragDistance = Float.MAX_VALUE;
    /**
     * A value of -1 means no ratio was set; onSizeChanged applies the ratio only when it is
     * positive.
     */
    private float dragRatio = -1;
    private float minAlpha = 1f;
    private float dragFriction = 0.8f;

    // state
    private float totalDrag;
    private boolean fadeEnabled = false;
    private boolean isDraggingDown = false;
    private boolean isDraggingUp = false;

    private List listeners;

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        final TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                StyleableAttrs.ELASTIC_DRAG_DISMISS_FRAME_LAYOUT,
                0,
                0
        );

        // An explicit maximum distance takes priority, and the ratio is read only when no distance
        // is given. Without either attribute, maxDragDistance stays Float.MAX_VALUE, so
        // dragFraction stays near zero and the view barely moves.
        if (a.hasValue(StyleableAttrs.MAX_DRAG_DISTANCE)) {
            maxDragDistance = a.getDimensionPixelSize(StyleableAttrs.MAX_DRAG_DISTANCE, 0);
        } else if (a.hasValue(StyleableAttrs.DRAG_RATIO)) {
            dragRatio = a.getFloat(StyleableAttrs.DRAG_RATIO, dragRatio);
        }

        if (a.hasValue(StyleableAttrs.MIN_ALPHA)) {
            minAlpha = a.getFloat(StyleableAttrs.MIN_ALPHA, minAlpha);
            // Fading is turned on only when minAlpha differs from 1, so an attribute value of
            // exactly 1 leaves the alpha untouched.
            fadeEnabled = (minAlpha != 1f);
        }

        if (a.hasValue(StyleableAttrs.DRAG_FRICTION)) {
            dragFriction = a.getFloat(StyleableAttrs.DRAG_FRICTION, dragFriction);
        }

        a.recycle();
    }

    private void dispatchDismiss() {
        if (listeners != null && !listeners.isEmpty()) {
            Iterator iterator = listeners.iterator();
            if (iterator.hasNext()) {
                // no listener type is available; a registered listener ends in a NullPointerException
                iterator.next();
                throw null;
            }
        }
    }

    private void dispatchDrag(float dragFraction, float dragTo, float rawFraction, float rawDrag) {
        if (listeners != null && !listeners.isEmpty()) {
            Iterator iterator = listeners.iterator();
            if (iterator.hasNext()) {
                // no listener type is available; a registered listener ends in a NullPointerException
                iterator.next();
                throw null;
            }
        }
    }

    private void applyDrag(int dragDistance) {
        // A zero delta returns early, so it neither starts a direction nor sends a drag event.
        if (dragDistance == 0) {
            return;
        }

        totalDrag += dragDistance;

        // The direction latches on the first nonzero delta and stays set until a reset. A negative
        // delta, which is overscroll past the top, starts a downward drag.
        if (dragDistance < 0 && !isDraggingUp && !isDraggingDown) {
            // dragging down
            isDraggingDown = true;
        } else if (dragDistance > 0 && !isDraggingDown && !isDraggingUp) {
            // dragging up
            isDraggingUp = true;
        }

        float totalDragDistance = Math.abs(totalDrag);
        // The log curve gives resistance. With maxDragDistance 300 and a total drag of 300, the
        // fraction is log10(2) ≈ 0.301, so dragTo is 0.301 × 300 × 0.8 ≈ 72 px.
        float dragFraction = (float) Math.log10(totalDragDistance / maxDragDistance + 1);
        float dragTo = dragFraction * maxDragDistance * dragFriction;

        if (isDraggingUp) {
            // as we use the absolute magnitude when calculating the drag
            // we need to make it negative when dragging up
            dragTo *= -1;
        }
        setTranslationY(dragTo);

        if (fadeEnabled) {
            // With minAlpha 0.5 and a fraction of 0.301, the alpha is 1 − 0.5 × 0.301 ≈ 0.85.
            setAlpha(1 - (1 - minAlpha) * dragFraction);
        }

        if ((isDraggingDown && totalDrag >= 0)
                || (isDraggingUp && totalDrag <= 0)) {
            // have overscrolled to the top of the list, return to normal
            totalDrag = dragFraction = dragTo = 0;
            isDraggingDown = isDraggingUp = false;
            setTranslationY(0f);
            setAlpha(1f);
        }

        // The raw fraction is capped at 1, while the raw drag is passed through unscaled.
        dispatchDrag(dragFraction,
                dragTo,
                Math.min(1f, Math.abs(totalDrag) / maxDragDistance),
                totalDrag);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        lastTouchAction = ev.getAction();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // While dragging, scroll moving back toward rest is taken here before the child sees it,
        // so the layout returns to place before the list scrolls again. consumed[1] reports that
        // to the child.
        if ((isDraggingDown && dy > 0) || (isDraggingUp && dy < 0)) {
            applyDrag(dy);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only the amount the child could not scroll drives the drag, for example the negative dy
        // left over when a list already at its top is pulled down.
        applyDrag(dyUnconsumed);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (dragRatio > 0) {
            // For example, a height of 1000 px with a ratio of 0.3 gives a maxDragDistance of 300
            // px.
            maxDragDistance = h * dragRatio;
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Returning true only when the vertical axis is present means horizontal-only nested
        // scrolls never reach this layout.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View child) {
        // On dismiss, the translation, totalDrag and the flags are left as they are, so the view
        // stays displaced.
        if (Math.abs(totalDrag) >= maxDragDistance) {
            dispatchDismiss();
        } else { // settle back to natural position
            // When the last intercepted action was ACTION_DOWN, a new touch has started, so the
            // view snaps back at once instead of animating over 200 ms.
            if (lastTouchAction == MotionEvent.ACTION_DOWN) {
                setTranslationY(0f);
                setAlpha(1f);
            } else {
                animate().translationY(0f).scaleX(1f).scaleY(1f)
                        .alpha(1f)
                        .setDuration(200L)
                        .setInterpolator(Interpolators.create(getContext()))
                        .setListener(null)
                        .start();
            }
            totalDrag = 0;
            isDraggingUp = isDraggingDown = false;
            // Sends an all-zero drag event so observers see the settled state.
            dispatchDrag(0f, 0f, 0f, 0f);
        }
    }

}
