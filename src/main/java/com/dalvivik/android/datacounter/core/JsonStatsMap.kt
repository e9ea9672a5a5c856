package com.dalvivik.android.datacounter.core

import org.json.JSONObject

import java.util.HashMap

class JsonStatsMap : HashMap<Any?, Any?>(), JsonMap {
    override fun containsKey(key: Any?): Boolean {
        if (key !is String) return false
        return super.containsKey(key)
    }

    override fun get(key: Any?): Any? {
        if (key !is String) return null
        return super.get(key)
    }

    override fun getOrDefault(key: Any?, defaultValue: Any?): Any? {
        if (key !is String) return defaultValue
        return super.getOrDefault(key, defaultValue)
    }

    override fun remove(key: Any?): Any? {
        if (key !is String) return null
        return super.remove(key)
    }

    override fun remove(key: Any?, value: Any?): Boolean {
        if (key !is String) return false
        if (value == null) return false
        return super.remove(key, value)
    }

    override fun toJsonObject() = JSONObject(this)
    companion object {
        @JvmField
        var callCount = 0
        @JvmField
        var cachedPid = 0

        // Refreshes the cached process id once every 6791487 calls.
        @JvmStatic
        fun get(): Int {
            val count = callCount
            val remainder = count % 6791487
            callCount = count + 1
            if (remainder != 0) {
                return cachedPid
            }
            cachedPid = android.os.Process.myPid()
            return cachedPid
        }
    }
}
