package app.obleza

import app.keyring.TrustLevel
import com.zaldavia.android.provider.ZaldaViaOpenPgpService

/**
 * Resolves every user id in [addressesIn] to a key id. The lookup uses the address of a
 * `Name <local@host>` user id, or the whole trimmed user id when that part is empty.
 *
 * For a found key its long key id is returned and its fingerprint is mapped to the
 * address in [fingerprintMapIn]. Otherwise the address goes to [dontUseList] when a
 * non-revoked key for it is marked [TrustLevel.DONT_USE], and the raw user id goes to
 * [missingAddresses] in all other cases.
 */
internal suspend fun ZaldaViaOpenPgpService.AddressKeyLookup(
    addressesIn: Array<String?>,
    dontUseList: ArrayList<String>,
    missingAddresses: ArrayList<String>,
    fingerprintMapIn: LinkedHashMap<String, String>,
): List<Long> {
    val keyIds = mutableListOf<Long>()
    for (entry in addressesIn) {
        // A null entry throws here and stops the whole lookup.
        val uiString = entry!!
        val address = uiString.substringAfter('<', uiString).substringBefore('>').trim()
        val userAddress = address.ifEmpty { uiString.trim() }

        val cachedEntity = getKeyIdFromToken(userAddress).firstOrNull()
        // Parsed as unsigned hex, so "FFFFFFFFFFFFFFFF" becomes -1. An id that fails to parse
        // counts as not found.
        val cachedKeyId = cachedEntity?.let { runCatching { java.lang.Long.parseUnsignedLong(it.longKeyId, 16) }.getOrNull() }
        if (cachedKeyId != null) {
            keyIds.add(cachedKeyId)
            // For a fingerprint reached by several addresses, the first one is kept.
            cachedEntity?.let { entity ->
                fingerprintMapIn.putIfAbsent(entity.fingerprint, userAddress)
            }
            continue
        }

        // A non-revoked key marked DONT_USE refuses the address; anything else counts as missing.
        val keysForAddress = keyRepository().getKeysForAddress(userAddress)
        val trustState = if (keysForAddress.any { !it.isRevoked && it.trustLevel == TrustLevel.DONT_USE }) {
            TrustState.DONT_USE
        } else {
            TrustState.MISSING
        }
        when (trustState) {
            // The missing list gets the raw user id, while the refused list gets only the address.
            TrustState.MISSING -> missingAddresses.add(uiString)
            TrustState.DONT_USE -> dontUseList.add(userAddress)
        }
    }
    return keyIds
}
