/*
 * Runs a read, transform and write cycle on DataStoreImpl under the write file lock. It also
 * re-reads after a corruption, and does a versioned write that bumps the coordinator version
 * before writing and can refresh the in-memory cache.
 */
package datastore

import f5.WriteScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal suspend fun <T> DataStoreImpl<T>.updateData(
    transform: suspend (T) -> T,
    callerContext: CoroutineContext,
): T {
    val prevData = readDataOrHandleCorruption(hasWriteFileLock = true)
    val result = withContext(callerContext) {
        transform(prevData.value)
    }
    // The hash taken at read time is compared with the value's hash now, with null counting as 0;
    // a mismatch means the transform changed the old object in place.
    if ((prevData.value?.hashCode() ?: 0) != prevData.hashCode) {
        error(
            "Data in DataStore was mutated but DataStore is only compatible " +
                    "with Immutable types."
        )
    }
    // An equal result skips the write, so the version is not bumped.
    if (prevData.value != result) {
        writeData(result, updateCache = true)
    }
    return result
}

/**
 * Re-reads the data after a corruption was handled. When the file is still corrupt,
 * the recovered data is written back instead. Returns the data and its version.
 */
internal suspend fun <T> DataStoreImpl<T>.readOrRecover(recoveredData: T): Pair<T, Int> {
    var newData = recoveredData
    val version = try {
        // If this read throws, newData keeps recoveredData, and that value is written back.
        newData = readDataFromFileOrDefault()
        coordinator.getVersion()
    } catch (ex: CorruptionException) {
        writeData(newData, updateCache = true)
    }
    return newData to version
}

internal suspend fun <T> WriteScope<T>.writeVersioned(
    store: DataStoreImpl<T>,
    newData: T,
    updateCache: Boolean,
): Int {
    // The version is incremented before the write, so the cache entry carries the new version.
    val newVersion = store.coordinator.incrementAndGetVersion()
    writeData(newData)
    if (updateCache) {
        store.inMemoryCache.tryUpdate(Data(newData, newData.hashCode(), newVersion))
    }
    return newVersion
}
