package app.datastore

import app.decrypt.PgpKeyTaskContinuation
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/** Reads the stored data and its version; if the read is corrupt, writes [store]'s current value instead. */
internal suspend fun DataStoreHolder.editIndex(store: Ref.ObjectRef<Any?>, index: Ref.IntRef) {
    try {
        store.element = readData()
        index.element = (versionTracker().currentVersion() as Number).toInt()
    } catch (e: DataCorruptionException) {
        index.element = (writeData(store.element, true) as Number).toInt()
    }
}

/** Runs [block] on [context] against the current data and writes the result back when it differs. */
internal suspend fun DataStoreHolder.editItem(context: CoroutineContext, block: suspend (SequencedVersionedItem) -> Any?): Any? {
    val oldBundle = readDataAndCache(true)
    val pair = PgpKeyTaskContinuation(block, oldBundle, null)
    val newValue = withContext(context, pair)
    val current = oldBundle.value
    if ((current?.hashCode() ?: 0) != oldBundle.valueHash) {
        throw IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
    }
    if (oldBundle.value != newValue) {
        writeData(newValue, true)
    }
    return newValue
}
