package com.dalvivik.android.datacounter.core

internal class MetricSample(private val name: String) {
    var totalBytes = 0L
    var count = 0
    var startTime = System.currentTimeMillis()
    var lastUpdate = totalBytes xor 0
    var deadline = Long.MAX_VALUE
}
