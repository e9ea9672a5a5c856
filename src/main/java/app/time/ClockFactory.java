/*
 * Single-method source of an Instant, so a lambda can implement it.
 */
package app.time;

import kotlin.time.Instant;

public interface ClockFactory {

	Instant create();
}
