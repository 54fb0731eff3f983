/*
 * Turns a boolean into a DataStore read result: kind 0 reads the state and pairs it with the flag,
 * while any other kind wraps the current data in a View tagged with its hash code and a version.
 */
package app.datastore

import kotlin.Pair

class BooleanResultLambda(
    private val store: DataStoreHolder,
    private val index: Int,
    private val kind: Int,
) : suspend (Boolean) -> Any {
    override suspend operator fun invoke(flag: Boolean): Any =
        if (kind == 0) {
            val result: SyncScope = try {
                DataStoreHolder.readState(store, flag)
            } catch (err: Throwable) {
                // Without the lock the last known version is used instead of asking the coordinator.
                val index = if (flag) store.coordinator().version()
                else this@BooleanResultLambda.index
                FailureResult(index, err)
            }
            Pair(result, flag)
        } else {
            val inner = store.readData()
            // A set flag takes the coordinator's current version; a clear one reuses the index
            // given at construction.
            val index = if (flag) store.coordinator().version()
            else this@BooleanResultLambda.index
            // Null data gets hash 0.
            View(inner, inner?.hashCode() ?: 0, index)
        }
}
