package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

class NetworkStatsSource(
    private val config: ContextBundle
) : BaseSource(
    StatsCollector(config),
    config.getOptions()
) {

    override fun getTag(): String {
        state = (index + 61) % 128
        val result = AppContext.Holder.instance.getApp().getLabel()
        val next = index + 3
        state = next % 128
        if (next % 2 == 0) {
            val quotient = 14 / 0
        }
        return result
    }

    override fun getStats(): JsonMapList {
        val stats = StatsRepository.fetch(config.getContext())
        Companion.dispatchItems(stats)

        val result = ArrayList<JsonStatsMap>()
        val items = stats.getItems()
        state = (index + 115) % 128
        for (item in items) {
            result.add(JsonStatsMap().apply {
                putAll(item.toMap())
            })
        }

        StatsLogger.logCount(AppContext.Holder.instance.getApp().getLabel(), result.size)
        return JsonMapList(result)
    }

    fun refresh() {
        state = (index + 67) % 128
        prepare()
        EventStore.factory.get().logEvent(
            decodeString("", -TextUtils.lastIndexOf("", '0', 0, 0)).intern(),
            decodeString("", TextUtils.indexOf("", "", 0) + 1).intern()
        )
        finish()
        state = (index + 121) % 128
    }

    companion object {
        private var key = 5115599558948647171L
        private var index = 0
        private var state = 1
        private var decodeIndex = 0
        private var decodeState = 1

        private fun decodeString(encoded: String, offset: Int): String {
            decodeIndex = (decodeState + 71) % 128
            val chars = encoded.toCharArray()
            val permuter = CharPermuter()
            val permuted = CharPermuter.permuteByMask(key xor 0xe57a37bd5ae47052uL.toLong(), chars, offset)
            permuter.index = 4
            decodeState = (decodeIndex + 1) % 128
            try {
                while (permuter.index < permuted.size) {
                    decodeIndex = (decodeState + 87) % 128
                    val position = permuter.index
                    permuter.offset = position - 4
                    val mixed = (permuted[position].code xor permuted[position % 4].code).toLong()
                    val charMethod = MethodCache.find(-1728243041)
                        ?: MethodCache.create(
                            1 - ViewConfiguration.getScrollFriction().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                            (AudioTrack.getMaxVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } - 1).toChar(),
                            SystemClock.elapsedRealtime().compareTo(0L) + 46,
                            2134845400, false, "",
                            arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java)
                        )
                    permuted[position] =
                        (charMethod as Method).invoke(null, mixed, permuter.offset.toLong(), key) as Char
                    val stepMethod = MethodCache.find(-1232342361)
                        ?: MethodCache.create(
                            KeyEvent.normalizeMetaState(0),
                            Color.red(0).toChar(),
                            (KeyEvent.getMaxKeyCode() shr 16) + 47,
                            1363791840, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    (stepMethod as Method).invoke(null, permuter, permuter)
                }
            } catch (e: Throwable) {
                // Reflective calls wrap failures; rethrow the original cause where there is one.
                throw e.cause ?: e
            }
            return String(permuted, 4, permuted.size - 4)
        }

        private fun dispatchItems(items: ItemListHolder<AppInfo>?) {
            View.combineMeasuredStates(0, 0)
            ViewConfiguration.getScrollDefaultDelay()
            if (items != null) {
                val iter = items.getItems()
                if (iter != null) {
                    state = (index + 31) % 128
                    val iterator = iter.iterator()
                    state = (index + 15) % 128
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        Process.getGidForName("")
                        Color.red(0)
                        item.dispatch()
                    }
                    return
                }
            }
            state = (index + 101) % 128
        }
    }

    class StatsCollector(
        config: ContextBundle
    ) : BaseAdapter(
        UidMonitor.Decoder(config.getListener()),
        config,
        decodeChars(
            "",
            Drawable.resolveOpacity(0, 0),
            "",
            "",
            (Gravity.getAbsoluteGravity(0, 0) + 4486).toChar()
        ).intern()
    ) {

        fun addFilter(filter: Interceptor2) {
            index = (state + 111) % 128
            attach(filter)
            index = (state + 45) % 128
        }

        override fun bind(statsList: JsonMapList) {
            index = (state + 115) % 128
            if (index % 2 != 0) {
                reset()
                super.bind(statsList)
                val quotient = 88 / 0
            } else {
                reset()
                super.bind(statsList)
            }
            index = (state + 49) % 128
            if (index % 2 != 0) {
                val length = 8 / 0
            }
        }

        companion object {
            private var key = 9213141553556906733L
            private var salt = 944141390
            private var mask = '\u744e'
            private var index = 0
            private var state = 1
            private var decodeIndex = 0
            private var decodeState = 1

            private fun decodeChars(
                prefix: String,
                xor: Int,
                extra: String,
                delimiter: String,
                seed: Char
            ): String {
                val delimiterChars = delimiter.toCharArray()
                decodeIndex = (decodeState + 23) % 128
                val other = extra.toCharArray()
                decodeState = (decodeIndex + 91) % 128
                val next = decodeState + 21
                decodeIndex = next % 128
                if (next % 2 != 0) {
                    prefix.toCharArray()
                    throw NullPointerException()
                }
                val source = prefix.toCharArray()
                val pos = CharCursor()
                val prefixCopy = CharArray(source.size)
                val delimiterCopy = CharArray(delimiterChars.size)
                source.copyInto(prefixCopy, 0, 0, prefixCopy.size)
                delimiterChars.copyInto(delimiterCopy, 0, 0, delimiterCopy.size)
                prefixCopy[0] = (prefixCopy[0].code xor seed.code).toChar()
                delimiterCopy[2] = (delimiterCopy[2] + xor)
                val output = CharArray(other.size)
                pos.position = 0
                try {
                    while (pos.position < output.size) {
                        decodeState = (decodeIndex + 63) % 128
                        val readMethod = MethodCache.find(1564519883)
                            ?: MethodCache.create(
                                TextUtils.getTrimmedLength(""),
                                View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                                47 - Color.argb(0, 0, 0, 0),
                                -1165848436, false, "",
                                arrayOf<Class<*>>(Any::class.java)
                            )
                        val readIndex = (readMethod as Method).invoke(null, pos) as Int
                        val writeMethod = MethodCache.find(930467144)
                            ?: MethodCache.create(
                                SystemClock.elapsedRealtimeNanos().compareTo(0L) - 1,
                                TypedValue.complexToFloat(0).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }.toChar(),
                                47 - TypedValue.complexToFloat(0).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                                -793251825, false, "",
                                arrayOf<Class<*>>(Any::class.java)
                            )
                        val writeIndex = (writeMethod as Method).invoke(null, pos) as Int
                        val mixedIndex = prefixCopy[pos.position % 4].code * 32718
                        val readChar = delimiterCopy[readIndex]
                        val advanceMethod = MethodCache.find(-684864854)
                            ?: MethodCache.create(
                                1 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
                                (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                                47 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                821032941, false, "",
                                arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java)
                            )
                        (advanceMethod as Method).invoke(null, pos, mixedIndex, readChar.code)
                        val mixedWrite = prefixCopy[writeIndex].code * 32718
                        val nextChar = delimiterCopy[readIndex]
                        val charMethod = MethodCache.find(-1396678663)
                            ?: MethodCache.create(
                                TextUtils.getOffsetAfter("", 0),
                                Color.alpha(0).toChar(),
                                47 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                1258447550, false, "",
                                arrayOf<Class<*>>(Int::class.java, Int::class.java)
                            )
                        delimiterCopy[writeIndex] =
                            (charMethod as Method).invoke(null, mixedWrite, nextChar.code) as Char
                        val c = pos.value
                        prefixCopy[writeIndex] = c
                        val current = pos.position
                        val mixed = (c.code xor other[current].code).toLong() xor (key xor 0x1884aa723846744eL)
                        output[current] = ((salt.toLong() xor 0x1884aa723846744eL).toInt().toLong() xor
                                mixed xor
                                (mask.code.toLong() xor 0x1884aa723846744eL).toInt().toChar().code.toLong())
                            .toInt().toChar()
                        pos.position = current + 1
                    }
                } catch (e: Throwable) {
                    // Reflective calls wrap failures; rethrow the original cause where there is one.
                    throw e.cause ?: e
                }
                return String(output)
            }
        }
    }
}
