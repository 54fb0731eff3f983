package app.database

import work.WorkState

/** A wrapper class for Work ID and State.  */
data class IdAndState(@JvmField var id: String, @JvmField var state: WorkState)
