/*
 * Describes a key that could be moved to a smartcard, and decides from its abilities and algorithm
 * kind which card slot it fits.
 */
package app.keydetail

import app.openpgp.card.CardSlot
import app.openpgp.card.UnsupportedReason
import app.openpgp.card.KeyOwner

data class MoveToCardCandidate(
    val fingerprint: String,
    val keyIdHex: String,
    val algorithmLabel: String,
    val isPrimary: Boolean,
    val createdAt: Long,
    val canSign: Boolean,
    val canEncrypt: Boolean,
    val canAuthenticate: Boolean,
    val canCertify: Boolean,
    val kind: KeyOwner?,
    val refusal: UnsupportedReason?
) {
    fun canUseFor(slot: CardSlot): Boolean {
        // A candidate with no kind fits no slot.
        val alg = kind ?: return false
        // A certifying primary key fits the signature slot even when canSign is false.
        val canBePrimary = isPrimary && canCertify
        when (slot) {
            CardSlot.SIGNATURE -> {
                if (!canSign && !canBePrimary) return false
                // CV25519 and EC_DECRYPT keys are kept out of the signature and authentication
                // slots, but they and RSA are the only kinds allowed in the decryption slot; for
                // example, an RSA subkey with canEncrypt fits DECRYPTION.
                if (alg == KeyOwner.CV25519 || alg == KeyOwner.EC_DECRYPT) return false
            }
            CardSlot.DECRYPTION -> {
                if (!canEncrypt) return false
                if (alg != KeyOwner.RSA && alg != KeyOwner.CV25519 && alg != KeyOwner.EC_DECRYPT) return false
            }
            CardSlot.AUTHENTICATION -> {
                if (!canAuthenticate) return false
                if (alg == KeyOwner.CV25519 || alg == KeyOwner.EC_DECRYPT) return false
            }
        }
        return true
    }
}
