/*
 * Pairs a work spec id with its generation; equality compares both.
 */
package app.work

data class WorkGenerationalId(
    @JvmField val workSpecId: String,
    @JvmField val generation: Int,
)
