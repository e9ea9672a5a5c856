/*
 * Gathers the application-level injector interfaces and Hilt entry points into one abstract type,
 * so a concrete component extending it can be cast to ApplicationInjector or WidgetInjector, which
 * is what BaseApplication and Hilt_DataCounterWidgetV2 do.
 */
package com.dalvivik.android.datacounter;

/**
 * Declares no members, so everything a subclass must provide comes from the listed interfaces.
 */
public abstract class AppComponentMarker
        implements ApplicationInjector,
        WidgetInjector,
        di.WidgetComponent,
        schedulerinjection.AlarmWidgetUpdateReceiverInjector,
        bootinjection.DeviceBootReceiverInjector,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
