/*
 * Base activity that binds itself to a Hilt ActivityComponentManager. The constructor registers a
 * context-available listener that calls the subclass hook onComponentReady. onCreate then fetches
 * the manager's SavedStateHandleHolder, and onDestroy clears it. The manager is shared state built
 * on first use by getComponentManager, then reused by generatedComponent and by the holder setup.
 * The default view-model factory is passed through Hilt's activity factory.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ManagedComponentActivity extends AppCompatActivity implements checks.ComponentHolder {
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentListener;
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Registered in the constructor, before any lifecycle callback, so onComponentReady is invoked
     * once the activity's context becomes available.
     */
    ManagedComponentActivity() {
        registerComponentListener();
    }

    private void registerComponentListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ManagedComponentActivity.this.onComponentReady();
            }
        });
    }

    private void setUpComponent() {
        // Creates the manager here if nothing has requested it yet. When the holder reports itself
        // invalid, it is given the default view-model creation extras.
        dagger.hilt.android.internal.managers.SavedStateHandleHolder listener = getComponentManager().getSavedStateHandleHolder();
        this.componentListener = listener;
        if (listener.isInvalid()) {
            this.componentListener.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    // Created lazily, at most once, under the lock.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Override point, reached only from getComponentManager while it holds the lock.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected abstract void onComponentReady();

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is handed to getActivityFactory as its delegate, and the factory
        // it returns is the one used for this activity's view models.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // componentListener stays null if setUpComponent never ran, hence the check before clear.
        dagger.hilt.android.internal.managers.SavedStateHandleHolder listener = this.componentListener;
        if (listener != null) {
            listener.clear();
        }
    }
}
