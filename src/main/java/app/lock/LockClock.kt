package app.lock

/**
 * Elapsed-time reading together with the boot id it was taken in.
 */
data class LockClock(val elapsedMs: Long, val bootId: String?)
