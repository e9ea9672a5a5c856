package com.dalvivik.android.datacounter

import org.json.JSONObject

class StringKeyMap(private val name: String) : HashMap<String, Any>(), ExtendedMap {

    // Serializes the entries as a JSON object
    override fun getName(): String {
        return JSONObject(this).toString()
    }
}
