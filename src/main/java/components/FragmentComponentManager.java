package components;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * Hilt's fragment component manager (dagger.hilt.android.internal.managers.FragmentComponentManager)
 * under the names the fragment bases call.
 */
public class FragmentComponentManager extends dagger.hilt.android.internal.managers.FragmentComponentManager {
    public FragmentComponentManager(Fragment fragment) {
        super(fragment);
    }

    /** The activity a (possibly wrapped) fragment context belongs to. */
    public static Context unwrapActivity(Context context) {
        return findActivity(context);
    }

    /** The context a fragment's layout inflater is cloned into. */
    public static ContextWrapper createInflaterContext(LayoutInflater inflater, Fragment fragment) {
        return createContextWrapper(inflater, fragment);
    }
}
