package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.E_2;

public abstract class ManagedComponentActivity extends AppCompatActivity implements Za.c_2 {
    private Xa.h_2 componentListener;
    private volatile Xa.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Runs in the constructor, so registration happens before any lifecycle callback such as
     * onCreate.
     */
    ManagedComponentActivity() {
        registerComponentListener();
    }

    private void registerComponentListener() {
        a0(new e.b_2() {
            @Override
            public void a(Context context) {
                ManagedComponentActivity.this.onComponentReady();
            }
        });
    }

    /**
     * Called from onCreate after super.onCreate. It stores the listener so onDestroy can reach it
     * later.
     */
    private void setUpComponent() {
        Xa.h_2 listener = getComponentManager().b();
        this.componentListener = listener;
        if (listener.b()) {
            this.componentListener.c(k());
        }
    }

    // Created lazily, at most once, under the lock.
    public final Xa.a_2 getComponentManager() {
        // The field is volatile, so the unlocked first read sees either null or a fully built
        // manager.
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
     * Override to supply another manager. getComponentManager calls this at most once per
     * activity.
     */
    protected Xa.a_2 createComponentManager() {
        return new Xa.a_2(this);
    }

    protected abstract void onComponentReady();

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
        setUpComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Xa.h_2 listener = this.componentListener;
        // componentListener stays null when setUpComponent never ran, hence the check.
        if (listener != null) {
            listener.a();
        }
    }
}
