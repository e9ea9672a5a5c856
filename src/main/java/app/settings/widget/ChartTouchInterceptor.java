/*
 * Wraps a chart's own touch listener so the chart keeps its gestures. Every event goes to the
 * wrapped listener first. For down, move, up and cancel, the fragment's pull-to-refresh is
 * switched off while the gesture runs, and each ViewPager or CoordinatorLayout ancestor is asked
 * not to intercept.
 */
package app.settings.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;

class ChartTouchInterceptor extends ChartTouchListener {
    final ChartTouchListener listener;
    final UsageFragment fragment;

    ChartTouchInterceptor(UsageFragment fragment, Chart chart, ChartTouchListener listener) {
        super(chart);
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The wrapped listener runs before anything else, so drag and zoom still reach the chart
        // even when the return value below is overridden.
        boolean delegateResult = listener.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (UsageFragment.getRefreshLayout(fragment) != null) {
                    // Refresh is re-enabled only on ACTION_UP or ACTION_CANCEL.
                    UsageFragment.getRefreshLayout(fragment).setEnabled(event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL);
                }
                ViewParent p = v.getParent();
                // Walks every ancestor up to the root, so no pager or coordinator scroll takes
                // over a drag that started on the chart.
                while (p != null) {
                    if (p instanceof ViewPager || p instanceof CoordinatorLayout) {
                        p.requestDisallowInterceptTouchEvent(true);
                    }
                    p = p.getParent();
                }
                // Down, move, up and cancel are always consumed, whatever the original listener returned.
                return true;
            // Any other action keeps the wrapped listener's result, including a second finger's
            // pointer down or up, whose action value carries a pointer index.
            default:
                return delegateResult;
        }
    }
}
