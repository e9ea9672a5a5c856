package com.dalvivik.android.datacounter.core

import android.content.Context

import java.util.HashMap

object UsageCollector {

    private var loader = StatsCollector()

    @JvmStatic
    fun collect(ctx: Context): HashMap<Any?, Any?> = loader.getStats(ctx)
}
