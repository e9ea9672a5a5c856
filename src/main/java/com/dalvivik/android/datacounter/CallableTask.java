/*
 * Wraps one DataTaskExecutor.execute call as a Callable, capturing its controller, Context and two
 * ids at construction so the work can run later on any executor.
 */
package com.dalvivik.android.datacounter;

import android.content.Context;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    private DataTaskExecutor serviceController;
    private Context dataContext;
    private long entityId;
    private long aggregateId;

    public CallableTask(DataTaskExecutor controller, Context dataContext, long entityId, long aggregateId) {
        this.serviceController = controller;
        this.dataContext = dataContext;
        this.entityId = entityId;
        this.aggregateId = aggregateId;
    }

    @Override
    public final Object call() {
        // Each call re-runs execute with the same four stored values and returns its result
        // unchanged.
        return DataTaskExecutor.execute(this.serviceController, this.dataContext, this.entityId, this.aggregateId);
    }
}
