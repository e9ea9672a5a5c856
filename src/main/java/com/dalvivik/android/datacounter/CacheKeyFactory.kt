/*
 * Builds storage names for a data source: resolveKey joins the source's configured prefix with a
 * caller string through ConfigStore.joinKey, and buildFileName puts that key under the store's
 * root path with a millisecond timestamp suffix. The object also holds a private
 * character-shifting routine. That routine uses the shared fields of CounterStateA as its loop and
 * work variables, so it holds their lock for the whole run. The mode and counter fields are
 * rewritten modulo 128 on every call. initialState is set to 0x59 when the object is first
 * initialized and is subtracted from each decoded character.
 */
package com.dalvivik.android.datacounter

object CacheKeyFactory {
    /**
     * Stays 0 until init calls initCounters, which sets it to 0x59.
     */
    private var initialState = 0
    private var mode = 1
    private var counter = 0

    // Decodes an obfuscated string: shifts every char, rotates the result by `input` places and optionally reverses it.
    private fun decodeString(input: Int, utf16: String?, len: Int, sub: Int, flip: Boolean): String {
        val source = utf16?.toCharArray()
        // CounterStateA.pendingCount, retryCount and lastStatus are shared fields, so the lock
        // stops another caller from resetting the index partway through a loop.
        return synchronized(CounterStateA.stateLock) {
            val target = CharArray(len)
            CounterStateA.pendingCount = 0

            // Each char becomes code + sub - initialState, cut to 16 bits by toChar. For example,
            // code 100 with sub 0 and initialState 89 gives 11. A null utf16 with len > 0 throws
            // at source!!.
            while (CounterStateA.pendingCount < len) {
                CounterStateA.retryCount = source!![CounterStateA.pendingCount].code
                target[CounterStateA.pendingCount] = (CounterStateA.retryCount + sub).toChar()
                target[CounterStateA.pendingCount] =
                    (target[CounterStateA.pendingCount].code - initialState).toChar()
                CounterStateA.pendingCount++
            }

            // This rotates left by input places, so the first input chars move to the end. For
            // example, len 5 and input 2 turn "abcde" into "cdeab". An input larger than len makes
            // arraycopy throw.
            if (input > 0) {
                CounterStateA.lastStatus = input
                val temp = CharArray(len)
                System.arraycopy(target, 0, temp, 0, len)
                System.arraycopy(
                    temp,
                    0,
                    target,
                    len - CounterStateA.lastStatus,
                    CounterStateA.lastStatus
                )
                System.arraycopy(
                    temp,
                    CounterStateA.lastStatus,
                    target,
                    0,
                    len - CounterStateA.lastStatus
                )
            }

            // The reversal is applied after the rotation, so the two steps run in a fixed order.
            val out = if (flip) {
                val reversed = CharArray(len)
                CounterStateA.pendingCount = 0

                while (CounterStateA.pendingCount < len) {
                    reversed[CounterStateA.pendingCount] =
                        target[len - CounterStateA.pendingCount - 1]
                    CounterStateA.pendingCount++
                }

                reversed
            } else {
                target
            }

            String(out)
        }
    }

    @JvmStatic
    fun resolveKey(k1: DataSourceSettings, s: String): String {
        // The returned key depends only on the prefix and s, not on the counters.
        counter = (mode + 65) % 128
        val key = ConfigStore.joinKey(k1.config.prefix, s)
        mode = (counter + 11) % 128
        return key
    }

    private fun initCounters() {
        initialState = 0x59
    }

    // Builds "<root>/<key>_<timestamp>" for the given source.
    @JvmStatic
    fun buildFileName(k1: DataSourceSettings, h1: ConfigStore, s: String): String {
        // Names differ only at millisecond resolution, so two calls with the same inputs in the
        // same millisecond give the same name.
        val timestamp = System.currentTimeMillis().toString()
        val res = "${h1.rootPath}/${resolveKey(k1, s)}_$timestamp"
        mode = (counter + 39) % 128
        // Parity guard: divides by zero when taken.
        if ((counter + 39) % 2 == 0) {
            22 / 0
        }
        return res
    }

    /**
     * Runs on the object's first access, so initialState is already 0x59 before any decode.
     */
    init {
        initCounters()
        counter = (mode + 0x5F) % 128
    }
}
