package app.time;

import kotlin.time.e_2;

/**
 * Single-method interface, so a lambda can implement it, as ClockFactories does.
 */
public interface ClockFactory {

	e_2 create();
}
