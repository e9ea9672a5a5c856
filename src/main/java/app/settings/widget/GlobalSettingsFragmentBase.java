/*
 * Preference-fragment base that exposes a wrapped context, a cloned inflater and a wrapped
 * view-model factory, all tied to a FragmentComponentManager made on demand. The attach callbacks
 * first build the context wrapper. The first one to reach injectOnce then casts the generated
 * component to GlobalSettingsInjector and injects this instance as a GlobalSettingsFragment, so
 * subclasses of any other type fail that cast. The wrapper, manager and injected flag each change
 * at most once per instance.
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

import com.dalvivik.android.datacounter.legacy.fragment.GlobalSettingsFragment;

import viewmodel.ViewModelStoreWrapper;
import components.FragmentComponentManager;

public abstract class GlobalSettingsFragmentBase extends PreferenceFragmentCompat implements ComponentHolder {
    private ContextWrapper contextWrapper;
    /**
     * Comes from FragmentContextFix.requiresContextFix at wrapper creation; when true, getContext
     * keeps handing out the wrapper after the base context is gone.
     */
    private boolean contextReady = false;
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    /**
     * Runs its body once: the first call with a base context fixes both the wrapper and the flag
     * for the life of the instance.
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
        // A wrapper left from an earlier attach must belong to this activity, otherwise the check
        // fails with the given message.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.unwrapActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // This overload and onAttach(Activity) may both run for one attach, which is why both go
        // through the same guarded steps.
        initContext();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // null only while there is no base context and the fix flag is false; otherwise the
        // wrapper, created here if needed.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone makes inflated views use the context from createInflaterContext.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createInflaterContext(onGetLayoutInflater, this));
    }

    @Override // checks.ComponentHolder
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // Outer check avoids locking after creation; inner check under the lock keeps concurrent
        // first callers from creating two managers.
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
        // Requests through the default factory are routed via ViewModelStoreWrapper with this
        // fragment.
        return ViewModelStoreWrapper.wrapViewModelStore(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Flag set first, so only the first attach reaches the component.
            this.injected = true;
            ((GlobalSettingsInjector) generatedComponent()).inject((GlobalSettingsFragment) Identity.identity(this));
        }
    }
}
