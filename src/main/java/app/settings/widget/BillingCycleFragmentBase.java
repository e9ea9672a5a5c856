/*
 * Base built on BaseComposeFragment that swaps in a component-aware context, inflater and
 * view-model factory, all obtained through a FragmentComponentManager it creates on first use.
 * Attaching builds the context wrapper first. Then, once per instance, it casts the generated
 * component to BillingCycleInjector and injects this fragment as a BillingCycleSettingsFragment,
 * so a subclass of another type fails that cast. The wrapper, manager and injected flag are set at
 * most once and never cleared.
 */
package app.settings.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import checks.ComponentHolder;
import checks.Identity;
import checks.Preconditions;

import contextfix.FragmentContextFix;
import viewmodel.ViewModelStoreWrapper;
import components.FragmentComponentManager;

import com.dalvivik.android.datacounter.legacy.fragment.BaseComposeFragment;
import com.dalvivik.android.datacounter.legacy.fragment.BillingCycleSettingsFragment;

public abstract class BillingCycleFragmentBase extends BaseComposeFragment implements ComponentHolder {
    private ContextWrapper contextWrapper;
    /**
     * Recorded from FragmentContextFix.requiresContextFix when the wrapper is built; while true,
     * getContext returns the wrapper even with no base context.
     */
    private boolean contextReady = false;
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    /**
     * Built from whatever base context exists at the first call; later calls reuse that wrapper
     * even if the base context changes.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentContextFix.requiresContextFix(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // An existing wrapper must unwrap to the activity now attaching; reusing the instance for
        // a different activity fails here with the given message.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.unwrapActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both attach overloads may run for a single attach; the null check in initContext and the
        // injected flag make the second pass a no-op.
        initContext();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // null is returned only when the base context is null and the fix flag is false; in every
        // other case the wrapper is returned.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment get the context produced by createInflaterContext
        // instead of the host's own.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createInflaterContext(onGetLayoutInflater, this));
    }

    @Override // checks.ComponentHolder
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // The lock is taken only while the manager is still null; the second check inside it
        // ensures a single manager even under concurrent first calls.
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

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models created through the default factory pass through ViewModelStoreWrapper
        // together with this fragment.
        return ViewModelStoreWrapper.wrapViewModelStore(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Set before injecting, so any later onAttach skips the component call.
            this.injected = true;
            ((BillingCycleInjector) generatedComponent()).inject((BillingCycleSettingsFragment) Identity.identity(this));
        }
    }
}
