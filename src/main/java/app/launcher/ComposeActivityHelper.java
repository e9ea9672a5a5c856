/*
 * Puts a Compose content lambda on a host activity's window, reusing the ComposeView that is
 * already the first child of the content frame when there is one. Otherwise it builds a new
 * ComposeView, registers the activity as the decor view's three tree owners, and installs the view
 * as the content view. The parent composition and the content are set before the view is placed in
 * the hierarchy. setComposeContent is a default-argument entry point: it clears the parent when
 * mask bit 0 is set and then delegates.
 */
package app.launcher;

import owners.TreeOwner;

import runtime.CompositionParent;

import ui.HostActivity;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import savedstate.SavedStateHolder;
import savedstate.UsageMonitor;

import kotlin.jvm.functions.Function2;

public abstract class ComposeActivityHelper {

	private static final ViewGroup.LayoutParams emptyLayoutParams;

	public static final void attachComposeContent(final HostActivity activity, CompositionParent parent, final Function2 content) {
		// Child 0 of the android.R.id.content frame is the view from an earlier setContentView, so
		// a second call reuses that ComposeView and only swaps its parent and content.
		View firstChild = ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
		ComposeView view = null;

		if (firstChild instanceof ComposeView)
			view = (ComposeView) firstChild;

		if (view != null) {
			view.setParentCompositionContext(parent);
			view.setContent(content);
		} else {
			view = new ComposeView(activity, null, 0, 6, null);
			view.setParentCompositionContext(parent);
			view.setContent(content);
			// The owners are installed before setContentView, so they are already on the decor
			// view when the new ComposeView is attached.
			installViewTreeOwners(activity);
			activity.setContentView(view, ComposeActivityHelper.emptyLayoutParams);
		}
	}

	public static void setComposeContent(final HostActivity activity, CompositionParent parent, final Function2 content, int mask, Object any) {
		// bit 0 of the mask: no parent composition was given
		if ((mask & 1) != 0)
			parent = null;

		attachComposeContent(activity, parent, content);
	}

	private static final void installViewTreeOwners(HostActivity activity) {
		View decorView = activity.getWindow().getDecorView();
		// Each owner is set only when none is present, so owners that other code attached first
		// are kept; the activity serves as all three.
		if (UsageMonitor.get(decorView) == null)
			UsageMonitor.set(decorView, activity);

		if (SavedStateHolder.get(decorView) == null)
			SavedStateHolder.set(decorView, activity);

		if (TreeOwner.get(decorView) == null)
			TreeOwner.set(decorView, activity);
	}

	static {
		// The value -2 is WRAP_CONTENT, so the content view is laid out with wrap-content width
		// and height.
		emptyLayoutParams = new ViewGroup.LayoutParams(-2, -2);
	}
}
