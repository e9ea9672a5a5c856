package components;

import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * An activity's hold on its retained component's SavedStateHandle (Hilt's SavedStateHandleHolder):
 * attached to the activity's creation extras in onCreate, detached in onDestroy.
 */
public final class ComponentHandle {
    private final SavedStateHandleHolder holder;

    ComponentHandle(SavedStateHandleHolder holder) {
        this.holder = holder;
    }

    /** True while the holder still waits for creation extras. */
    public boolean isAvailable() {
        return holder.isInvalid();
    }

    public void attach(CreationExtras extras) {
        holder.setExtras(extras);
    }

    public void detach() {
        holder.clear();
    }
}
