package app.time;

import kotlin.time.Clock;

public abstract class ClockFactories {

	private static final Clock defaultClock() {
		return Clock.System.INSTANCE;
	}

	/**
	 * Each create() call runs defaultClock() again; nothing is cached here.
	 */
	public static final ClockFactory defaultFactory() {
		return () -> defaultClock();
	}
}
