package event.parameters

import kotlin.time.Duration

/** An event sent at most once per [cooldown]; later ones within it are dropped. */
public interface TrackedEvent : Event, EventName {
    public val cooldown: Duration
}
