/*
 * A concrete widget provider that logs a debug message when enabled and otherwise relies fully on
 * DataCounterWidget. The super call runs the parent's refresh and its first-widget event after
 * that log.
 */
package com.dalvivik.android.datacounter.widget.providers

import logging.Logger

import android.content.Context

class SyncDataCounterWidget : DataCounterWidget() {

    override fun onEnabled(context: Context) {
        // decode(7, 18, key) reads 11 elements, indexes 7 to 17, and xor-es each with the key into
        // one character.
        Logger.d(decode(7, 18, -25863))
        super.onEnabled(context)
    }

    companion object {
        private val encodedStrings = shortArrayOf(
            -30332, -30328, -30327, -30317, -30334, -30305, -30317, -25962, -25961, -25924, -25961,
            -25960, -25957, -25963, -25956, -25955, -25895, -25912,
        )

        // Decodes the slice [start, end) of encodedStrings by xor-ing it with the key
        private fun decode(start: Int, end: Int, key: Int): String {
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                chars[i] = (encodedStrings[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
