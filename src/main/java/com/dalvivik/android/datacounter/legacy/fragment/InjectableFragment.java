package com.dalvivik.android.datacounter.legacy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.settings.widget.LegacyFragmentInjector;

/**
 * Base fragment that wraps its context and injects itself once on first attach.
 */
public abstract class InjectableFragment extends Fragment implements Za.c_2 {

    /**
     * Volatile so the double-checked creation in componentManager() publishes a fully built
     * instance.
     */
    private volatile Xa.g_2 componentManager;

    private final Object componentLock = new Object();

    /**
     * androidx Fragment.onAttach(Context) also calls onAttach(Activity) when hosted by an
     * activity, so both overloads run. This flag keeps injection to one pass.
     */
    private boolean injectionDone = false;

    private ContextWrapper componentContext;
    private boolean injected = false;

    InjectableFragment() {}

    /**
     * Builds the wrapped context only once. Later attaches reuse it.
     */
    private void initContextWrapper() {
        if (componentContext == null) {
            componentContext = Xa.g_2.b(super.getContext(), this);
            injected = Ta.a_2.a(super.getContext());
        }
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Passes only on first attach, or when the wrapped context still resolves to this same
        // activity.
        Za.d_2.
                d(componentContext == null
                        || Xa.g_2.d(componentContext) == activity,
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
        // Before attach there is no base context; null is returned then unless injected is set.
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
        // cloneInContext returns a new inflater, so views inflated here see the wrapped context.
        // The shared inflater is left unchanged.
        return inflater.cloneInContext(Xa.g_2.c(inflater, this));
    }

    public final Xa.g_2 componentManager() {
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
    protected Xa.g_2 createComponentManager() {
        return new Xa.g_2(this);
    }

    /**
     * Returns the generated component used to inject this fragment.
     *
     * @see #inject()
     */
    @Override
    public final Object e() {
        return componentManager().e();
    }

    /**
     * Performs field injection on this fragment, only once.
     *
     * @see #e()
     */
    protected void inject() {
        if (!injectionDone) {
            injectionDone = true;
            ((LegacyFragmentInjector) e()).inject((DeviceUsagePagerFragment)
                    Za.e_2.a(this));
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Wa.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }
}
