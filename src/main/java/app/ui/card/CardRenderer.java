/*
 * Base type for cards that draw themselves into a holder ViewGroup of the given activity.
 */
package app.ui.card;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class CardRenderer {
    public abstract void render(final Activity activity, final ViewGroup holder);
}
