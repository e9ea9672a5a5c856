package com.dalvivik.android.datacounter;

import android.content.Context;

import com.dalvivik.android.datacounter.activity.BaseToolbarActivity;

public abstract class BaseActivity extends BaseToolbarActivity {
    private boolean injected = false;

    BaseActivity() {
        setupInjection();
    }

    private void setupInjection() {
        // Injection runs from the callback passed to a0, not in the constructor.
        a0(new e.b_2() {
            @Override
            public void a(Context context) {
                BaseActivity.this.injectActivity();
            }
        });
    }

    @Override
    protected void injectActivity() {
        // Later callbacks are no-ops; the flag is set before injecting, so a failed injection is
        // not retried.
        if (!injected) {
            injected = true;
            ((ActivityInjector) ((Za.c_2) Za.e_2.a(this)).e()).injectMainActivity((MainActivity) Za.e_2.a(this));
        }
    }
}
