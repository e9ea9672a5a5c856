package logging

import timber.log.Timber

/**
 * The app's logging facade over Timber. Callers use several names for each level (d/debug/logDebug/log,
 * i/info, w/warn/warning, e/error/exception/logError/logException...); all of them write to the
 * Timber trees planted at start-up. [tag] gives a logger whose lines carry a fixed tag.
 */
object Logger {
    /** The facade itself, for callers that go through an instance. */
    @JvmStatic
    val instance: Logger get() = this

    @JvmStatic
    val logger: Logger get() = this

    @JvmStatic
    val tree: Logger get() = this

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic fun v(message: String, vararg args: Any?) = Timber.v(message, *args)
    @JvmStatic fun verbose(message: String, vararg args: Any?) = Timber.v(message, *args)
    @JvmStatic fun trace(message: String, vararg args: Any?) = Timber.v(message, *args)

    @JvmStatic fun d(message: String, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun d(t: Throwable?, message: String, vararg args: Any?) = Timber.d(t, message, *args)
    @JvmStatic fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun debug(t: Throwable?, message: String, vararg args: Any?) = Timber.d(t, message, *args)
    @JvmStatic fun logDebug(message: String, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic fun i(message: String, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun info(message: String, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun info(t: Throwable?, message: String, vararg args: Any?) = Timber.i(t, message, *args)

    @JvmStatic fun w(message: String, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun w(t: Throwable?, message: String, vararg args: Any?) = Timber.w(t, message, *args)
    @JvmStatic fun w(t: Throwable) = Timber.w(t)
    @JvmStatic fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun warn(t: Throwable?, message: String, vararg args: Any?) = Timber.w(t, message, *args)
    @JvmStatic fun warn(t: Throwable) = Timber.w(t)
    @JvmStatic fun warning(message: String, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun warning(t: Throwable?, message: String, vararg args: Any?) = Timber.w(t, message, *args)

    @JvmStatic fun e(message: String, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun e(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun e(t: Throwable) = Timber.e(t)
    @JvmStatic fun error(message: String, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun error(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun error(t: Throwable) = Timber.e(t)
    @JvmStatic fun exception(t: Throwable) = Timber.e(t)
    @JvmStatic fun logError(t: Throwable) = Timber.e(t)
    @JvmStatic fun logError(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun logException(t: Throwable) = Timber.e(t)
    @JvmStatic fun logExceptionWithMessage(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)

    /** A logger whose lines all carry [tag]. */
    class Tagged(private val tag: String) {
        fun verbose(message: String, vararg args: Any?) = Timber.tag(tag).v(message, *args)
        fun debug(message: String, vararg args: Any?) = Timber.tag(tag).d(message, *args)
        fun info(message: String, vararg args: Any?) = Timber.tag(tag).i(message, *args)
        fun warn(message: String, vararg args: Any?) = Timber.tag(tag).w(message, *args)
        fun warn(t: Throwable?, message: String, vararg args: Any?) = Timber.tag(tag).w(t, message, *args)
        fun error(message: String, vararg args: Any?) = Timber.tag(tag).e(message, *args)
        fun error(t: Throwable?, message: String, vararg args: Any?) = Timber.tag(tag).e(t, message, *args)
    }
}
