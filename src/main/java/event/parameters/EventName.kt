package event.parameters

/** An event known by its name (its text is its string form). */
public interface EventName
