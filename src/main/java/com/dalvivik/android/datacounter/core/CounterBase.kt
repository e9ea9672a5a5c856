package com.dalvivik.android.datacounter.core

/**
 * Base of the counters that work on one account of a session.
 */
abstract class CounterBase(
    /** Account this counter works on */
    @JvmField val config: Account,
    /**
     * Session giving the context and the settings store
     */
    @JvmField val session: ContextBundle) {

    /**
     * Read from the options once, when the counter is built; later changes are not seen by this
     * instance.
     */
    @JvmField val limit = session.options.getLimit(config)
    @JvmField val interval = session.options.getInterval(config)


    abstract fun getStore() : Refreshable

    companion object {
        @JvmField
        var memoryCalls = 0

        @JvmField
        var lastTotalMemory = 0

        /** Total memory of the runtime, read again only once every 6416966 calls. */
        @JvmStatic
        fun totalMemory(): Int {
            val calls = memoryCalls
            // Only calls 0, 6416966, 12832932 and so on read the runtime again, so the first call
            // always does; all others return the cached value.
            val remainder = calls % 6416966
            memoryCalls = calls + 1
            if (remainder != 0) {
                return lastTotalMemory
            }
            // totalMemory is a Long byte count; toInt keeps only its low 32 bits.
            lastTotalMemory = Runtime.getRuntime().totalMemory().toInt()
            return lastTotalMemory
        }
    }
}
