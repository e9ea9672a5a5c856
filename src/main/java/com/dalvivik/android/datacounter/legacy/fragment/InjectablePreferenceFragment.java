/*
 * Package-private base for preference screens that creates a Hilt component and injects its fields
 * on attach. Each onAttach overload first makes a context wrapper over the host context and then
 * runs inject. inject casts this object to InternetMeterSettingsFragment and passes it to the
 * InternetMeterInjector component. The wrapped context is also handed out by getContext and by the
 * cloned layout inflater, and the view-model factory is wrapped to go through the component.
 */
package com.dalvivik.android.datacounter.legacy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import app.settings.widget.InternetMeterInjector;

abstract class InjectablePreferenceFragment extends PreferenceFragmentCompat implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile so the unlocked read in componentManager never sees a partly built manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private ContextWrapper componentContext;
    /**
     * Result of the FragmentGetContextFix flag. When it is false and the base context is null,
     * getContext returns null instead of the cached wrapper.
     */
    private boolean injected = false;

    /**
     * Only the first call creates the wrapper, so later attaches reuse it. That is why
     * onAttach(Activity) checks which activity the wrapper holds.
     */
    private void initContextWrapper() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Fails if an existing wrapper was built for a different activity, for example when the
        // fragment is retained and reattached elsewhere.
        dagger.hilt.internal.Preconditions.
                checkState(componentContext == null
                                || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                        "onAttach called multiple times with different Context! "
                                + "Hilt Fragments should not be retained."
                );
        initContextWrapper();
        inject();
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !injected) {
            return null;
        }

        initContextWrapper();
        return componentContext;
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this screen see a context backed by the fragment's component.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Returns the generated component used to inject this fragment.
     *
     * @see #inject()
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt-built view models be created here, while other classes fall back to the
        // framework's default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Checked twice, once outside and once inside the lock, so only one manager is ever stored
        // even under concurrent first calls.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager. This method must return a new instance of the component manager.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * Marked true before injecting, so calls from both onAttach paths inject a single time.
     */
    private boolean injectionDone = false;

    /**
     * Performs field injection on this fragment, only once.
     *
     * @see #e()
     */
    protected void inject() {
        if (!injectionDone) {
            injectionDone = true;
            ((InternetMeterInjector) generatedComponent()).inject((InternetMeterSettingsFragment)
                    dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
