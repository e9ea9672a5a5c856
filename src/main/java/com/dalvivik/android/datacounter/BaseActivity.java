/*
 * Injects MainActivity's fields exactly once, at the moment the activity gets its Context. The
 * constructor registers a context-available listener, and the listener calls onComponentReady,
 * which casts the activity's generated component to ActivityInjector and passes the activity in.
 */
package com.dalvivik.android.datacounter;

import android.content.Context;

import com.dalvivik.android.datacounter.activity.BaseToolbarActivity;

public abstract class BaseActivity extends BaseToolbarActivity {
    /**
     * Per-instance flag that lets onComponentReady inject at most once.
     */
    private boolean injected = false;

    BaseActivity() {
        // Registering in the constructor ties injection to the point the activity receives its
        // Context rather than to a later lifecycle call.
        setupInjection();
    }

    private void setupInjection() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                BaseActivity.this.onComponentReady();
            }
        });
    }

    @Override
    protected void onComponentReady() {
        if (!injected) {
            // The explicit MainActivity cast means any subclass instance that isn't a MainActivity
            // fails here with a ClassCastException.
            injected = true;
            ((ActivityInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMainActivity((MainActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
