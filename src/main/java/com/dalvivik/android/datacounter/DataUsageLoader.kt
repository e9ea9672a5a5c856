package com.dalvivik.android.datacounter

import android.content.Context

object DataUsageLoader {

    private var flowCounter = 0

    private var flowState = 1

    private var appLoader = AppLoader()

    private val dataTaskExecutor = DataTaskExecutor()

    init {
        flowState = (flowCounter + 101) % 128
    }

    @JvmStatic
    fun loadUsageRange(context: Context, startTime: Long, endTime: Long): TypedStringMap {
        val taskExecutor = dataTaskExecutor
        // Runs the query on the executor and waits for its result.
        val usage = taskExecutor.executor.submit(
            DataTaskExecutor.UsageRangeTask(taskExecutor, context, startTime, endTime)
        ).get() as TypedStringMap
        val next = flowCounter + 55
        flowState = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return usage
    }

    @JvmStatic
    fun loadSummary(context: Context): SerializableListHolder {
        val loader = appLoader
        val future = loader.executor.submit(AppLoader.SummaryTask(loader, context))
        val summary = future.get() as SerializableListHolder
        val next = flowState + 5
        flowCounter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return summary
    }
}
