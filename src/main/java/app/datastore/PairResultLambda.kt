/*
 * Runs one of two suspend actions, chosen by the constructor used. The DataStoreHolder form reads
 * the state with the flag set and pairs the result with true. The ComposeStateHolder form builds a
 * producer and collector over the holder, passes them to a Compose helper and returns Unit.
 */
package app.datastore

import app.compose.ComposeStateHolder
import app.compose.StateCollectLambda
import app.compose.StateProducerLambda
import kotlin.Pair

/**
 * The kind set here decides how invoke casts store and keys back, so each public constructor must
 * pass matching types.
 */
class PairResultLambda private constructor(
    private val kind: Int,
    private val store: Any,
    private val keys: Any?,
) : suspend () -> Any {

    constructor(store: DataStoreHolder) : this(0, store, null)

    constructor(keys: ComposeStateHolder, store: Function3<Any?, Any?, Any?, Any?>) : this(1, store, keys)

    override suspend operator fun invoke(): Any =
        if (kind == 0) {
            val dataStore = store as DataStoreHolder
            val result: SyncScope = try {
                DataStoreHolder.readState(dataStore, true)
            } catch (err: Throwable) {
                // A failed read carries the coordinator's latest version.
                FailureResult(dataStore.coordinator().version(), err)
            }
            Pair(result, true)
        } else {
            val holder = keys as ComposeStateHolder
            val producer = StateProducerLambda(holder, 0)
            val collector = StateCollectLambda(store as Function3<Any?, Any?, Any?, Any?>, holder, null, 0)
            androidx.compose.material3.internal.a_2.a(producer, collector)
            Unit
        }
}
