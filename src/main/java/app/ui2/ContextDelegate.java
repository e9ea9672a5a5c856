/*
 * Saved-state owner that also exposes an app.ui2.I_2 delegate.
 */
package app.ui2;

import savedstate.k_2;

public interface ContextDelegate extends k_2 {

	app.ui2.I_2 getDelegate();
}
