/*
 * Persists booleans, longs and strings in a private SharedPreferences file, passing keys and
 * values through a StringMapper. Put methods turn each value into text, map both key and value
 * with fromStringValue, and apply the edit. Get methods map the key the same way and return the
 * default when it is absent. Otherwise they reverse the value mapping with toStringValue before
 * parsing.
 */
package com.dalvivik.android.datacounter

import android.content.Context
import android.content.SharedPreferences
import logging.Logger

class SharedPrefsStore(context: Context, name: String, private val cipher: StringMapper) : PreferenceStore {

    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    private val enabled = true

    /**
     * Maps the provided [key] through the cipher to get the key that is stored in the preferences.
     */
    private fun encodeKey(key: String): String {
        // Keys are only mapped one way, so a lookup finds a written entry only if the cipher
        // returns the same string for the same key every time.
        val hashKey = cipher.fromStringValue(key)
        return hashKey
    }

    /**
     * Writes the [value], passed through the cipher, under the already encoded [key].
     */
    private fun putEncrypted(key: String, value: String) {
        cipher.fromStringValue(value).let { encryptedValue ->
            preferences.edit().putString(key, encryptedValue).apply()
        }
    }

    override fun hasKey(key: String): Boolean {
        return preferences.contains(encodeKey(key))
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val hashKey = encodeKey(key)
        if (!preferences.contains(hashKey)) return defaultValue
        val stored = preferences.getString(hashKey, defaultValue.toString())
        // toBoolean never throws and reads any text other than "true" (ignoring case) as false, so
        // only a cipher error falls back to defaultValue.
        return runCatching { cipher.toStringValue(stored).toBoolean() }
            .getOrElse {
                Logger.logger.error(it)
                defaultValue
            }
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        val hashKey = encodeKey(key)
        if (!preferences.contains(hashKey)) return defaultValue
        val stored = preferences.getString(hashKey, defaultValue.toString())
        // A cipher error, or text that is not a number such as a value written by putString, is
        // logged and yields defaultValue. For example, putLong("n", 42) stores the mapped "42",
        // which reads back as 42.
        return runCatching { cipher.toStringValue(stored).toLong() }
            .getOrElse {
                Logger.logger.error(it)
                defaultValue
            }
    }

    override fun getString(key: String, defaultValue: String): String {
        val hashKey = encodeKey(key)
        if (!preferences.contains(hashKey)) return defaultValue
        val stored = preferences.getString(hashKey, defaultValue)
        return runCatching<String> { cipher.toStringValue(stored) }
            .getOrElse {
                Logger.logger.error(it)
                defaultValue
            }
    }

    override fun putLong(key: String, value: Long) {
        putEncrypted(encodeKey(key), value.toString())
    }

    override fun putBoolean(key: String, value: Boolean) {
        putEncrypted(encodeKey(key), value.toString())
    }

    override fun putString(key: String, value: String) {
        putEncrypted(encodeKey(key), value)
    }
}
