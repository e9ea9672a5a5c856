/*
 * Supplies a clock factory whose create() returns the current system time on each call.
 */
package app.time;


import kotlin.time.Clock;
import kotlin.time.Instant;

public abstract class ClockFactories {

	private static final Instant defaultClock() {
		return Clock.System.INSTANCE.now();
	}

	public static final ClockFactory defaultFactory() {
		return () -> defaultClock();
	}
}
