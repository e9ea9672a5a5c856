/*
 * Collects numeric samples per string key. Once a key's time window has passed, it reports the
 * count, integer average, minimum and maximum as one event through LogFacade and restarts that
 * key's totals. recordSample is the entry point: it goes through accumulateSample, which fixes the
 * window at twenty minutes, into the synchronized accumulate, which updates the MetricSample held
 * in statsByKey and calls flushStats when due. Event parameter names come from decode, which uses
 * cryptKey set by initKey during initialization.
 */
package com.dalvivik.android.datacounter.core

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.util.HashMap
import java.util.concurrent.TimeUnit

object StatsAggregator
{
    private var cryptKey = 0L
    private var flowState = 0
    private var flowCounter = 1
    private var initCounter = 0
    private var decodeState = 0
    private var decodeCounter = 1
    private var initState = 1
    // Holds one MetricSample per key, created on that key's first sample and never removed. It is
    // read and written only inside the synchronized accumulate and the flushStats call it makes.
    private val statsByKey: HashMap<String, MetricSample>

    // initKey has to run before the decode call below. statsByKey has no initializer, so it is
    // assigned within this block.
    init {
        initKey()
        TextUtils.getCapsMode("", 0, 0)
        View.MeasureSpec.getMode(0)
        ViewConfiguration.getFadingEdgeLength()
        ViewConfiguration.getMinimumFlingVelocity()
        @Suppress("DEPRECATION")
        val maxVolume = AudioTrack.getMaxVolume()
        val tag = decode("", 1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).intern()
        NamedEntry(tag)
        statsByKey = HashMap()
        val step = initCounter + 49
        initState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    internal fun initKey() {
        cryptKey = -8681822463639847302L
    }

    // Decodes an obfuscated string; each character is transformed by a reflectively resolved method.
    @Suppress("DIVISION_BY_ZERO")
    private fun decode(encoded: String?, seed: Int): String {
        // Same scheme as PackageSourceHelper.decode, but with this object's own cryptKey value.
        val data = if (encoded != null) {
            val step = decodeCounter + 109
            decodeState = step % 128
            if (step % 2 != 0) {
                val chars = encoded.toCharArray()
                val unreachable = 56 / 0
                chars
            } else {
                encoded.toCharArray()
            }
        } else {
            null
        }
        val perm = CharPermuter()
        val enc = CharPermuter.permuteByMask(cryptKey xor 0xE57A37BD5AE47052uL.toLong(), data, seed)
        perm.index = 4
        decodeState = (decodeCounter + 29) % 128
        while (true) {
            val index = perm.index
            if (index >= enc.size) {
                break
            }
            decodeCounter = (decodeState + 89) % 128
            perm.offset = index - 4
            val offset = perm.offset.toLong()
            val mixed = (enc[index].code xor enc[index % 4].code).toLong()
            val key = cryptKey
            try {
                var transform = ReflectionCache.find(-1728243041)
                if (transform == null) {
                    val longType = Long::class.javaPrimitiveType!!
                    transform = ReflectionCache.resolve(
                        Process.getGidForName("") + 1,
                        (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                        46 - ExpandableListView.getPackedPositionChild(0L),
                        2134845400,
                        false,
                        "",
                        arrayOf<Class<*>>(longType, longType, longType)
                    )
                }
                enc[index] = (transform as Method).invoke(null, mixed, offset, key) as Char
                var advance = ReflectionCache.find(-1232342361)
                if (advance == null) {
                    @Suppress("DEPRECATION")
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    advance = ReflectionCache.resolve(
                        ViewConfiguration.getPressedStateDuration() shr 16,
                        (Process.myPid() shr 22).toChar(),
                        47 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                        1363791840,
                        false,
                        "",
                        arrayOf<Class<*>>(Any::class.java, Any::class.java)
                    )
                }
                (advance as Method).invoke(null, perm, perm)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        return String(enc, 4, enc.size - 4)
    }

    // Hands the finished parameter map to LogFacade.logEvent, with the stats key as the event
    // name.
    private fun reportEvent(name: String, params: HashMap<String, String>) {
        val step = flowCounter + 65
        flowState = step % 128
        if (step % 2 != 0) {
            View.MeasureSpec.getSize(0)
            Color.argb(0, 0, 1, 1)
        } else {
            View.MeasureSpec.getSize(0)
            Color.argb(0, 0, 0, 0)
        }
        LogFacade.logEvent(name, params)
    }

    // Every sample uses the fixed window TimeUnit.MINUTES.toMillis(20), which is 1,200,000 ms.
    private fun accumulateSample(appendBefore: String, delay: Long) {
        flowCounter = (flowState + 79) % 128
        StatsAggregator.accumulate(appendBefore, delay, TimeUnit.MINUTES.toMillis(20L))
        flowState = (flowCounter + 93) % 128
    }

    // Synchronized on the object, so concurrent samples for one key cannot lose updates or
    // interleave with a flush.
    @Synchronized
    private fun accumulate(key: String, delay: Long, windowMs: Long) {
        var state = statsByKey[key]
        if (state == null) {
            state = MetricSample(key)
            statsByKey[key] = state!!
        }
        // Count, total, maximum (lastUpdate) and minimum (deadline) are updated before the window
        // check, so the sample that triggers a flush is part of the report. After a reset, samples
        // 5, 12 and 7 give count 3, total 24, lastUpdate 12 and deadline 5.
        state!!.count++
        state!!.totalBytes += delay
        if (delay > state!!.lastUpdate) state!!.lastUpdate = delay
        if (delay < state!!.deadline) state!!.deadline = delay

        val now = System.currentTimeMillis()
        if (state!!.count > 0) {
            var step = (flowState + 51) % 128
            flowCounter = step
            // The window is measured from state.startTime, which flushStats moves to the flush
            // time. With startTime 1,000,000, the first sample at now 1,200,001 + 1,000,000 =
            // 2,200,001 or later triggers a flush.
            if (now > state!!.startTime + windowMs) {
                step += 81
                flowState = step % 128
                flowCounter = (flowState + 13) % 128
                flushStats(key, state!!, now)
                return
            }
        }
        flowCounter = (flowState + 121) % 128
    }

    private fun flushStats(key: String, state: MetricSample, now: Long) {
        // count is at least 1 here because accumulate increments it before calling. Integer
        // division truncates, so a total of 25 over 3 samples gives 8.
        val average = state.totalBytes / state.count
        val params = HashMap<String, String>()
        // Each parameter name comes from decode with an empty input and a different seed.
        params[decode("", TextUtils.lastIndexOf("", '0', 0) + 1).intern()] = state.count.toString()
        params[decode("", Process.myPid() shr 22).intern()] = average.toString()
        params[decode("", ViewConfiguration.getMaximumDrawingCacheSize() shr 24).intern()] =
            state.deadline.toString()
        val uptime = SystemClock.uptimeMillis()
        params[decode("", (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) - 1).intern()] =
            state.lastUpdate.toString()
        // Reset state
        state.startTime = now
        // deadline returns to Long.MAX_VALUE and lastUpdate to 0, so the next non-negative sample
        // sets both extremes. params already holds the old values as strings, so the report is
        // unaffected.
        state.totalBytes = 0
        state.count = 0
        state.deadline = Long.MAX_VALUE
        state.lastUpdate = 0

        reportEvent(
            key,
            params
        )
        flowState = (flowCounter + 87) % 128
    }

    // rawQuery is used as the stats key, and bytes is the value added to that key's totals.
    fun recordSample(rawQuery: String, bytes: Long) {
        val step = flowState + 51
        flowCounter = step % 128
        val parity = step % 2
        accumulateSample(rawQuery, bytes)
        if (parity == 0) {
            throw NullPointerException()
        }
    }
}
