/*
 * Holds a list of Consumer2 entries that round-trips through JSON array text. parse builds each
 * entry as a LockedStringMap filled from one array element, and getName renders the whole list
 * back through JSONArray. The element overrides only delegate to ArrayList.
 */
package com.dalvivik.android.datacounter

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JsonMapList : NamedSerializable, ArrayList<Consumer2> {

    constructor()

    constructor(c: Collection<Consumer2>) : super(c)

    override fun contains(element: Consumer2): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Consumer2): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Consumer2): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: Consumer2): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = super.size

    // Serializes the entries as a JSON array
    override fun getName(): String {
        return JSONArray(this).toString()
    }

    companion object JsonParser {
        @Throws(JSONException::class)
        fun parse(json: String): JsonMapList {
            val arrayList = ArrayList<Consumer2>()
            val jsonArray = JSONArray(json)
            // Every element must be a JSON object, because getJSONObject throws JSONException
            // otherwise, so one bad element fails the whole parse.
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)

                val properties = LockedStringMap()
                // For example, [{"a":1,"b":{"c":2}}] yields one entry mapping a to 1 and b to a
                // map holding c to 2.
                val hashMap = parseObject(jsonObject)
                properties.putAll(hashMap)
                arrayList.add(properties)
            }
            return JsonMapList(arrayList)
        }

        // Nested JSON objects become nested maps; other values are kept as they are
        private fun parseObject(jsonObject: JSONObject): MutableMap<String, Any?> {
            val hashMap = HashMap<String, Any?>()
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Recursion covers only values that are objects themselves, so a JSONArray holding
                // objects stays a JSONArray with JSONObject elements.
                var `object` = jsonObject[key]
                if (`object` is JSONObject) {
                    `object` = parseObject(`object`)
                }
                hashMap[key] = `object`
            }
            return hashMap
        }
    }

}
