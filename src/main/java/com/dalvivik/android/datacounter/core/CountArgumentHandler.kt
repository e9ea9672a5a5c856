package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

// 解析单个正整数参数并写入嵌套映射
class CountArgumentHandler : BaseHandler() {
    override fun parseAndStore(
        map: Map<*, *>,
        list: List<*>,
        m: AccessibilityEventRecord2,
        s: String,
        os: Array<Any?>
    ): Boolean {
        if (os.size != 1) return false
        val intValue = try {
            Integer.parseInt(os[0]!!.toString())
        } catch (e: NumberFormatException) {
            LogFacade.logError(
                decodeSimple(
                    "",
                    1 - TextUtils.indexOf("", "", 0, 0)
                ).intern(),
                e,
                decodeSimple("", 1 - (ViewConfiguration.getLongPressTimeout() shr 16)).intern(),
                true
            )
            onFailure()
            return false
        }
        if (intValue > 0) {
            val map2 = map as MutableMap<Any?, Any?>
            NestedMapUtil.putNested(
                map2,
                s,
                decodeBlocks(
                    "",
                    17 + Color.argb(
                        0,
                        0,
                        0,
                        0
                    )
                ).intern(), intValue
            )
        }
        return true
    }

    override fun getType(): Class<Any> {
        return Any::class.java
    }

    override fun getName(): String {
        return decodeBlocks(
            "",
            Color.red(0) + 2
        ).intern()
    }

    class PidHolder private constructor() {
        constructor(marker: Byte) : this()

        companion object {
            @JvmField
            var counter = 0

            @JvmField
            var pid = 0

            @JvmStatic
            fun getPid(): Int {
                if (counter++ % 5231298 == 0) pid = Process.myPid()
                return pid
            }
        }
    }

    companion object {
        private var seed = 0L
        private var maskE = '\u4bdd'
        private var maskF = '\uf78b'
        private var maskG = '\u8a25'
        private var maskH = '\u66a4'

        init {
            initMasks()
            PidHolder(0)
        }

        internal fun initMasks() {
            seed = -6936846631913163543L
            maskE = '\u4bdd'
            maskF = '\uf78b'
            maskG = '\u8a25'
            maskH = '\u66a4'
        }

        private fun decodeSimple(s: String, i: Int): String {
            val chars = s.toCharArray()
            val permuter = CharPermuter()
            val xor = 0xe57a37bd5ae47052UL.toLong() xor seed
            val out = CharPermuter.permuteByMask(xor, chars, i)
            permuter.index = 4
            while (permuter.index < out.size) {
                val index = permuter.index
                permuter.offset = index - 4
                try {
                    // 解码单个字符的方法经反射取得
                    var decode = MethodCache.lookup(-1728243041)
                    if (decode == null) {
                        decode = MethodCache.resolve(
                            TextUtils.getOffsetBefore("", 0),
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                            47 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                            2134845400,
                            false,
                            "",
                            arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE)
                        )
                    }
                    out[index] = (decode as Method).invoke(
                        null,
                        (out[index].code xor out[index % 4].code).toLong(),
                        permuter.offset.toLong(),
                        seed
                    ) as Char
                    // 推进 permuter 的位置
                    var advance = MethodCache.lookup(-1232342361)
                    if (advance == null) {
                        advance = MethodCache.resolve(
                            ViewConfiguration.getScrollDefaultDelay() shr 16,
                            (Process.myPid() shr 22).toChar(),
                            46 - TextUtils.indexOf("", '0', 0),
                            1363791840,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, permuter, permuter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(out, 4, out.size - 4)
        }

        // 每两个字符为一组，经 16 轮反射取得的混合方法解码
        private fun decodeBlocks(s: String, i: Int): String {
            val chars = s.toCharArray()
            val holder = IndexHolder()
            val out = CharArray(chars.size)
            holder.index = 0
            val pair = CharArray(2)
            while (holder.index < chars.size) {
                pair[0] = chars[holder.index]
                pair[1] = chars[holder.index + 1]
                var sum = 58224
                var round = 0
                try {
                    while (round < 16) {
                        val first = pair[0]
                        val second = pair[1]
                        var mix = MethodCache.lookup(-1970263420)
                        if (mix == null) {
                            mix = MethodCache.resolve(
                                View.MeasureSpec.getMode(0),
                                View.resolveSize(0, 0).toChar(),
                                46 - TextUtils.indexOf("", '0', 0),
                                1834096579,
                                false,
                                "",
                                arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE)
                            )
                        }
                        pair[1] = (mix as Method).invoke(
                            null,
                            second.code,
                            (first.code + sum) xor ((first.code shl 4) + (maskG.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code),
                            first.code ushr 5,
                            maskH.code
                        ) as Char
                        val updated = pair[1]
                        var mixAgain = MethodCache.lookup(-1970263420)
                        if (mixAgain == null) {
                            mixAgain = MethodCache.resolve(
                                TextUtils.indexOf("", "", 0, 0),
                                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                                (ViewConfiguration.getPressedStateDuration() shr 16) + 47,
                                1834096579,
                                false,
                                "",
                                arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE)
                            )
                        }
                        pair[0] = (mixAgain as Method).invoke(
                            null,
                            pair[0].code,
                            (updated.code + sum) xor ((updated.code shl 4) + (maskE.code.toLong() xor 0x7dbdfac426f9ab94L).toInt().toChar().code),
                            updated.code ushr 5,
                            maskF.code
                        ) as Char
                        sum -= 40503
                        round++
                    }
                    out[holder.index] = pair[0]
                    out[holder.index + 1] = pair[1]
                    // 推进 holder 的位置
                    var advance = MethodCache.lookup(703317926)
                    if (advance == null) {
                        advance = MethodCache.resolve(
                            ViewConfiguration.getScrollBarFadeDuration() shr 16,
                            TextUtils.indexOf("", "", 0).toChar(),
                            Drawable.resolveOpacity(0, 0) + 47,
                            -836109599,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, holder, holder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(out, 0, i)
        }
    }
}
