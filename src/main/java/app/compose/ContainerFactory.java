/*
 * Works as a Function1 from Context to a new FragmentContainerView carrying a fixed id, and keeps
 * the view it made so getContainer can return it later; getContainer throws IllegalStateException
 * until invoke has run once.
 */
package app.compose;

import android.content.Context;

import androidx.fragment.app.FragmentContainerView;

import kotlin.jvm.functions.Function1;

final class ContainerFactory implements Function1 {

    private final int viewId;

    private FragmentContainerView container;

    public ContainerFactory(int viewId) {
        this.viewId = viewId;
    }

    public final FragmentContainerView getContainer() {
        FragmentContainerView result = container;
        if (result == null) throw new IllegalStateException(
                "AndroidView has not created a container for " + viewId + " yet"
        );
        return result;
    }

    public FragmentContainerView createView(Context context) {
        FragmentContainerView result = new FragmentContainerView(context);
        result.setId(viewId);

        // Each call replaces the stored view, so getContainer returns the most recent one.
        container = result;

        return result;
    }

    @Override
    public Object invoke(Object o) {
        return createView((Context) o);
    }
}
