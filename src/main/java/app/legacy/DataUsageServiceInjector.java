/*
 * Declares the one hook a component implements to inject a DataUsageService.
 */
package app.legacy;

import com.dalvivik.android.datacounter.legacy.service.DataUsageService;

public interface DataUsageServiceInjector {
    public void injectService(DataUsageService service);
}
