/*
 * Keeps operations waiting to run and their finished results in two concurrent maps keyed by op
 * key, each stamped with Timed. Every put, consume and take first evicts stale entries: pending
 * ops after ten minutes, results after five, deleting a FileSource result's file. consume and take
 * remove what they return, so a key yields its op or result once.
 */
package app.keys2

import android.os.SystemClock
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

object PendingOpCache {
    @JvmField val pendingOps = ConcurrentHashMap<String, Timed>()
    val timedOps = ConcurrentHashMap<String, Timed>()

    fun computeDigest(
        action: String,
        keyId: Long,
        armor: Boolean,
        filename: String?,
        recipientFingerprints: List<String>,
        inputBytes: ByteArray
    ): String {
        // Hashes the action, key id, armor flag, filename (empty when null), sorted recipients and
        // input with no separators, so recipient order does not change the 64-character hex
        // result.
        val md = MessageDigest.getInstance("SHA-256")
        md.update(action.toByteArray(Charsets.UTF_8))
        md.update(keyId.toString().toByteArray(Charsets.UTF_8))
        md.update(if (armor) 1.toByte() else 0.toByte())
        md.update((filename ?: "").toByteArray(Charsets.UTF_8))
        val sorted = recipientFingerprints.sorted()
        sorted.forEach { md.update(it.toByteArray(Charsets.UTF_8)) }
        md.update(inputBytes)
        return md.digest().joinToString("") { "%02x".format(it) }
    }

    fun put(pendingOp: PendingOp) {
        evictExpired()
        // The stamp is the insertion time, not the op's createdAt.
        pendingOps[pendingOp.opKey] = Timed(pendingOp, SystemClock.elapsedRealtime())
    }

    /** Takes the pending operation [opKey] out, so that only one activity runs it. */
    fun consume(opKey: String): PendingOp? {
        evictExpired()
        return pendingOps.remove(opKey)?.value as PendingOp?
    }

    fun take(opKey: String): OperationResult? {
        evictExpired()
        val timed = timedOps.remove(opKey) ?: return null
        return timed.value as OperationResult?
    }

    /** Drops the pending operation [opKey] (the caller cancelled); a result already stored stays. */
    @JvmStatic
    fun cancel(opKey: String) {
        pendingOps.remove(opKey)
    }

    /**
     * Clears both maps for the key.
     */
    fun remove(opKey: String) {
        pendingOps.remove(opKey)
        val timed = timedOps.remove(opKey)
        if (timed != null) {
            val result = timed.value as OperationResult?
            if (result is FileSource) {
                // A failed delete is ignored; the result is dropped anyway.
                runCatching { result.file.delete() }
            }
        }
    }

    fun evictExpired() {
        val now = SystemClock.elapsedRealtime()
        // Evict PendingOps inactive for more than 10 minutes
        pendingOps.entries.removeIf { now - it.value.at > 10 * 60 * 1000L }
        // Evict cached timed op results after 5 minutes and clean up temp files
        timedOps.entries.removeIf { entry ->
            if (now - entry.value.at > 5 * 60 * 1000L) {
                // runCatching also absorbs a value that is not an OperationResult; the entry is
                // removed either way.
                runCatching {
                    val result = entry.value.value as OperationResult
                    if (result is FileSource) result.file.delete()
                }
                true
            } else false
        }
    }
}
