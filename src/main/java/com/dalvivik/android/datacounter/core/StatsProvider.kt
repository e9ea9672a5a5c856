package com.dalvivik.android.datacounter.core

import android.content.Context
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Source that reports the stored stats entries
 */
class StatsProvider(
		private val session: ContextBundle,
		private val context: Context
) : BaseSource(DefaultsLoader(session), session.options) {
	override fun sourceName(): String {
		val next = branchCounter + 125
		branchState = next % 128
		if (next % 2 != 0) {
			SourceConfig.App.STATS.account().name()
			throw NullPointerException()
		}
		val name = SourceConfig.App.STATS.account().name()
		branchCounter = (branchState + 11) % 128
		return name
	}

	override fun createPayload(): JsonMapList {
		val collection: MutableCollection<JsonStatsMap> = ArrayList()
		val result = JsonStatsMap()
		// Gives the stored entries and the paths of the files they were read from.
		val (entries, paths) = EventStore.factory.get().readAllEntries()

		val keyOut = arrayOfNulls<Any>(1)
		// The decoded key has as many chars as the text, here one.
		decode("\u8fa6", 63781 - (ViewConfiguration.getWindowTouchSlop() shr 8), keyOut)
		result.put((keyOut[0] as String).intern(), entries)

		// The files read above are deleted before the payload is returned.
		EventStore.factory.get().deleteFiles(paths)
		EventSender.logCount(SourceConfig.App.STATS.account().name(), entries.size)
		collection.add(result)
		val payload = JsonMapList(collection)
		branchState = (branchCounter + 119) % 128
		return payload
	}

	companion object {
		private const val streamKey = 29256930099859753L
		private var branchState = 0
		private var branchCounter = 1
		private var decodeCounter = 0
		private var decodeState = 1

		/** Decodes [text] with [seed] and stores the result in out[0]. */
		private fun decode(text: String, seed: Int, out: Array<Any?>) {
			decodeState = (decodeCounter + 33) % 128
			val source = text.toCharArray()
			val state = StreamState()
			state.key = seed
			val length = source.size
			val values = LongArray(length)
			state.index = 0
			while (state.index < source.size) {
				decodeState = (decodeCounter + 59) % 128
				val position = state.index
				val character = source[position]
				val mixed = try {
					var method = MethodCache.find(949213559)
					if (method == null) {
						method = MethodCache.load(Process.myTid() shr 22, KeyEvent.keyCodeFromString("").toChar(),
								(ViewConfiguration.getTapTimeout() shr 16) + 47, -548281296, false, "k",
								arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java))
					}
					(method as Method).invoke(null, character.code, state, state) as Long
				} catch (e: Throwable) {
					throw e.cause ?: e
				}
				// 0xa37a213b68229eea as a signed long
				values[position] = mixed xor (streamKey xor -0x5c85dec497dd6116L)
				// The loop ends only if this call advances state.index.
				try {
					var method = MethodCache.find(-1473415760)
					if (method == null) {
						val mode = View.MeasureSpec.getMode(0)
						val second = (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()
						val threadTime = SystemClock.currentThreadTimeMillis()
						method = MethodCache.load(mode, second, threadTime.compareTo(-1L) + 46,
								1341081847, false, "m", arrayOf<Class<*>>(Any::class.java, Any::class.java))
					}
					(method as Method).invoke(null, state, state)
				} catch (e: Throwable) {
					throw e.cause ?: e
				}
			}
			val chars = CharArray(length)
			state.index = 0
			decodeState = (decodeCounter + 85) % 128
			while (state.index < source.size) {
				decodeCounter = (decodeState + 27) % 128
				val position = state.index
				// toInt().toChar() keeps only the low 16 bits of each value.
				chars[position] = values[position].toInt().toChar()
				try {
					var method = MethodCache.find(-1473415760)
					if (method == null) {
						val offset = TextUtils.getOffsetAfter("", 0)
						val second = ExpandableListView.getPackedPositionType(0L).toChar()
						val elapsedRealtime = SystemClock.elapsedRealtime()
						method = MethodCache.load(offset, second, 48 - elapsedRealtime.compareTo(0L), 1341081847,
								false, "m", arrayOf<Class<*>>(Any::class.java, Any::class.java))
					}
					(method as Method).invoke(null, state, state)
				} catch (e: Throwable) {
					throw e.cause ?: e
				}
			}
			out[0] = String(chars)
		}
	}
}
