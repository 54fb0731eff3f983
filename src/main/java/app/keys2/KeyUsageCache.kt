/*
 * Remembers the key ids last stored for a package and recipient set, under a normalized composite
 * key and also under the package name alone. Entries expire after a fixed age, and both mutating
 * methods are synchronized on the instance.
 */
package app.keys2

import app.keys.ElapsedClock

internal class KeyUsageCache {
    private val clock: () -> Long = ElapsedClock(7)

    private val cache = hashMapOf<String, TimestampedIds>()
    private val byName = hashMapOf<String, TimestampedIds>()

    companion object {
        val shared = KeyUsageCache()

        fun cacheKey(packageName: String, recipientNames: ArrayList<String>): String {
            // Addresses are extracted, lowercased, deduplicated and sorted, so ["B <b@x>", "a@x"]
            // for package p becomes p, a@x and b@x joined by NUL characters.
            val names = recipientNames.map { it.substringAfter('<').substringBefore('>').trim().ifEmpty { it.trim() }.lowercase() }
                .toSortedSet().joinToString("\u0000")
            return "$packageName\u0000$names"
        }
    }

    @Synchronized
    fun store(packageName: String, recipientNames: ArrayList<String>, keyIds: LongArray) {
        if (recipientNames.isEmpty() || keyIds.isEmpty()) return
        // The array is copied, so later changes by the caller don't alter the stored ids.
        val entry = TimestampedIds(keyIds.copyOf(), clock())
        cache[cacheKey(packageName, recipientNames)] = entry
        byName[packageName] = entry
    }

    private val ttlMs = 1_800_000L // 30 minutes

    @Synchronized
    fun evictExpired() {
        val cutoff = clock() - ttlMs
        // An entry stored 31 minutes ago falls before the cutoff and is dropped from both maps.
        cache.values.removeAll { it.timestamp < cutoff }
        byName.values.removeAll { it.timestamp < cutoff }
    }
}
