/*
 * Holds direct references to six Chip views and a divider found under one root view, so callers
 * reach them as fields instead of repeating lookups. Instances come only from bind, which searches
 * the root for each child in a fixed order and passes all seven to the private constructor. Every
 * public field is therefore non-null once bind returns.
 */
package app.binding;

import android.view.View;

import com.google.android.material.chip.Chip;
import com.dalvivik.android.datacounter.ViewIds;

import views.ViewFinder;

public final class ChipGroupBinding {
    private final View rootView;

    public final Chip chipOne;
    public final Chip chipTwo;
    public final Chip chipThree;
    public final Chip chipFour;
    public final Chip chipFive;
    public final Chip chipSix;
    public final View dividerView;

    private ChipGroupBinding(View rootView, Chip chipOne, Chip chipTwo, Chip chipThree,
            Chip chipFour, Chip chipFive, Chip chipSix, View dividerView) {
        this.rootView = rootView;
        this.chipOne = chipOne;
        this.chipTwo = chipTwo;
        this.chipThree = chipThree;
        this.chipFour = chipFour;
        this.chipFive = chipFive;
        this.chipSix = chipSix;
        this.dividerView = dividerView;
    }

    /**
     * The nested checks stop at the first child that is not found. id is reassigned before every
     * lookup, so at the throw it still holds that child's id. Example: with chipOne and chipTwo
     * present and chipThree absent, control falls out of the third if with id equal to
     * ViewIds.chipThree, and the message names that resource.
     */
    public static ChipGroupBinding bind(View view) {
        int id = ViewIds.chipOne;
        Chip chipOne = ViewFinder.findChildViewById(view, id);
        if (chipOne != null) {
            id = ViewIds.chipTwo;
            Chip chipTwo = ViewFinder.findChildViewById(view, id);
            if (chipTwo != null) {
                id = ViewIds.chipThree;
                Chip chipThree = ViewFinder.findChildViewById(view, id);
                if (chipThree != null) {
                    id = ViewIds.chipFour;
                    Chip chipFour = ViewFinder.findChildViewById(view, id);
                    if (chipFour != null) {
                        id = ViewIds.chipFive;
                        Chip chipFive = ViewFinder.findChildViewById(view, id);
                        if (chipFive != null) {
                            id = ViewIds.chipSix;
                            Chip chipSix = ViewFinder.findChildViewById(view, id);
                            if (chipSix != null) {
                                id = ViewIds.divider;
                                View dividerView = ViewFinder.findChildViewById(view, id);
                                if (dividerView != null) {
                                    return new ChipGroupBinding(view, chipOne, chipTwo, chipThree,
                                            chipFour, chipFive, chipSix, dividerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the failing id goes into
        // the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
