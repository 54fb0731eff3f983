/*
 * Keeps pending operations and their results in memory by operation key. Age is measured on the
 * elapsed-realtime clock against OPERATION_CACHE_TTL_MS. storeInfo records an operation, and
 * consume removes it. storeResult then replaces the pending entry with a result, which takeResult
 * removes once. Expired or discarded results have their data disposed: files are deleted and byte
 * arrays zeroed. computeDigest builds a hex SHA-256 key from the request's parameters.
 */
package app.obleza

import android.os.SystemClock
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

object OperationCache {
    private val infoCache = ConcurrentHashMap<String, Timed<PendingOperation>>()
    private val resultCache = ConcurrentHashMap<String, Timed<CacheKey>>()

    fun getInfo(opKey: String): PendingOperation? {
        evictExpired()
        return infoCache[opKey]?.value
    }

    fun storeInfo(info: PendingOperation) {
        evictExpired()
        // elapsedRealtime keeps counting through sleep and is unaffected by wall-clock changes, so
        // expiry is not skewed by the user changing the time.
        infoCache[info.opKey] = Timed(info, SystemClock.elapsedRealtime())
    }

    /** Takes the pending operation [opKey] out, so that only one activity runs it. */
    fun consume(opKey: String): PendingOperation? {
        evictExpired()
        return infoCache.remove(opKey)?.value
    }

    fun takeResult(opKey: String): CacheKey? {
        evictExpired()
        return resultCache.remove(opKey)?.value
    }

    fun storeResult(opKey: String, result: CacheKey) {
        // No expiry pass runs here, and the pending entry is dropped so it cannot be consumed
        // after its result exists.
        infoCache.remove(opKey)
        resultCache[opKey] = Timed(result, SystemClock.elapsedRealtime())
    }

    fun discard(opKey: String) {
        infoCache.remove(opKey)
        resultCache.remove(opKey)?.value?.deleteIfTemporary()
    }

    private fun evictExpired() {
        val now = SystemClock.elapsedRealtime()
        // The comparison is strictly greater, so an entry exactly at the TTL survives this pass.
        infoCache.entries.removeIf { now - it.value.at > OPERATION_CACHE_TTL_MS }
        resultCache.entries.removeIf {
            val expired = now - it.value.at > OPERATION_CACHE_TTL_MS
            if (expired) {
                // Expired results are disposed as they are removed, so nothing is left to be
                // deleted or zeroed later.
                it.value.value.deleteIfTemporary()
            }
            expired
        }
    }

    private fun CacheKey.deleteIfTemporary() {
        when (this) {
            is FileResult -> runCatching { file.delete() }
            is RawBytes -> bytes.fill(0)
        }
    }

    fun computeDigest(
        packageName: String,
        packageUid: Long,
        phishingCheck: Boolean,
        sessionKey: String?,
        header: List<String>,
        input: ByteArray
    ): String {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(packageName.toByteArray())
        digest.update(packageUid.toString().toByteArray())
        digest.update(if (phishingCheck) 1.toByte() else 0)
        digest.update((sessionKey ?: "").toByteArray())
        // Sorting makes the digest independent of the order of header entries.
        for (entry in header.sorted()) {
            digest.update((entry as String).toByteArray())
        }
        digest.update(input)
        // The 32 digest bytes become 64 lowercase hex characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

}
