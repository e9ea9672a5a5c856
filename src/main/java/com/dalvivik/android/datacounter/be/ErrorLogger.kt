/*
 * Routes logging calls to two optional handlers held in singleton fields: a LogHooks.Logger for
 * local entries and a LogHooks.EventReporter for remote events. setLogger and setRemoteLogger
 * install or clear them. Until a handler is set, the Logger-based methods skip their log call and
 * sendLogWithDefaults returns false. logError, logEvent and logWithTag all call the same
 * Logger.log and differ only in which argument slots carry the exception, message or data map,
 * while logException funnels into logError. sendLogWithDefaults applies a bitmask to its inputs
 * before the private sendLog makes the remote report.
 */
package com.dalvivik.android.datacounter.be

/**
 * Static facade that forwards log events and error reports to the installed handlers.
 */
object ErrorLogger {
    /**
     * Local sink for logError, logEvent and logWithTag; it is null until setLogger is called, and
     * passing null to setLogger detaches it again.
     */
    private var logger: LogHooks.Logger? = null

    /**
     * Remote sink read only by sendLog; while it is null, sendLog returns false and nothing is
     * reported.
     */
    private var remoteLogger: LogHooks.EventReporter? = null

    // Control-flow counters updated on each call
    private var lastState = 0
    private var nextState = 1
    private var tempState = 0
    private var initState = 1

    init {
        initState = 1
        init()
        initState = (tempState + 111) % 128
    }

    @JvmStatic
    internal fun init() {}

    /**
     * Send a log event remotely; false when no remote logger is set
     */
    private fun sendLog(
        func: String,
        min: String,
        max: String,
        errorCode: String?,
        backAction: String?,
        enableSuffix: Boolean,
        requirePing: HashMap<String, String>?
    ): Boolean {
        val i = nextState + 85
        lastState = i % 128
        // Reading the field once into a local keeps the null check and the report call on the same
        // instance even if setRemoteLogger swaps it in between.
        val reporter = remoteLogger
        if (i % 2 != 0) {
            41 / 0
        }
        if (reporter == null) {
            return false
        }
        val i1 = lastState + 5
        nextState = i1 % 128
        if (i1 % 2 == 0) {
            val result = reporter.report(func, min, max, null, backAction, enableSuffix, null) as Boolean
            54 / 0
            return result
        }
        // The reporter's result is cast to Boolean, so any other return type throws
        // ClassCastException. func, min, max, backAction and enableSuffix are forwarded, with null
        // in the fourth and seventh slots.
        return reporter.report(func, min, max, null, backAction, enableSuffix, null) as Boolean
    }

    /**
     * Send a log event with default values
     */
    @JvmStatic
    fun sendLogWithDefaults(
        func: String,
        min: String,
        max: String,
        errorCode: String?,
        skipErrorCheck: Boolean,
        behindMax: Int
    ): Boolean {
        var index = lastState
        nextState = (index + 111) % 128

        // Bit 0x10 drops errorCode, bit 0x20 clears skipErrorCheck
        val actualMax = if (behindMax and 0x10 != 0) null else errorCode
        var actualEnableSuffix = skipErrorCheck
        if (behindMax and 0x20 != 0) {
            index += 61
            nextState = index % 128
            actualEnableSuffix = false
        }

        // Example: behindMax 0x30 sets both bits, so backAction becomes null and enableSuffix
        // becomes false. behindMax 0 forwards errorCode as backAction and skipErrorCheck as
        // enableSuffix. Other bits have no effect here.
        return sendLog(
            func = func,
            min = min,
            max = max,
            errorCode = null,
            backAction = actualMax,
            enableSuffix = actualEnableSuffix,
            requirePing = null
        )
    }

    /**
     * Log an error with an exception
     */
    @JvmStatic
    fun logError(tag: String, exception: Throwable, message: String, dontAddHashGroup: Boolean) {
        val impl = logger
        if (impl != null) {
            lastState = (nextState + 17) % 128
            // The exception goes in the second slot and the message in the sixth, and the flag is
            // passed through unchanged; with no logger installed the call is skipped.
            impl.log(tag, exception, dontAddHashGroup, null, null, message)
            val i = nextState + 15
            lastState = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    /**
     * Log an event
     */
    @JvmStatic
    fun logEvent(tag: String, data: HashMap<String, String>) {
        lastState = (nextState + 121) % 128
        val impl = logger
        if (impl != null) {
            lastState = (nextState + 47) % 128
            // An event passes its data map in the fifth slot, with no exception or message and the
            // flag set to false.
            impl.log(tag, null, false, null, data, null)
            return
        }
        val i = nextState + 29
        lastState = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Log an exception with custom message
     */
    @JvmStatic
    fun logException(tag: String, exception: Throwable, message: String) {
        nextState = (lastState + 43) % 128
        // Always delegates with dontAddHashGroup false, so it does nothing through the logger when
        // none is set.
        logError(tag, exception, message, false)
        val i = lastState + 41
        nextState = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Log with simple string message
     */
    @JvmStatic
    fun logWithTag(tag: String, message: String) {
        lastState = (nextState + 79) % 128
        val impl = logger
        if (impl != null) {
            // A plain message travels in the fourth slot, separate from the sixth slot that
            // logError uses.
            impl.log(tag, null, false, message, null, null)
            val i = nextState + 113
            lastState = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return
        }
        val i = nextState + 7
        lastState = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Set the logger implementation
     */
    @JvmStatic
    fun setLogger(impl: LogHooks.Logger?) {
        val index = lastState
        logger = impl
        nextState = (index + 9) % 128
    }

    /**
     * Set the remote logger implementation
     */
    @JvmStatic
    fun setRemoteLogger(impl: LogHooks.EventReporter?) {
        val i = lastState + 75
        nextState = i % 128
        val i1 = i % 2
        remoteLogger = impl
        if (i1 == 0) {
            throw NullPointerException()
        }
    }
}
