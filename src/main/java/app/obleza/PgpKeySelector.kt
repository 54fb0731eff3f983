/*
 * Matches requested key IDs to local PGP keys. A key qualifies if it is not revoked, deleted or
 * DONT_USE, is unexpired unless allowed, and has a parseable hex ID.
 */
package app.obleza

import app.keyring.TrustLevel
import com.zaldavia.android.data.PGPKeyEntity
import java.util.Locale

internal object PgpKeySelector {
    fun isUsable(key: PGPKeyEntity, allowExpired: Boolean): Boolean {
        if (key.isRevoked || key.deletedAt != null || key.trustLevel == TrustLevel.DONT_USE) return false
        if (!allowExpired && key.isExpired) return false
        return parseKeyId(key) != null
    }

    /**
     * Parses as unsigned, so IDs with the top bit set still fit. Malformed text yields null.
     */
    fun parseKeyId(key: PGPKeyEntity): Long? =
        runCatching { java.lang.Long.parseUnsignedLong(key.longKeyId, 16) }.getOrNull()

    fun selectKeys(
        selectedKeyIds: LongArray,
        localKeys: List<PGPKeyEntity>,
        allowExpired: Boolean
    ): Selection {
        val selectedFingerprints = LinkedHashMap<String, PGPKeyEntity>()
        val missingSelectedKeyIds = mutableListOf<Long>()
        // Each ID is handled once, and IDs with no usable key are listed as missing. Two IDs
        // reaching one fingerprint keep only the first key, in request order.
        for (keyId in selectedKeyIds.distinct()) {
            val key = localKeys.firstOrNull { parseKeyId(it) == keyId && isUsable(it, allowExpired) }
            if (key == null) {
                missingSelectedKeyIds += keyId
            } else {
                selectedFingerprints.putIfAbsent(key.fingerprint.uppercase(Locale.ROOT), key)
            }
        }
        return Selection(selectedFingerprints.values.toList(), missingSelectedKeyIds)
    }
}
