/*
 * Base built on BaseComposeFragment that gives the fragment a wrapped context, a re-contexted
 * inflater and a wrapped view-model factory, all backed by a FragmentComponentManager created
 * lazily. Attach builds the context wrapper. The first attach also casts the generated component
 * to PlanSelectionListener and calls onPlanSelected with this instance cast to
 * WidgetsUsageFragment, so a subclass of another type fails that cast. The wrapper, manager and
 * injected flag are never reset once set.
 */
package app.settings.widget;

import checks.ComponentHolder;
import checks.Identity;
import checks.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import contextfix.FragmentContextFix;
import viewmodel.ViewModelStoreWrapper;
import components.FragmentComponentManager;

import com.dalvivik.android.datacounter.legacy.fragment.BaseComposeFragment;
import com.dalvivik.android.datacounter.legacy.fragment.WidgetsUsageFragment;

public abstract class InternetMeterFragmentBase extends BaseComposeFragment implements ComponentHolder {
    private ContextWrapper contextWrapper;
    /**
     * Copied from FragmentContextFix.requiresContextFix when the wrapper is built. When true,
     * getContext still returns the wrapper after the base context is null.
     */
    private boolean contextReady = false;
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    /**
     * The first call fixes the wrapper and flag; later calls do nothing even if the base context
     * has changed.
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
        // Any earlier wrapper must unwrap to the activity now attaching; a different activity
        // fails the check with the given message.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.unwrapActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // For one attach this overload and onAttach(Activity) may both run; the guarded helpers
        // keep wrapper creation and the listener call single.
        initContext();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // null only when the base context is null and the fix flag is false; otherwise the
        // wrapper, built here on demand.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater see the context from createInflaterContext.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createInflaterContext(onGetLayoutInflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // The lock is entered only while the manager is null; the recheck inside prevents two
        // managers under concurrent first calls.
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
     * Override point for a custom manager; runs at most once, inside the lock.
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
            // The flag flips before the listener call, so only the first attach reaches
            // onPlanSelected.
            this.injected = true;
            ((PlanSelectionListener) generatedComponent()).onPlanSelected((WidgetsUsageFragment) Identity.identity(this));
        }
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Default-factory view models are routed through ViewModelStoreWrapper with this fragment.
        return ViewModelStoreWrapper.wrapViewModelStore(this, super.getDefaultViewModelProviderFactory());
    }
}
