package app.listener

/**
 * Listens to the data limit that DataLimitController keeps (the controller holds at most one).
 */
interface LimitListener
