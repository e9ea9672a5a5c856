package com.dalvivik.android.datacounter.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.E_2;

import di.BaseConfigureComponent;

/**
 * Holds a lazily created component holder. Injection runs from the callback registered in the
 * constructor, and the component manager is set up in onCreate.
 */
public abstract class HiltAppCompatActivity extends AppCompatActivity
    implements Za.c_2 {
  private Xa.h_2 componentManager;

  /**
   * Volatile for the double-checked creation in getComponentManager.
   */
  private volatile Xa.a_2 componentHolder;

  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltAppCompatActivity() {
    registerInjector();
  }

  private void registerInjector() {
    a0(new e.b_2() {
      @Override
      public void a(Context context) {
        injectMembers();
      }
    });
  }

  private void inject() {
    // Set only in onCreate, so onDestroy checks it for null.
    componentManager = getComponentManager().b();
    if (componentManager.b()) {
      componentManager.c(k());
    }
  }

  public final Xa.a_2 getComponentManager() {
    // Double-checked locking: the lock is only taken while the holder is unset, and the second
    // check keeps a racing thread from creating a second holder.
    if (componentHolder == null) {
      synchronized (componentLock) {
        if (componentHolder == null) {
          componentHolder = createComponentManager();
        }
      }
    }
    return componentHolder;
  }

  protected Xa.a_2 createComponentManager() {
    return new Xa.a_2(this);
  }

  protected void injectMembers() {
    // Guard so injection happens once per instance.
    if (!injected) {
      injected = true;
      ((BaseConfigureComponent) e()).injectBaseConfigureActivity((BaseConfigureActivity) Za.e_2.a(this));
    }
  }

  @Override
  public final Object e() {
    return getComponentManager().e();
  }

  @Override
  public E_2.c_2 j() {
    return Wa.a_2.a(this, super.j());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate.
    inject();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (componentManager != null) {
      componentManager.a();
    }
  }
}
