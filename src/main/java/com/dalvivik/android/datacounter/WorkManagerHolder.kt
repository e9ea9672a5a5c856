package com.dalvivik.android.datacounter

import android.content.Context
import android.widget.ExpandableListView
import androidx.work.D_2

class WorkManagerHolder(val context: Context, val prefs: Preferences, val config: NotificationConfig) {

    val workManager: D_2 = D_2.h(context)

    companion object SingletonFactory {

        private var instance: WorkManagerHolder? = null
        private var mixKey1: Char = '\u0000'
        private var mixKey2: Char = '\u0000'
        private var mixKey3: Char = '\u0000'
        private var mixKey4: Char = '\u0000'
        private var counterA: Int = 0
        private var counterB: Int = 1
        private var counterPrev: Int = 0
        private var counterNext: Int = 1

        fun initMixKeys() {
            mixKey2 = '\ua9ba'
            mixKey3 = '\u58ad'
            mixKey4 = '\u74ff'
            mixKey1 = '\u02a5'
        }

        init {
            initMixKeys()
            val next = counterA + 23
            counterB = next % 128
            if (next % 2 == 0) {
                64 / 0
            }
        }

        fun getInstance(): WorkManagerHolder? {
            val next = counterA + 25
            counterB = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            val current = instance
            counterB = (counterA + 29) % 128
            return current
        }

        fun setInstance(instance: WorkManagerHolder?) {
            val next = (counterA + 97) % 128
            counterB = next
            this.instance = instance
            counterA = (next + 119) % 128
        }

        // Decodes an obfuscated string constant, two chars at a time over 16 mixing rounds.
        fun decryptString(s: String, seed_pass: Int): String {
            val chars = s.toCharArray()
            synchronized(BlockConfig.blockLock) {
                val out = CharArray(chars.size)
                BlockConfig.blockIndex = 0
                var index = 0
                while (index < chars.size) {
                    val pair = charArrayOf(chars[index], chars[index + 1])
                    var round = 58224
                    var step = 0
                    while (step < 16) {
                        var secondIndex = pair.size - 1
                        var firstIndex = pair.size - 2
                        pair[secondIndex] =
                            (pair[secondIndex].code - (round + pair[firstIndex].code xor ((pair[firstIndex].code shl 0b100) + mixKey3.code) xor ((pair[firstIndex].code ushr 0b101) + mixKey4.code))).toChar()
                        firstIndex = pair.size - 2
                        secondIndex = pair.size - 1
                        pair[firstIndex] =
                            (pair[firstIndex].code - ((pair[secondIndex].code + round xor ((pair[secondIndex].code shl 0b100) + mixKey1.code)) xor ((pair[secondIndex].code ushr 0b101) + mixKey2.code))).toChar()
                        round -= 40503
                        step++
                    }

                    out[index] = pair[0].toChar()
                    out[index + 1] = pair[1].toChar()
                    index += 2
                    BlockConfig.blockIndex = index
                }
                return@decryptString String(out, 0, seed_pass)
            }
        }


        fun enqueueWork(workManagerHolder: WorkManagerHolder) {
            val next = counterA + 31
            counterB = next % 128
            if (next % 2 == 0) {
                workManagerHolder.workManager.a(ExpandableListView.getPackedPositionForChild(1, 0).let { workManagerHolder.config.workName })
            } else {
                workManagerHolder.workManager.a(ExpandableListView.getPackedPositionForChild(0, 0).let { workManagerHolder.config.workName })
            }
        }


        fun create(context: Context, prefs: Preferences, config: NotificationConfig): WorkManagerHolder {
            counterPrev = ((counterNext + 91) % 128)
            this.getInstance() ?: this.setInstance(WorkManagerHolder(context, prefs, config))
            val instance = this.getInstance()!!
            counterNext = ((counterPrev + 59) % 128)
            return instance
        }

    }
}
