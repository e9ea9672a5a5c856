package com.dalvivik.android.datacounter.core

import android.os.Process
import android.os.SystemClock
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.jvm.functions.Function1

/**
 * Callback holder that checks the usage of the account of a [CounterBase]
 */
class UsageCheckTask(counter: CounterBase) : AbstractCallbackHolder(counter.session, ReflectiveDecoder.cachedEntry,  UsageCheckCallback(counter)) {
	/**
	 * Fetched once at construction, but handleResponse asks the owner for its store again before
	 * refreshing.
	 */
	private val store : Refreshable = counter.getStore()

	override fun getStore(): Refreshable {
		return store
	}

	private class UsageCheckCallback(private val owner: CounterBase) : Function1<String, Unit> {

		/**
		 * Skips work until the stored expiry has passed; then it stores a new expiry, saves the
		 * response and refreshes the store. Any Exception is logged and not rethrown.
		 */
		private fun handleResponse(usageJsonString: String) {
			branchCounter = (branchState + 37) % 128
			try {
				val context = owner.session.context
				// The shared AppSettings is created from the session context on first use.
				if (AppSettings.instance == null) {
					AppSettings.instance = AppSettings(context)
					branchCounter = (branchState + 31) % 128
				}
				val settings = AppSettings.instance!!
				val args = arrayOf<Any?>(settings, owner.config.id())
				val first = SettingsStore.Tokens.next()
				val second = SettingsStore.Tokens.next()
				// The result is compared with System.currentTimeMillis, so it is an epoch time in
				// milliseconds.
				val expiresInMillis = AppSettings.call(first, 1065668342, SettingsStore.Tokens.next(), -1065668341, second, args, SettingsStore.Tokens.next()) as Long

				// Not expired yet: nothing to do
				if (System.currentTimeMillis() < expiresInMillis) {
					return
				}

				val task = TaskScheduler.getRemainingTimeMillis(owner.session, ReflectiveDecoder.cachedEntry.id(), owner.session.options.getLimit(owner.config))
				val interval = owner.session.options.getInterval(owner.config)
				// A remaining time of 0 falls back to the interval: with interval 3600000 at now
				// 1000, the next expiry is 3601000. Otherwise it is now plus the remaining time.
				val nextExpiry = if (task == 0L) System.currentTimeMillis() + interval else task + System.currentTimeMillis()
				val currentContext = owner.session.context
				if (AppSettings.instance == null) {
					AppSettings.instance = AppSettings(currentContext)
					branchState = (branchCounter + 45) % 128
				}
				// The expiry is saved before the insert, so it has already moved if the insert
				// throws.
				AppSettings.instance!!.setExpiry(owner.config, nextExpiry)
				LocalDatabase.getInstance(owner.session.context).responseDao().insert(usageJsonString)

				// Reached only after the insert succeeded.
				owner.getStore().refresh()

			} catch (e: Exception) {
				// Only Exception is caught; other Throwables pass to the caller.
				val eventStore = EventStore.factory.get()
				val messageOut = arrayOfNulls<Any>(1)
				// getMode(0) is 0, so 21 of the 24 decoded chars are kept.
				decode(intArrayOf(-60285498, 1745759958, 1650904200, 1086965628, 89945493, -721431556, -421017249, 177413376,
						-802469279, 2088686772, -552077796, 951220117), View.MeasureSpec.getMode(0) + 21, messageOut)
				val message = (messageOut[0] as String).intern()
				val tagOut = arrayOfNulls<Any>(1)
				// combineMeasuredStates(0, 0) is 0, so 6 of the 8 decoded chars are kept.
				decode(intArrayOf(-846772140, -1290016061, 1079616796, 1775682936), View.combineMeasuredStates(0, 0) + 6, tagOut)
				EventStore.logError(eventStore, message, e, (tagOut[0] as String).intern())
				Filler()
				ViewConfiguration.getScrollBarSize()
			}
		}

		override fun invoke(usageJsonString: String) {
			val next = branchCounter + 33
			branchState = next % 128
			val parity = next % 2
			handleResponse(usageJsonString)
			if (parity == 0) {
				val unreachable = 38 / 0
			}
			val step = branchState + 79
			branchCounter = step % 128
			if (step % 2 != 0) {
				val unreachable = 25 / 0
			}
		}

