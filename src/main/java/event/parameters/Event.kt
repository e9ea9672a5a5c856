package event.parameters

/** Anything that can be sent through the analytics pipeline. */
public interface Event {
    /** Returned by an interceptor to drop an event: no registration handles it. */
    public object Skipped : Event

    public companion object {
        public fun skipped(): Event = Skipped
    }
}
