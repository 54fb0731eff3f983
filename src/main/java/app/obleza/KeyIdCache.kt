/*
 * Caches a copy of the key ids seen for a fingerprint and set of addresses, with the time stored,
 * in two maps: one keyed by fingerprint plus addresses, one by fingerprint alone. put writes the
 * same entry object into both maps, and evictStale prunes each map by age. Both methods are
 * synchronized on the object, so the two maps change together.
 */
package app.obleza

import java.util.HashMap
import java.util.Locale

object KeyIdCache {
    private val clock = { System.currentTimeMillis() }
    private val entriesByKeyIds: MutableMap<String, Entry> = HashMap()
    private val entriesByFingerprint: MutableMap<String, Entry> = HashMap()

    @Synchronized
    fun put(fingerprint: String, emails: ArrayList<String>, keyIds: LongArray) {
        // An empty address list or an empty id array stores nothing.
        if (emails.isEmpty() || keyIds.isEmpty()) return
        // The ids are copied, so later changes to the caller's array do not reach the cached
        // entry.
        val entry = Entry(keyIds.copyOf(), clock())
        entriesByKeyIds[cacheKey(fingerprint, emails)] = entry
        entriesByFingerprint[fingerprint] = entry
    }

    private fun cacheKey(fingerprint: String, emails: ArrayList<String>): String {
        val normalized = emails.map { email ->
            email
                .substringAfter('<', email)
                .substringBefore('>')
                .trim()
                .ifEmpty { email.trim() }
                .lowercase(Locale.ROOT)
        }
        return "$fingerprint\u0000${ua.l_2.l0(ua.l_2.P(normalized)).joinToString("\u0000")}"
    }

    @Synchronized
    fun evictStale() {
        // Entries older than 30 minutes are dropped
        val cutoff = clock() - 1800000L
        entriesByKeyIds.values.removeIf { it.at < cutoff }
        entriesByFingerprint.values.removeIf { it.at < cutoff }
    }

}
