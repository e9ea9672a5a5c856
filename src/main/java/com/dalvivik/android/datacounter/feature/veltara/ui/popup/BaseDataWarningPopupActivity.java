/*
 * Base activity for the data warning popup. It lazily creates one ComponentManager per instance
 * and injects the DataWarningPopupActivity subclass once, when the context becomes available. In
 * onCreate it creates a component handle that is attached to the default view-model creation
 * extras, and it detaches that handle in onDestroy.
 */
package com.dalvivik.android.datacounter.feature.veltara.ui.popup;

import android.content.Context;
import android.os.Bundle;


import androidx.activity.ComponentActivity;
import checks.ComponentHolder;
import checks.Identity;
import components.ComponentHandle;
import components.ComponentManager;
import viewmodels.ViewModelStoreHelper;
import warnings.DataWarningPopupActivityInjector;

public abstract class BaseDataWarningPopupActivity extends ComponentActivity implements ComponentHolder {
  /**
   * The lock for singleton creation
   */
  private final Object componentLock = new Object();

  /**
   * The component manager for this activity.
   */
  private volatile ComponentManager componentManager;

  /** The component handle for this activity. */
  private ComponentHandle componentHandle;

  /**
    * Whether we've injected.
    */
  private boolean injected = false;

  /**
   * Registering in the constructor lets injection happen inside ComponentActivity's onCreate,
   * which dispatches context-available listeners before onCreate below reaches
   * initComponentHandle.
   */
  BaseDataWarningPopupActivity() {
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
  }

  private void initComponentHandle() {
    componentHandle = getComponentManager().createComponentHandle();
    // The handle is attached only when it reports itself available; otherwise it is kept but left
    // unattached.
    if (componentHandle.isAvailable()) {
      componentHandle.attach(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory from the superclass through the helper, so view models are created
    // with it.
    return ViewModelStoreHelper.getViewModelStore(this, super.getDefaultViewModelProviderFactory());
  }


  /**
   * Returns the component manager.
   */
  public final ComponentManager getComponentManager() {
    // Double-checked locking: createComponentManager runs at most once even with concurrent
    // callers.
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
   * Creates the component manager.
   */
  protected ComponentManager createComponentManager() {
    return new ComponentManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initComponentHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (componentHandle != null) {
      componentHandle.detach();
    }
  }

  /**
   * Perform injection.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      // The cast requires the generated component to implement DataWarningPopupActivityInjector,
      // otherwise it throws ClassCastException.
      DataWarningPopupActivityInjector activityComponent = (DataWarningPopupActivityInjector) generatedComponent();

      DataWarningPopupActivity activity = Identity.identity(this);

      activityComponent.inject(activity);
    }
  }
}
