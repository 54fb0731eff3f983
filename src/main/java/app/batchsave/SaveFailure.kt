/*
 * Save outcome carrying the throwable that made the save fail.
 */
package app.batchsave

data class Failed(val cause: Throwable) : SaveOutcome()
