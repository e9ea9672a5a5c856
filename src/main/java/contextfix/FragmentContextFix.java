package contextfix;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Hilt's FragmentGetContextFix flag: true when the app disabled the fix, so a detached fragment
 * keeps returning its wrapped context.
 */
public final class FragmentContextFix {
    private FragmentContextFix() {
    }

    public static boolean requiresContextFix(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
