package app.time;

import Kc.a_2;

import kotlin.time.e_2;

public abstract class ClockFactories {

	private static final e_2 defaultClock() {
		return a_2.a_3.a.a();
	}

	/**
	 * Each create() call runs defaultClock() again; nothing is cached here.
	 */
	public static final ClockFactory defaultFactory() {
		return () -> defaultClock();
	}
}
