/*
 * Preference-fragment base that supplies a wrapped context, a re-contexted inflater and a wrapped
 * view-model factory, each backed by a FragmentComponentManager it creates lazily. Attach builds
 * the context wrapper. The first attach then casts the generated component to SettingsInjector and
 * injects this instance as a DataPlanSettingsFragment, so subclasses of any other type fail that
 * cast. The wrapper, the manager and the injected flag each take their value at most once.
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

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import viewmodel.ViewModelStoreWrapper;
import components.FragmentComponentManager;

abstract class PreferenceFragmentBase extends PreferenceFragmentCompat implements ComponentHolder {
    private ContextWrapper contextWrapper;
    /**
     * Set from FragmentContextFix.requiresContextFix when the wrapper is made; while true,
     * getContext returns the wrapper after the base context is gone.
     */
    private boolean contextReady = false;
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    /**
     * Only the first call does work; the wrapper it builds from the then-current base context is
     * kept from then on.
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
        // An existing wrapper must unwrap to this activity; attaching to a different one fails the
        // check with the given message.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.unwrapActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both attach overloads may run for one attach, so both share these guarded steps.
        initContext();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // null only when the base context is null and the fix flag is false; otherwise the
        // wrapper, built here if needed.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views receive the context from createInflaterContext instead of the host's.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createInflaterContext(onGetLayoutInflater, this));
    }

    @Override // checks.ComponentHolder
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models from the default factory pass through ViewModelStoreWrapper with this
        // fragment.
        return ViewModelStoreWrapper.wrapViewModelStore(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // Outer check skips locking once the manager exists; the recheck under the lock keeps
        // concurrent first callers from building two.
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
     * Hook for a differently built manager; invoked at most once, inside the lock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Marked first, so only the first attach injects.
            this.injected = true;
            ((SettingsInjector) generatedComponent()).inject((DataPlanSettingsFragment) Identity.identity(this));
        }
    }
}
