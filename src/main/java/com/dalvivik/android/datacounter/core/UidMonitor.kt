package com.dalvivik.android.datacounter.core

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

class UidMonitor(
    context: ContextBundle,
    private val statsSource: NetworkStatsSource
) : AbstractCallbackHolder(
    context,
    AppContext.Holder.instance.getApp(),
    UidCallback(context, statsSource)
) {

    override fun getStore(): StatsStore {
        return statsSource
    }

    companion object {
        // Reads the process uid again only once every 5295577 calls.
        @JvmStatic
        fun getUid(): Int {
            val count = callCount
            val remainder = count % 5295577
            callCount = count + 1
            if (remainder != 0) {
                return cachedUid
            }
            cachedUid = Process.myUid()
            return cachedUid
        }

        @JvmField
        var callCount = 0

        @JvmField
        var cachedUid = 0
    }

    class Decoder(
        context: ServiceContext
    ) : AbstractPayloadSource(
        context,
        AppContext.Holder.instance.getApp().getLabel(),
        decode("", AndroidCharacter.getMirror('0').code - 48).intern()
    ) {
        companion object {
            private var key = 1238635848480367740L
            private var lastState = 0
            private var nextState = 1

            private fun decode(encoded: String, offset: Int): String {
                val chars = encoded.toCharArray()
                val permuter = CharPermuter()
                val permuted = CharPermuter.permuteByMask(key xor 0xe57a37bd5ae47052uL.toLong(), chars, offset)
                permuter.index = 4
                try {
                    while (permuter.index < permuted.size) {
                        lastState = (nextState + 71) % 128
                        val position = permuter.index
                        permuter.offset = position - 4
                        val mixed = (permuted[position].code xor permuted[position % 4].code).toLong()
                        val charMethod = MethodCache.find(-1728243041)
                            ?: MethodCache.create(
                                TextUtils.indexOf("", "", 0),
                                ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toChar(),
                                47 - (ViewConfiguration.getEdgeSlop() shr 16),
                                2134845400, false, "",
                                arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java)
                            )
                        permuted[position] =
                            (charMethod as Method).invoke(null, mixed, permuter.offset.toLong(), key) as Char
                        val stepMethod = MethodCache.find(-1232342361)
                            ?: MethodCache.create(
                                Drawable.resolveOpacity(0, 0),
                                (ExpandableListView.getPackedPositionChild(0L) + 1).toChar(),
                                47 - PointF.length(0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                                1363791840, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        (stepMethod as Method).invoke(null, permuter, permuter)
                    }
                } catch (e: Throwable) {
                    // Reflective calls wrap failures; rethrow the original cause where there is one.
                    throw e.cause ?: e
                }
                val result = String(permuted, 4, permuted.size - 4)
                nextState = (lastState + 57) % 128
                return result
            }
        }
    }
}
