package app.ui2;

public abstract class ViewIds {
	/**
	 * Static but not final, so any caller may reassign these ids.
	 */
	public static int viewIdPrimary = R.id.primary;
	public static int viewIdSecondary = R.id.secondary;
}
