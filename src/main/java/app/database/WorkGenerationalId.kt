package app.database

/**
 * Identifies a work spec together with its generation.
 */
data class WorkGenerationalId(@JvmField val workSpecId: String, @JvmField val generation: Int)
