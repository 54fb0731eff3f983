/*
 * Resolves recipients, given as key ids and as addresses, into stored public key rings, and fills
 * the caller's collections. keyRings and labels are filled per fingerprint, and the unusable or
 * unresolved recipients are listed separately. Key ids are handled first, and labels uses
 * putIfAbsent, so an id label wins over an address label for the same fingerprint. The function
 * returns Unit only when emails is non-null, and null otherwise, even if ids were processed.
 */
package app.obleza

import app.keyring.TrustLevel
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ZaldaViaOpenPgpService
import org.bouncycastle.openpgp.PGPPublicKeyRing
import java.util.LinkedHashMap
import java.util.Locale

internal suspend fun ZaldaViaOpenPgpService.resolveKeyLabels(
    acceptedKeys: LongArray?,
    emails: Array<String>?,
    dontUseKeyEmails: ArrayList<String>,
    keyRings: LinkedHashMap<String, PGPPublicKeyRing>,
    labels: LinkedHashMap<String, String>,
    missingKeyIdLabels: ArrayList<String>,
    emailsWithoutKeys: ArrayList<String>
): Unit? {
    if (acceptedKeys != null) {
        for (id in acceptedKeys) {
            // A revoked key counts as not found, so its id ends up among the missing labels rather
            // than the unusable ones.
            val key = findKeyById(id)?.takeUnless { it.isRevoked }
            val trustLevel = key?.trustLevel
            if (key != null && trustLevel == TrustLevel.DONT_USE) {
                // The label falls back from user name to address to short fingerprint, whichever
                // is first non-blank.
                dontUseKeyEmails += key.userName.ifBlank {
                    key.userEmail.ifBlank { key.shortFingerprint }
                }
            } else {
                val cachedKeyRing = if (key != null) keyRepository().findPublicKeyRing(key.fingerprint) else null
                if (cachedKeyRing != null && key != null) {
                    keyRings[key.fingerprint] = cachedKeyRing
                    // The label is the id as 16 zero-padded hex digits, e.g. 26 gives
                    // "0x000000000000001A".
                    labels.putIfAbsent(key.fingerprint, String.format(Locale.ROOT, "0x%016X", id))
                } else {
                    // Reached when the key is unknown, revoked, or has no stored public key ring.
                    missingKeyIdLabels += String.format("0x%016X", id)
                }
            }
        }
    }
    if (emails != null) {
        for (email in emails) {
            val normalized = email
                .substringAfter('<', email)
                .substringBefore('>')
                .trim()
                .ifEmpty { email.trim() }
            val matchingKeys = findKeysByEmail(normalized)
            var resolved = false
            // Every matching key that has a stored ring is added, not just the first one.
            for (k in matchingKeys) {
                keyRepository().findPublicKeyRing(k.fingerprint)?.let { kr ->
                    keyRings[k.fingerprint] = kr
                    labels.putIfAbsent(k.fingerprint, normalized)
                    resolved = true
                }
            }
            if (!resolved) {
                // DONT_USE applies only when the address lookup found no keys and the fallback
                // lookup finds a non-revoked key marked DONT_USE. Matches that merely lack a ring
                // stay MISSING.
                val suppressed = matchingKeys.isEmpty()
                var matchingSuppressed = listOf<PGPKeyEntity>()
                if (suppressed) {
                    matchingSuppressed = keyRepository().findKeysForAddress(normalized)
                }
                val status = if (suppressed && matchingSuppressed.any { !it.isRevoked && it.trustLevel == TrustLevel.DONT_USE }) {
                    LookupResult.DONT_USE
                } else {
                    LookupResult.MISSING
                }
                when (status) {
                    LookupResult.MISSING -> emailsWithoutKeys += normalized
                    LookupResult.DONT_USE -> dontUseKeyEmails += email
                }
            }
        }
        return Unit
    }
    return null
}
