/*
 * Combines the Hilt activity-retained component with the entry points for building activity
 * components and for retained lifecycle, so one generated component satisfies all three.
 */
package com.dalvivik.android.datacounter;

public abstract class RetainedComponentMarker
        implements dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
