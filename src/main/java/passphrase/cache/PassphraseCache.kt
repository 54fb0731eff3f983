package passphrase.cache

import android.content.Context
import android.os.SystemClock
import app.cards.ui.ComposeScreens
import java.util.concurrent.ConcurrentHashMap

/**
 * Manages cached passphrases for keys.
 * Thread-safe implementation using ConcurrentHashMap.
 */
internal object PassphraseCache {
    /**
     * Keys are lowercased fingerprints, so lookups ignore case.
     */
    private val entries = ConcurrentHashMap<String, CachedPassphrase>()

    /** Notified after each stored passphrase; its failures are ignored. */
    @Volatile
    var listener: ((String, String) -> Unit)? = null

    /** The application context, set by ZaldaViaApp at start-up. */
    @Volatile
    var contextProvider: (() -> Context)? = null

    internal fun evict(fingerprint: String) {
        entries.remove(fingerprint.lowercase())
    }

    internal fun clearAll() {
        entries.clear()
    }

    /**
     * Returns null when nothing is cached or the entry has expired; expired entries are removed on
     * read.
     */
    internal fun getPassphrase(fingerprint: String): String? {
        val entry = entries[fingerprint.lowercase()] ?: return null
        val neverExpires = ComposeScreens.isSessionNeverExpires()

        val remaining =
            if (neverExpires) {
                Long.MAX_VALUE
            } else {
                val duration = ComposeScreens.sessionCacheDuration
                // Duration is in seconds: stored at 10000 ms with 60 s gives expiry at 70000; at
                // 75000 remainingMs is -5000, clamped to 0.
                val elapsed = duration * 1000L // ms
                val remainingMs = (entry.storedAt + elapsed) - SystemClock.elapsedRealtime()
                if (remainingMs < 0) 0L else remainingMs
            }

        // An entry with exactly zero time left counts as expired.
        if (remaining <= 0) {
            entries.remove(fingerprint.lowercase(), entry)
            return null
        }

        return entry.passphrase
    }

    /**
     * Store a passphrase for a specific key.
     * @param fingerprint The key fingerprint (case insensitive)
     * @param passphrase The passphrase to cache
     */
    internal fun store(
        fingerprint: String,
        passphrase: String,
    ) {
        // Overwrites any earlier entry and restarts its expiry.
        entries[fingerprint.lowercase()] =
            CachedPassphrase(
                passphrase = passphrase,
                storedAt = SystemClock.elapsedRealtime(),
            )

        // The listener gets the fingerprint in its original case; its exceptions leave the stored
        // entry in place.
        try {
            listener?.invoke(fingerprint, passphrase)
        } catch (_: Exception) {
        }
    }

    /** The names other callers use for [store], [evict] and [clearAll]. */
    internal fun put(fingerprint: String, passphrase: String) = store(fingerprint, passphrase)

    internal fun remove(fingerprint: String) = evict(fingerprint)

    internal fun clear() = clearAll()
}
