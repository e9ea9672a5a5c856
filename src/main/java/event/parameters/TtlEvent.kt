package event.parameters

import kotlin.time.Duration

/** A [TrackedEvent] whose cooldown is given as a time to live: it is sent again only after [ttl]. */
public interface TtlEvent : TrackedEvent {
    public val ttl: Duration

    override val cooldown: Duration get() = ttl
}
