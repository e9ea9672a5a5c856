/*
 * Applies two styles plus dark-or-light choices for the status and navigation bars to a window and
 * view. It can also reset the window.
 */
package app.ui2;

import android.view.View;
import android.view.Window;

interface WindowStyler {

	void applyStyle(app.ui2.N_2 style, app.ui2.N_2 statusBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark);

	void resetWindow(Window window);
}
