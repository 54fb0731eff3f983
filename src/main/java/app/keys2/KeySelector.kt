/*
 * Matches requested 64-bit key ids, each parsed from the hex longKeyId, against stored keys. Only
 * keys that pass isUsableKey can match. selectKeys returns the matched keys deduplicated by
 * uppercase fingerprint, in request order, plus the ids that found no usable key.
 */
package app.keys2

import app.dorlelor.TrustLevel
import com.zaldavia.android.data.PGPKeyEntity

internal object KeySelector {
    fun isUsableKey(key: PGPKeyEntity, allowExpired: Boolean): Boolean = !key.isRevoked && key.deletedAt == null && key.trustLevel != TrustLevel.DONT_USE && (allowExpired || !key.isExpired) && parseLongKeyId(key) != null

    /**
     * parseUnsignedLong accepts ids above Long.MAX_VALUE, so "FFFFFFFFFFFFFFFF" becomes -1, and a
     * malformed or null id yields null.
     */
    fun parseLongKeyId(key: PGPKeyEntity): Long? = runCatching { java.lang.Long.parseUnsignedLong(key.longKeyId, 16) }.getOrNull()

    fun selectKeys(selected: LongArray, all: List<PGPKeyEntity>, allowExpired: Boolean): Selection {
        val usable = LinkedHashMap<String, PGPKeyEntity>()
        val missing = mutableListOf<Long>()
        selected.distinct().forEach { selectedId ->
            val match = all.firstOrNull { key -> parseLongKeyId(key)?.let { id -> id == selectedId && isUsableKey(key, allowExpired) } == true }
            if (match == null) {
                missing += selectedId
            } else {
                usable.putIfAbsent(match.fingerprint.uppercase(), match)
            }
        }
        return Selection(usable.values.toList(), missing)
    }
}
