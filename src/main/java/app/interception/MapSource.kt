package app.interception

/** A user property sent to the analytics sinks. */
interface MapSource