		companion object {
			private var branchCounter = 0
			private var branchState = 1
			private var decodeBase = 0
			private var decodeState = 1
			private var keyData: IntArray? = intArrayOf(1318365375, 1165004652, -2095034710, -234738713, -1184622232, -494090212, -1926832852,
					1560431335, 1504344902, -1337766664, 1779214049, -1399577457, -1480241784, -2086609610, 381550569,
					1901628907, -1408877387, 172434027)

			/** Decodes [data] into a string of [length] characters and stores it in out[0]. */
			private fun decode(data: IntArray, length: Int, out: Array<Any?>) {
				val state = BlockState()
				val block = CharArray(4)
				// Each pass writes four chars starting at index * 2, so data.size must be even and
				// length at most data.size * 2.
				val chars = CharArray(data.size * 2)
				val intType = Int::class.java

				// Only the size of this mapping is used; roundKeys is filled from the second
				// mapping below.
				var keys = keyData
				if (keys != null) {
					val mapped = IntArray(keys.size)
					for (i in keys.indices) {
						val value = keys[i]
						mapped[i] = try {
							var method = MethodCache.find(1752985949)
							if (method == null) {
								val cpuTime = Process.getElapsedCpuTime()
								val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
								val cpuTime2 = Process.getElapsedCpuTime()
								method = MethodCache.load(1 - cpuTime.compareTo(0L),
										(if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
										cpuTime2.compareTo(0L) + 46, -1883354086,
										false, "e", arrayOf<Class<*>>(intType))
							}
							(method as Method).invoke(null, value) as Int
						} catch (e: Throwable) {
							// Rethrows the cause, so an InvocationTargetException is unwrapped to
							// what the invoked method threw.
							throw e.cause ?: e
						}
					}
					keys = mapped
				}
				val keyCount = keys!!.size
				val roundKeys = IntArray(keyCount)

				var source = keyData
				if (source != null) {
					val mapped = IntArray(source.size)
					for (i in source.indices) {
						val value = source[i]
						mapped[i] = try {
							var method = MethodCache.find(1752985949)
							if (method == null) {
								val cpuTime = Process.getElapsedCpuTime()
								val first = 1 - cpuTime.compareTo(0L)
								val second = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
								val elapsedRealtime = SystemClock.elapsedRealtime()
								method = MethodCache.load(first, second, elapsedRealtime.compareTo(0L) + 46,
										-1883354086, false, "e", arrayOf<Class<*>>(intType))
							}
							(method as Method).invoke(null, value) as Int
						} catch (e: Throwable) {
							throw e.cause ?: e
						}
					}
					source = mapped
				}
				// The rounds use roundKeys[0] to [17], so at least 18 keys are needed; keyData has
				// 18.
				System.arraycopy(source!!, 0, roundKeys, 0, keyCount)

				state.index = 0
				decodeState = (decodeBase + 83) % 128
				while (state.index < data.size) {
					decodeState = (decodeBase + 27) % 128
					val position = state.index
					val first = data[position]
					block[0] = (first shr 16).toChar()
					block[1] = first.toChar()
					block[2] = (data[position + 1] shr 16).toChar()
					block[3] = data[position + 1].toChar()
					// Joining the 16-bit halves gives back exactly data[position] and
					// data[position + 1].
					state.left = (block[0].code shl 16) + block[1].code
					state.right = (block[2].code shl 16) + block[3].code
					BlockState.swapKeys(roundKeys)
					// Sixteen rounds: left is XORed with a round key, combined through the
					// reflective call, and the halves are swapped.
					for (round in 0 until 16) {
						state.left = state.left xor roundKeys[round]
						val mixed = BlockState.mix(state.left)
						val result = try {
							var method = MethodCache.find(2029403820)
							if (method == null) {
								val pidPart = Process.myPid() shr 22
								val cpuTime = Process.getElapsedCpuTime()
								method = MethodCache.load(pidPart,
										(1 - cpuTime.compareTo(0L)).toChar(),
										47 - (ViewConfiguration.getLongPressTimeout() shr 16), -1623981077, false,
										"f", arrayOf<Class<*>>(Any::class.java, intType, Any::class.java, Any::class.java))
							}
							(method as Method).invoke(null, state, mixed, state, state) as Int
						} catch (e: Throwable) {
							throw e.cause ?: e
						}
						state.left = state.right
						state.right = result
					}
					val lastLeft = state.left
					val lastRight = state.right
					// Keys 16 and 17 are applied last, with the halves exchanged.
					val newRight = lastLeft xor roundKeys[16]
					state.right = newRight
					val newLeft = lastRight xor roundKeys[17]
					state.left = newLeft
					// ushr splits each int into unsigned 16-bit halves for the chars.
					block[0] = (newLeft ushr 16).toChar()
					block[1] = newLeft.toChar()
					block[2] = (newRight ushr 16).toChar()
					block[3] = newRight.toChar()
					BlockState.swapKeys(roundKeys)
					val offset = state.index
					chars[offset * 2] = block[0]
					chars[offset * 2 + 1] = block[1]
					chars[offset * 2 + 2] = block[2]
					chars[offset * 2 + 3] = block[3]
					// The loop ends only if this call advances state.index.
					try {
						var method = MethodCache.find(1974258092)
						if (method == null) {
							val cpuTime = Process.getElapsedCpuTime()
							method = MethodCache.load(1 - cpuTime.compareTo(0L),
									KeyEvent.getDeadChar(0, 0).toChar(), KeyEvent.getDeadChar(0, 0) + 47, -1838222101,
									false, "i", arrayOf<Class<*>>(Any::class.java, Any::class.java))
						}
						(method as Method).invoke(null, state, state)
					} catch (e: Throwable) {
						throw e.cause ?: e
					}
				}
				out[0] = String(chars, 0, length)
			}
		}
	}
}
