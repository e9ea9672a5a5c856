package xa

/**
 * Schedules the periodic refresh of the home-screen widgets. Widgets, the boot receiver and the
 * application call it; [scheduleNext] is also called after each alarm-driven update.
 */
interface AlarmScheduler {
    /** Starts the periodic updates; by default the next alarm is set. */
    fun schedule() = scheduleNext()

    /** Sets the alarm for the next update at the interval chosen in the settings. */
    fun scheduleNext()

    /** Cancels the pending update and schedules it again from now. */
    fun reschedule()

    /** Stops the periodic updates. */
    fun cancel()
}
