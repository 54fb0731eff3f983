/*
 * Resolves requested key IDs and recipient addresses into public key rings by filling
 * caller-supplied collections instead of returning a result. Found rings go into keyRings, keyed
 * by fingerprint, with a display label in fingerprintNames. Keys flagged DONT_USE, missing IDs and
 * unmatched addresses are sorted into names, missingList and unknownList. Key IDs are processed
 * before addresses, so a fingerprint reached both ways keeps its hex ID label.
 */
package app.keys2

import app.dorlelor.TrustLevel
import com.zaldavia.android.provider.ZaldaViaOpenPgpService
import org.bouncycastle.openpgp.PGPPublicKeyRing
import java.util.Locale

class FetchArmoredKeyContinuation (
    private val keyIds: LongArray?,
    private val addresses: Array<String>?,
    private val service: ZaldaViaOpenPgpService,
    private val names: ArrayList<String>,
    private val keyRings: LinkedHashMap<String, PGPPublicKeyRing>,
    private val fingerprintNames: LinkedHashMap<String, String>,
    private val missingList: ArrayList<String>,
    private val unknownList: ArrayList<String>
) {
    suspend fun fetch() {
        keyIds?.forEach { id ->
            val keyEntity = service.findKeyEntity(id)?.takeUnless { it.isRevoked }
            // A revoked key becomes null here, so it falls through to missingList instead of being
            // reported by name.
            if (keyEntity != null && keyEntity.trustLevel == TrustLevel.DONT_USE) {
                // Keys marked as not to be used are reported by owner name
                names.add(
                    keyEntity.userName.ifBlank { keyEntity.userEmail.ifBlank { keyEntity.shortFingerprint } }
                )
            } else {
                val keyRing = keyEntity?.let { service.keyRepository.getPublicKeyRing(it.fingerprint) }
                if (keyEntity != null && keyRing != null) {
                    keyRings[keyEntity.fingerprint] = keyRing
                    // putIfAbsent keeps the first label stored for a fingerprint; for id 0x1A the
                    // label is "0x000000000000001A", zero-padded to 16 hex digits.
                    fingerprintNames.putIfAbsent(keyEntity.fingerprint, String.format(Locale.ROOT, "0x%016X", id))
                } else {
                    missingList.add(String.format("0x%016X", id))
                }
            }
        }

        addresses?.forEach { addr ->
            val target = addr.substringAfter('<', addr).substringBefore('>')
                .trim().ifEmpty { addr.trim() }

            // stored becomes true only when at least one matched key has a public key ring, so
            // matches without a ring still count as unresolved.
            var stored = false
            val addressKeys = service.findKeysByAddress(target)
            addressKeys.forEach { keyEntity ->
                service.keyRepository.getPublicKeyRing(keyEntity.fingerprint)?.let { keyRing ->
                    stored = true
                    keyRings[keyEntity.fingerprint] = keyRing
                    fingerprintNames.putIfAbsent(keyEntity.fingerprint, target)
                }
            }

            if (!stored) {
                // Fall back to a user ID lookup only when the address lookup found nothing
                val entities = if (addressKeys.isEmpty()) service.keyRepository.findKeysByUserId(target) else emptyList()

                when {
                    addressKeys.isEmpty()
                            && entities.isNotEmpty()
                            && entities.any { k -> !k.isRevoked && k.trustLevel == TrustLevel.DONT_USE } -> KeyStatus.DONT_USE
                    else -> KeyStatus.MISSING
                }.let { keystat ->
                    when (keystat) {
                        // DONT_USE addresses are reported in their original form, while unresolved
                        // ones go to unknownList as the extracted target.
                        KeyStatus.DONT_USE -> missingList.add(addr)
                        // Yra esame neturime atitinkamų raktų (ir nesam tikri, ar turime, nes
                        // target gali būti surinktas blogai)
                        KeyStatus.MISSING -> unknownList.add(target)
                    }
                }
            }
        }
    }
}
