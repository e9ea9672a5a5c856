/*
 * Callback for when a plan is selected within a usage fragment.
 */
package app.settings.widget;

import com.dalvivik.android.datacounter.legacy.fragment.WidgetsUsageFragment;

public interface PlanSelectionListener {
	
	void onPlanSelected(WidgetsUsageFragment fragment);
}
