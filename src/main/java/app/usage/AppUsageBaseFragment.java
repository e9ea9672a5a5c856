package app.usage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import checks.ComponentHolder;
import checks.Identity;
import checks.Preconditions;

import contextfix.FragmentContextFix;
import viewmodel.ViewModelStoreWrapper;
import components.FragmentComponentManager;

/**
 * Hilt base for AppUsageFragment. It wraps the attach context, creates one component manager on
 * demand and injects exactly once (the component fills firebaseAnalyticsHelper).
 */
public abstract class AppUsageBaseFragment extends Fragment implements ComponentHolder {
    private ContextWrapper contextWrapper;
    private boolean contextReady = false;
    /**
     * Must stay volatile, because getComponentManager reads it outside the lock.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    private void initContext() {
        if (this.contextWrapper == null) {
            // The wrapper is built once from the first attach context and never rebuilt.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentContextFix.requiresContextFix(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // Guards against the fragment being reattached to a different activity while keeping the
        // old wrapper.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.unwrapActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Before any attach this yields null. With the context-fix flag set, the previously built
        // wrapper is returned instead.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createInflaterContext(onGetLayoutInflater, this));
    }

    /**
     * createComponentManager runs at most once per instance; the lock is only taken while the
     * field is still null.
     */
    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // checks.ComponentHolder
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Marked first, so whichever onAttach overload runs second does nothing. The component
            // must implement AppUsageFragmentComponentInjector or the cast throws.
            this.injected = true;
            ((AppUsageFragmentComponentInjector) generatedComponent()).inject((AppUsageFragment) Identity.identity(this));
        }
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelStoreWrapper.wrapViewModelStore(this, super.getDefaultViewModelProviderFactory());
    }
}
