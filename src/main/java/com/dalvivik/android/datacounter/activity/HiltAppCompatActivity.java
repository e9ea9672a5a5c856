/*
 * Gives an AppCompatActivity a lazily created ActivityComponentManager, and once the context is
 * available it injects the activity as a BaseConfigureActivity through that manager's component.
 * generatedComponent() and the default ViewModel factory both go through the same manager. After
 * super.onCreate, the activity fetches the manager's SavedStateHandleHolder and hands it the
 * default ViewModel creation extras when the holder reports itself invalid. onDestroy clears that
 * holder.
 */
package com.dalvivik.android.datacounter.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import di.BaseConfigureComponent;

public abstract class HiltAppCompatActivity extends AppCompatActivity
    implements checks.ComponentHolder {
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;

  /**
   * Volatile so that the unlocked null check in getComponentManager sees a manager that another
   * thread has fully published.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentHolder;

  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltAppCompatActivity() {
    registerInjector();
  }

  private void registerInjector() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  /**
   * Runs from onCreate after super.onCreate and keeps the holder in componentManager so that
   * onDestroy can clear it.
   */
  private void inject() {
    componentManager = getComponentManager().getSavedStateHandleHolder();
    // Extras are handed over only when the holder reports itself invalid; a holder that is still
    // valid is left untouched.
    if (componentManager.isInvalid()) {
      componentManager.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentHolder == null) {
      // Double-checked locking: the second null check under the lock keeps two threads that both
      // saw null from creating two managers.
      synchronized (componentLock) {
        if (componentHolder == null) {
          componentHolder = createComponentManager();
        }
      }
    }
    return componentHolder;
  }

  /**
   * Subclasses may override this to supply another manager; getComponentManager calls it at most
   * once per activity.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectMembers() {
    // Injects at most once, and the cast requires this activity to be a BaseConfigureActivity.
    if (!injected) {
      injected = true;
      ((BaseConfigureComponent) generatedComponent()).injectBaseConfigureActivity((BaseConfigureActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed along as the delegate, so ViewModels requested from this
    // activity go through the activity factory built here.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inject();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // componentManager is set only in inject(), so this check covers a destroy that happens before
    // inject has run.
    if (componentManager != null) {
      componentManager.clear();
    }
  }
}
