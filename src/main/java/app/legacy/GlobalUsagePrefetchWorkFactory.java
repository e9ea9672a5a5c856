/*
 * Builds a new GlobalUsagePrefetchWork on every call, passing the application context and
 * WorkManager worker parameters straight to its constructor.
 */
package app.legacy;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.dalvivik.android.datacounter.legacy.service.GlobalUsagePrefetchWork;

public abstract class GlobalUsagePrefetchWorkFactory {
    public static GlobalUsagePrefetchWork create(Context appContext, WorkerParameters workerParams) {
        return new GlobalUsagePrefetchWork(appContext, workerParams);
    }
}
