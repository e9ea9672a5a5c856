package com.dalvivik.android.datacounter

import android.graphics.drawable.Drawable
import android.view.ViewConfiguration

abstract class CryptoUtils {

    companion object {
        private var encryptedData = charArrayOf()
        private var offset = 117
        private var flag = true
        private var toggle = true
        private var counter = 0
        private var idx = 1

        fun create(name: String, payload: ByteArray, sessionHeaders: MutableMap<String, String>): Session {
            val session = Session(name, sessionHeaders, payload)
            idx = (counter + 13) % 128
            return session
        }

        private fun decryptString(codes: IntArray?, shift: Int, chars: String?, bytes: String?): String {
            val byteData = if (bytes != null) (bytes as java.lang.String).getBytes("") else null
            val charData = chars?.toCharArray()
            return synchronized(SharedState.lock) {
                val table = encryptedData
                val base = offset
                if (flag) {
                    SharedState.length = byteData!!.size
                    val result = CharArray(SharedState.length)
                    SharedState.activeCount = 0
                    while (SharedState.activeCount < SharedState.length) {
                        val index = SharedState.activeCount
                        result[index] =
                            (table[byteData[SharedState.length - 1 - index] + shift].code - base).toChar()
                        SharedState.activeCount = index + 1
                    }
                    return String(result)
                }
                if (toggle) {
                    SharedState.length = charData!!.size
                    val result = CharArray(SharedState.length)
                    SharedState.activeCount = 0
                    while (SharedState.activeCount < SharedState.length) {
                        val index = SharedState.activeCount
                        result[index] =
                            (table[charData[SharedState.length - 1 - index].code - shift].code - base).toChar()
                        SharedState.activeCount = index + 1
                    }
                    return String(result)
                }
                SharedState.length = codes!!.size
                val result = CharArray(SharedState.length)
                SharedState.activeCount = 0
                while (SharedState.activeCount < SharedState.length) {
                    val index = SharedState.activeCount
                    result[index] =
                        (table[codes[SharedState.length - 1 - index] - shift].code - base).toChar()
                    SharedState.activeCount = index + 1
                }
                String(result)
            }
        }

        fun applyTransform(session: Session, useTransformer: Boolean) {
            val requestTransformer: RequestTransformer = AesPayloadEncoder()
            var sessionPayload = session.payload

            if (useTransformer) {
                if (sessionPayload != null) {
                    idx = (counter + 27) % 128
                    sessionPayload = requestTransformer.transform(sessionPayload)
                } else {
                    idx = (counter + 31) % 128
                }

                val sessionHeaders = session.headers
                requestTransformer.applyHeaders(sessionHeaders)
            }

            if (sessionPayload != null) {
                counter = (idx + 79) % 128
                sessionPayload = Transforms.process(sessionPayload)
                val s = decryptString(null, 127 - Drawable.resolveOpacity(0, 0), null, "").intern()
                val s2 = decryptString(null, 127 - (ViewConfiguration.getScrollDefaultDelay() shr 16), null, "").intern()
                session.headers[s] = s2
            }

            session.payload = sessionPayload
        }
    }
}
