package com.dalvivik.android.datacounter.core

import java.util.Random

/**
 * Prepares the executor, then runs the action.
 */
internal class RetryAction(
		private val owner: Executor2,
		private val action: () -> Unit
) : () -> Unit {
	/**
	 * prepare always runs first; if it throws, the action is skipped.
	 */
	override fun invoke() {
		owner.prepare()
		action()
	}

	companion object {
		@JvmField
		var randomCalls = 0

		@JvmField
		var lastRandom = 0

		/** Random value, drawn again only once every 9946133 calls. */
		@JvmStatic
		fun nextRandom(): Int {
			val calls = randomCalls
			// Only every 9946133rd call, starting with the first, draws a new value.
			val remainder = calls % 9946133
			randomCalls = calls + 1
			if (remainder != 0) {
				return lastRandom
			}
			lastRandom = Random().nextInt()
			return lastRandom
		}
	}
}
