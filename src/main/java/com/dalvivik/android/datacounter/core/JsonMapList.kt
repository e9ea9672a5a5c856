/*
 * Holds a list of JsonMap entries that can be built from a JSON array string and turned back into
 * one. parse reads each array element as a JSONObject and flattens it into a plain map, turning
 * nested objects into maps recursively. It copies each map into a JsonStatsMap and wraps the
 * results in a new list. getKey goes the other way, passing the whole list to JSONArray. The
 * companion also keeps a process uid behind a call counter, which is state shared by every caller.
 */
package com.dalvivik.android.datacounter.core

import android.os.Process
import org.json.JSONArray
import org.json.JSONObject

class JsonMapList : ArrayList<JsonMap>, Keyed {
    override val size: Int
        get() = super.size

    override fun contains(element: JsonMap): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: JsonMap): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: JsonMap): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: JsonMap): Boolean {
        return super.remove(element)
    }

    constructor(c: Collection<JsonMap>) : super(c) {}
    constructor() {}

    // Serializes the entries as a JSON array
    override fun getKey(): String {
        return JSONArray(this).toString()
    }

    companion object JsonListParser {
        var callCount = 0
        var cachedUid = 0

        // Re-reads the process uid only once every 7924558 calls
        val uid: Int
            get() {
                // With callCount starting at 0, the first call sees num 0 and reads
                // Process.myUid(). Every later call returns cachedUid until the counter reaches
                // the next multiple of the modulus.
                val num = callCount % 7924558
                callCount++
                if (num != 0) return cachedUid
                cachedUid = Process.myUid()
                return cachedUid
            }

        private fun toMap(`object`: JSONObject): Map<String, Any?> {
            val map: MutableMap<String, Any?> = HashMap()
            val keysItr = `object`.keys()
            while (keysItr.hasNext()) {
                val key = keysItr.next()
                // Only JSONObject values are converted. JSONArray values and primitives go into
                // the map exactly as org.json returns them.
                var value = `object`[key]
                if (value is JSONObject) {
                    value = toMap(value)
                }
                map[key] = value
            }
            return map
        }

        fun parse(jsonArrayData: String): JsonMapList {
            val accounts: MutableList<JsonMap> = ArrayList()
            // A malformed string makes the JSONArray constructor throw JSONException.
            // getJSONObject also throws when an element is not an object, so parse fails instead
            // of skipping that entry.
            val jsonarray = JSONArray(jsonArrayData)
            for (i in 0 until jsonarray.length()) {
                val obj = jsonarray.getJSONObject(i)
                val map = JsonStatsMap()
                // The flattened map's entries are copied into a fresh JsonStatsMap, so each list
                // element is a JsonStatsMap, not the plain HashMap.
                map.putAll(toMap(obj!!))
                accounts.add(map)
            }
            return JsonMapList(accounts)
        }
    }
}
