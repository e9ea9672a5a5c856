/*
 * Fragment base for HomeFragment that serves a wrapped context, a re-contexted inflater and a
 * wrapped view-model factory, backed by a FragmentComponentManager made on first request. Attach
 * builds the context wrapper from the host. The first attach also casts the generated component to
 * FragmentCallbackInjector and injects this instance as a HomeFragment, so only a HomeFragment
 * subclass passes that cast. The wrapper, manager and injected flag are set at most once per
 * instance.
 */
package app.settings.widget;

import contextfix.FragmentContextFix;

import checks.ComponentHolder;
import checks.Identity;
import checks.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import viewmodel.ViewModelStoreWrapper;
import components.FragmentComponentManager;

abstract class ListenerFragmentBase extends Fragment implements ComponentHolder {
    private ContextWrapper contextWrapper;
    /**
     * From FragmentContextFix.requiresContextFix at wrapper creation; when true, getContext keeps
     * returning the wrapper without a base context.
     */
    private boolean contextReady = false;
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    /**
     * Creates the wrapper once from the base context present at the first call; it is never
     * replaced.
     */
    private void initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentContextFix.requiresContextFix(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // A leftover wrapper must unwrap to the activity now attaching, or the check fails with
        // the given message.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.unwrapActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // The two onAttach overloads may both fire for one attach; initContext and injectOnce are
        // guarded so the repeat does nothing.
        initContext();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Gives null only when the base context is null and the fix flag is false; otherwise the
        // wrapper, created here if still missing.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater makes inflated views use the context from createInflaterContext.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createInflaterContext(onGetLayoutInflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking on the volatile field: one manager per instance, and no lock
        // after it exists.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Subclasses may override to provide another manager; called once, under the lock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // checks.ComponentHolder
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Flag set before injecting, so repeated attaches skip the component.
            this.injected = true;
            ((FragmentCallbackInjector) generatedComponent()).inject((HomeFragment) Identity.identity(this));
        }
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is wrapped through ViewModelStoreWrapper together with this
        // fragment.
        return ViewModelStoreWrapper.wrapViewModelStore(this, super.getDefaultViewModelProviderFactory());
    }
}
