/*
 * Preference-screen base that routes the fragment's context, layout inflater and view-model
 * factory through a lazily created FragmentComponentManager. On attach, initContext wraps the host
 * context. injectOnce then casts the generated component to SettingsListener and passes this
 * fragment, cast to WidgetSettingsFragment, so a concrete subclass of any other type fails that
 * cast. The wrapper, the manager and the injected flag are each assigned at most once and never
 * cleared.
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

public abstract class AppPreferenceFragmentBase extends PreferenceFragmentCompat implements ComponentHolder {
    private ContextWrapper contextWrapper;
    /**
     * Taken from FragmentContextFix.requiresContextFix when the wrapper is built. While true,
     * getContext keeps returning the wrapper even after the base context becomes null.
     */
    private boolean contextReady = false;
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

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
        // If a wrapper already exists, it must unwrap to this same activity; attaching the
        // instance to a different activity fails this check with the given message.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.unwrapActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads may run for one attach, so each calls initContext and
        // injectOnce, whose own guards keep the work from repeating.
        initContext();
        injectOnce();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Returns null only while there is no base context and the fix flag is false. Otherwise it
        // returns the wrapper, building it here if attach has not done so yet.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the framework inflater onto the context from createInflaterContext, so views
        // inflated for this fragment see that context rather than the plain host.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createInflaterContext(onGetLayoutInflater, this));
    }

    @Override // checks.ComponentHolder
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelStoreWrapper.wrapViewModelStore(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the manager exists, and the
     * inner one stops two threads from creating two managers. The volatile field makes the
     * unlocked read see a fully built object.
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

    protected void injectOnce() {
        if (!this.injected) {
            // The flag flips before the component call, so a nested attach during injection does
            // not start a second one.
            this.injected = true;
            ((SettingsListener) generatedComponent()).onSettingsChanged((WidgetSettingsFragment) Identity.identity(this));
        }
    }
}
