package app.time;

import kotlin.time.Clock;

/**
 * Single-method interface, so a lambda can implement it, as ClockFactories does.
 */
public interface ClockFactory {

	Clock create();
}
