/*
 * A concrete widget provider whose only own behaviour is a debug log on enable. Deletion, updates,
 * restore and analytics all come unchanged from DataCounterWidget, reached through the super call.
 */
package com.dalvivik.android.datacounter.widget.providers

import logging.Logger

import android.content.Context

class SplitDataCounterWidget : DataCounterWidget() {

    override fun onEnabled(context: Context) {
        // Elements 7 through 17 of the table are each xor-ed with the key, giving an 11-character
        // log message.
        Logger.d(decode(7, 18, -24643))
        super.onEnabled(context)
    }

    companion object {
        private val encodedStrings = shortArrayOf(
            -27507, -27519, -27520, -27494, -27509, -27498, -27494, -24622, -24621, -24584, -24621,
            -24612, -24609, -24623, -24616, -24615, -24675, -24692,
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
