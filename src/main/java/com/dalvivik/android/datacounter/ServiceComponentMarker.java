/*
 * Combines two service injector interfaces with the Hilt service component, so one generated
 * component can inject both services.
 */
package com.dalvivik.android.datacounter;

public abstract class ServiceComponentMarker
        implements app.veltara.WarningsServiceInjector,
        app.legacy.DataUsageServiceInjector,
        dagger.hilt.android.components.ServiceComponent,
        dagger.hilt.internal.GeneratedComponent {
}
