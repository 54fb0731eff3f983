/*
 * Mutable pairing of a work id with its WorkInfo state.
 */
package app.work

import androidx.work.WorkInfo

data class IdAndState(@JvmField var id: String, @JvmField var state: WorkInfo.State)
