package passphrase

import android.os.SystemClock
import app.share.DispatchFunction2
import settings.ButtonIcon
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Thread-safe in-memory passphrase cache keyed by lower-case key fingerprint.
 *
 * The elapsed-realtime clock is captured when an entry is stored, so changes of the wall clock
 * do not affect how long an entry lives.
 */
object PassphraseCache {
    val entries = ConcurrentHashMap<String, Entry>()

    @Volatile
    var listener: DispatchFunction2? = null

    // Retrieve the cached passphrase for a key identified by its fingerprint.
    // Returns null if no passphrase is cached or the entry has expired.
    fun getPassphrase(fingerprint: String): String? {
        // Locale.ROOT keeps lower-casing independent of the device locale.
        val entry = entries[fingerprint.lowercase(Locale.ROOT)] ?: return null
        val remaining = if (ButtonIcon.isUnlimited()) {
            Long.MAX_VALUE
        } else {
            // For example, an entry stored at 10,000 ms with a 300 s timeout, read at 200,000 ms,
            // has 10,000 + 300,000 - 200,000 = 110,000 ms left.
            entry.storedAt + ButtonIcon.timeoutSeconds() * 1000L - SystemClock.elapsedRealtime()
        }
        // Expiry is checked only on read, where the stale entry is dropped.
        if (remaining <= 0L) {
            entries.remove(fingerprint.lowercase(Locale.ROOT), entry)
            return null
        }
        return entry.passphrase
    }

    // Store a passphrase for the supplied fingerprint. The expiry clock starts immediately.
    fun put(fingerprint: String, passphrase: String) {
        entries[fingerprint.lowercase(Locale.ROOT)] = Entry(
            passphrase = passphrase,
            storedAt = SystemClock.elapsedRealtime()
        )
        // Notify any registered listener; its failures are ignored.
        try {
            // The listener gets the fingerprint as passed, not lower-cased.
            listener?.invoke(fingerprint, passphrase)
        } catch (_: Exception) {
        }
    }

    // Remove the cached passphrase of one fingerprint.
    fun remove(fingerprint: String) {
        entries.remove(fingerprint.lowercase(Locale.ROOT))
    }

    // Clear all cached passphrases.
    fun clear() {
        entries.clear()
    }
}
