package com.dalvivik.android.datacounter.core

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda
import kotlin.math.sign

class UsageTracker(bundle: ContextBundle, private val provider: Refreshable) :
    AbstractCallbackHolder(bundle, App.Holder.instance.key(), ActionCallback(bundle, provider)) {

    override fun getStore(): Store {
        return provider
    }

    class StringDecryptor(ctx: ServiceContext) :
                AbstractPayloadSource(
                    ctx,
                    App.Holder.instance.key().name(),
                    decodeName()) {
            companion object {
                private var key = -870691435731188576L

                private fun decodeName(): String {
                    val os = arrayOf<Any?>(null)
                    decrypt("",
                            28404 - ViewConfiguration.getZoomControlsTimeout().sign,
                            os)
                    return (os[0] as String).intern()
                }

                // Each char is turned into a long by a reflectively resolved method, then masked back to a char.
                private fun decrypt(s: String?, ckh: Int, os: Array<Any?>) {
                    val chars = s?.toCharArray()
                    val keys = StreamState()
                    keys.seed = ckh
                    val longs = LongArray(chars!!.size)
                    keys.index = 0
                    while (keys.index < chars.size) {
                        val index = keys.index
                        val c = chars[index]
                        val y = callDecryptorMethod(949213559, -548281296,
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Any::class.java, Any::class.java),
                                c.code, keys, keys) as Long
                        longs[index] = (y xor (key xor 0xa37a213b68229eeaUL.toLong()))
                        callDecryptorMethod(-1473415760, 1341081847,
                                arrayOf<Class<*>>(Any::class.java, Any::class.java), keys, keys)
                    }
                    val out = CharArray(chars.size)
                    keys.index = 0
                    while (keys.index < chars.size) {
                        out[keys.index] = longs[keys.index].toInt().toChar()
                        callDecryptorMethod(-1473415760, 1341081847,
                                arrayOf<Class<*>>(Any::class.java, Any::class.java), keys, keys)
                    }
                    os[0] = String(out)
                }

                private fun callDecryptorMethod(cacheId: Int, methodId: Int, types: Array<Class<*>>, vararg args: Any): Any? {
                    try {
                        val m = MethodCache.lookup(cacheId)
                                ?: MethodCache.create(-1 - ImageFormat.getBitsPerPixel(0),
                                        (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                                        46 - TextUtils.indexOf("", '0'),
                                        methodId,
                                        false,
                                        "",
                                        types)
                        return (m as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }

    companion object {
        @JvmField
        var callCount = 0
        @JvmField
        var lastTotalMemory = 0

        // Re-reads the total memory only on every 8056076th call.
        @JvmStatic
        fun totalMemory2(): Int {
            val i = callCount % 8056076
            callCount++
            if (i != 0) {
                return lastTotalMemory
            }
            val totalMemory = Runtime.getRuntime().totalMemory().toInt()
            lastTotalMemory = totalMemory
            return totalMemory
        }
    }
}

internal class ActionCallback(private val bundle: ContextBundle, private val refreshable: Refreshable) :
     Lambda<Unit>(1), (String) -> Unit {

    companion object {
        private var keyA = '\u7e63'
        private var keyB = '\u7106'
        private var keyC = '\u25dc'
        private var keyD = '\u77ed'

        // Decodes pairs of chars in 16 rounds through a reflectively resolved method.
        private fun decode(s: String?, i: Int, os: Array<Any?>) {
            val chars = s?.toCharArray()
            val state = BlockState()
            val out = CharArray(chars!!.size)
            state.index = 0
            while (state.index < chars.size) {
                val buf = CharArray(2)
                buf[0] = chars[state.index]
                buf[1] = chars[state.index + 1]
                var delta = 58224
                for (j in 0 until 16) {
                    val a2 = buf[1]
                    val a1 = buf[0]
                    buf[1] = callDecoderMethod(-1970263420, 1834096579, intTypes(),
                            a2.code,
                            (a1.code + delta) xor ((a1.code shl 4) + (keyC.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code),
                            a1.code ushr 5,
                            keyD.code) as Char
                    val a22 = buf[0]
                    buf[0] = callDecoderMethod(-1970263420, 1834096579, intTypes(),
                            a22.code,
                            (buf[1].code + delta) xor ((buf[1].code shl 4) + (keyA.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code),
                            buf[1].code ushr 5,
                            keyB.code) as Char
                    delta -= 40503
                }
                out[state.index] = buf[0]
                out[state.index + 1] = buf[1]
                callDecoderMethod(703317926, -836109599,
                        arrayOf<Class<*>>(Any::class.java, Any::class.java), state, state)
            }
            os[0] = String(out, 0, i)
        }

        private fun intTypes(): Array<Class<*>> {
            val type = Int::class.javaPrimitiveType!!
            return arrayOf(type, type, type, type)
        }

        private fun callDecoderMethod(cacheId: Int, methodId: Int, types: Array<Class<*>>, vararg args: Any): Any? {
            try {
                val m = MethodCache.lookup(cacheId)
                        ?: MethodCache.create(ImageFormat.getBitsPerPixel(0) + 1,
                                TextUtils.indexOf("", "").toChar(),
                                47 + (ViewConfiguration.getLongPressTimeout() shr 16),
                                methodId,
                                false,
                                "",
                                types)
                return (m as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    override fun invoke(message: String) {
        logMessage(message)
    }

    private fun logMessage(message: String) {
        try {
            val context = bundle.context
            if (AppConfig.getInstance() == null) {
                AppConfig.setInstance(AppConfig(context, 0))
            }
            val appSettings = AppConfig.getInstance()!!
            val instance = App.Holder.instance
            val args = arrayOf<Any?>(appSettings, instance.key().id())
            val seedA = DispatchSeed.next()
            val seedB = DispatchSeed.next()
            val nextUpdate = AppConfig.dispatch(seedA, 1065668342, DispatchSeed.next(), -1065668341, seedB, args,
                    DispatchSeed.next()) as Long
            if (System.currentTimeMillis() < nextUpdate) {
                return
            }

            val delay = Scheduler.nextDelay(bundle, instance.key().id(), bundle.settings.getSchedule(instance.key()))
            val interval = bundle.settings.getUpdateInterval(instance.key())
            val expiry = if (delay != 0L) {
                delay + System.currentTimeMillis()
            } else {
                System.currentTimeMillis() + interval
            }

            val currentContext = bundle.context
            if (AppConfig.getInstance() == null) {
                AppConfig.setInstance(AppConfig(currentContext, 0))
            }
            AppConfig.getInstance()!!.setExpiry(instance.key(), expiry)
            LocalDatabase.getInstance(bundle.context).valueDao().putValue(message)

            val events = EventStore.getInstance()
            val tagArgs = arrayOf<Any?>(null)
            decode("", 15 - ViewConfiguration.getZoomControlsTimeout().sign, tagArgs)
            val tag = (tagArgs[0] as String).intern()
            val builder = StringBuilder()
            val minVolume = AudioTrack.getMinVolume()
            val volumeSign = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
            val prefixArgs = arrayOf<Any?>(null)
            decode("", 49 - volumeSign, prefixArgs)
            events.logEvent(tag, builder.append((prefixArgs[0] as String).intern()).append(message).toString())
            refreshable.refresh()
        } catch (e: Exception) {
            val events = EventStore.getInstance()
            val tagArgs = arrayOf<Any?>(null)
            decode("", 25 - ((Process.getThreadPriority(0) + 20) shr 6), tagArgs)
            val tag = (tagArgs[0] as String).intern()
            val textArgs = arrayOf<Any?>(null)
            decode("", 6 - KeyEvent.getDeadChar(0, 0), textArgs)
            EventStore.logError(events, tag, e, (textArgs[0] as String).intern())
            FailureMarker()
            ViewConfiguration.getMinimumFlingVelocity()
        }
    }
}
