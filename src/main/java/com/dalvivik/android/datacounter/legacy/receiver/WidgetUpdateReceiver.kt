/*
 * When any broadcast reaches it, the receiver logs a message rebuilt from the encoded table, then
 * passes the event on as a new explicit broadcast to AlarmWidgetUpdateReceiver.
 */
package com.dalvivik.android.datacounter.legacy.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalvivik.android.datacounter.widget.framework.schedulers.AlarmWidgetUpdateReceiver
import logging.Logger

class WidgetUpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.log(decode(13, 35, 25159))

        // The new intent names only its target class, so the incoming intent's action and extras
        // are not forwarded.
        context.sendBroadcast(Intent(context, AlarmWidgetUpdateReceiver::class.java))
    }

    companion object {
        private val encodedStrings = shortArrayOf(
            26305, 26317, 26316, 26326, 26311, 26330, 26326, 32249, 32254, 32228, 32245, 32254,
            32228, 25104, 25134, 25123, 25120, 25122, 25139, 25191, 25138, 25143, 25123, 25126, 25139, 25122, 25191,
            25141, 25122, 25124, 25122, 25134, 25137, 25122, 25123
        )

        // Rebuilds a string by XOR-ing the table entries in [start, end) with the key.
        private fun decode(start: Int, end: Int, key: Int): String {
            // The result is end minus start chars long, so end below start throws.
            val chars = CharArray(end - start)
            for (index in 0 until end - start) {
                // Each short is widened to Int, XORed with the key, and cut back to a 16-bit char.
                chars[index] = (encodedStrings[start + index].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
