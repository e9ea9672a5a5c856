package com.dalvivik.android.datacounter

import android.media.AudioTrack
import android.os.Process
import android.view.KeyEvent

class ResultHandler(
    private val sink: BaseSource?, private val nextListener: ValueTransformer?
) : ResultCallback {
    override fun onFailure(requester: HttpRequester?, exception: Exception) {

        counterPrev = (counterNext + 25) % 128
        decryptString("", 5399 - (KeyEvent.getMaxKeyCode() shr 16)).intern()
        requester!!
        CrashReporting.logger.record(exception)
        counterNext = (counterPrev + 115) % 128
    }

    override fun onSuccess(requester: HttpRequester?) {
        val next = counterNext + 73
        val nextMod = next % 128
        counterPrev = nextMod
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        if (requester != null) {
            if (nextListener != null) {
                nextListener.forward(requester)
                counterPrev = (counterNext + 81) % 128
            } else {
                counterNext = (nextMod + 89) % 128
            }
        }

        val minVolume = AudioTrack.getMinVolume()
        decryptString("", (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 49499).intern()
        requester!!

        if (sink != null) {
            val elapsedCpuTime = Process.getElapsedCpuTime()
            decryptString("", (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 29566).intern()
            sink.prepare()
            sink.execute()
        }
    }

    companion object {

        private var seed = 921433993171730831L

        // Decodes an obfuscated string constant by xoring each char with its position times the key.
        private fun decryptString(str: String, key: Int): String {
            synchronized(XorConfig.xorLock) {
                XorConfig.xorIndex = key
                val arr = str.toCharArray()
                val decoded = CharArray(arr.size)
                XorConfig.xorCount = 0
                while (XorConfig.xorCount < arr.size) {
                    decoded[XorConfig.xorCount] = ((arr[XorConfig.xorCount].code.toLong() xor (XorConfig.xorIndex * XorConfig.xorCount).toLong()) xor seed).toInt()
                        .toChar()
                    XorConfig.xorCount++
                }
                return String(decoded)
            }
        }
        private var counterPrev: Int = 0
        private var counterNext: Int = 1
    }
}
