package app.keys2

/**
 * Pairs a cached value with the elapsed-realtime millis it was stored.
 */
data class Timed(val value: Any?, val at: Long)
