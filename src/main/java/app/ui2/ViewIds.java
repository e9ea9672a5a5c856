/*
 * Holds the primary and secondary view resource ids as mutable static fields.
 */
package app.ui2;

import com.dalvivik.android.datacounter.R;

public abstract class ViewIds {
	public static int viewIdPrimary = R.id.primary;
	public static int viewIdSecondary = R.id.secondary;
}
