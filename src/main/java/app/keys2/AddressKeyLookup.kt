/*
 * Resolves each address to a numeric key id through the service and collects the ids in address
 * order. Addresses without a usable id go into the missing list or the don't-use list that the
 * caller supplied. When an id is found, the entity's fingerprint is mapped to the cleaned address,
 * and putIfAbsent keeps the first address seen for a fingerprint. All three collections are
 * changed in place, so callers read them after invoke returns.
 */
package app.keys2

import app.dorlelor.TrustLevel
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ZaldaViaOpenPgpService
import java.util.ArrayList
import java.util.LinkedHashMap

class AddressKeyLookup(
    val addresses: Array<String>,
    val service: ZaldaViaOpenPgpService,
    val dontUseList: ArrayList<Any>,
    val missingList: ArrayList<Any>,
    val fingerprintMap: LinkedHashMap<Any, Any>
) {

    suspend operator fun invoke(): List<Long> {
        val collectedKeyIds = mutableListOf<Long>()
        val addressCount = addresses.size
        var addressIndex = 0
        while (addressIndex < addressCount) {
            var address = addresses[addressIndex]
            // Take the part between '<' and '>' if present, otherwise the trimmed input
            val cleanAddress = bc.l_2.R0(bc.l_2.O0(bc.l_2.M0(address, '<', address), '>')).toString()
            // If cleaning leaves an empty string, the original entry passed through R0 alone is
            // used instead.
            address = if (cleanAddress.length == 0) bc.l_2.R0(addresses[addressIndex]).toString() else cleanAddress

            val mapper = ZaldaViaOpenPgpService.findKeysByAddress(service, address)
            val keyEntity = hb.l_2.x0(mapper) as PGPKeyEntity?
            val keyId = if (keyEntity != null) {
                runCatching {
                    // The id is parsed as unsigned hex, so "FFFFFFFFFFFFFFFF" gives -1 instead of
                    // failing; text that is not valid hex becomes null and takes the else branch.
                    java.lang.Long.parseUnsignedLong(keyEntity.getLongKeyId(), 16)
                }.getOrNull()
            } else {
                null
            }
            if (keyId != null) {
                collectedKeyIds.add(keyId)
                if (keyEntity != null) {
                    fingerprintMap.putIfAbsent(keyEntity.getFingerprint(), address)
                }
            } else {
                val keys = service.keyDao().getKeysForAddress(address)
                when (computeStatus(keys).ordinal) {
                    // The missing list gets the raw array entry, while the don't-use list gets the
                    // cleaned address.
                    0 -> missingList.add(addresses[addressIndex])
                    1 -> dontUseList.add(address)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            addressIndex++
        }
        return collectedKeyIds
    }

    private fun computeStatus(keysForAddress: List<PGPKeyEntity>): KeyStatus {
        // DONT_USE is returned only for a non-revoked key marked DONT_USE; revoked keys and other
        // trust levels fall through to MISSING.
        if (keysForAddress.isEmpty()) return KeyStatus.MISSING
        for (key in keysForAddress) {
            if (!key.isRevoked() && key.getTrustLevel() == TrustLevel.DONT_USE) {
                return KeyStatus.DONT_USE
            }
        }
        return KeyStatus.MISSING
    }
}
