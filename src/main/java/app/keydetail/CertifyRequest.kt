package app.keydetail

import app.keyring.TrustLevel
import app.openpgp.card.OpenPgpCard
import app.pgp.AdvancedModeCertification
import app.pgp.KeyCertifier
import com.zaldavia.android.ZaldaViaApp

/**
 * The card operation of a certification with a card-backed certifier [certifierFingerprint]
 * ([certifierName]): the card's signature key certifies [userIds] of [targetFingerprint] after
 * checking [pin]; the result is the certifications made (CertifyCallback stores them).
 */
class CertifyRequest(
    val certifierFingerprint: String,
    val certifierName: String,
    val targetFingerprint: String,
    val pin: ByteArray,
    val userIds: List<String>,
    val level: TrustLevel,
    val expiresAt: Long?,
    val exportable: Boolean,
) : (OpenPgpCard) -> Any? {
    override fun invoke(card: OpenPgpCard): Any? {
        card.selectApplication()
        val repository = ZaldaViaApp.instance.keyRepository
        val signerRing = repository.getPublicKeyRing(certifierFingerprint)
            ?: throw IllegalStateException("No public key stored for $certifierFingerprint")
        KeyCertifier.requireCardHoldsKey(signerRing, card.readApplicationData().sigFingerprint)
        val targetRing = repository.getPublicKeyRing(targetFingerprint)
            ?: throw IllegalStateException("No public key stored for $targetFingerprint")
        // The certification level as KeyDetailViewModel.certifyKey makes it from a trust level.
        val certification = when (level) {
            TrustLevel.VERIFIED, TrustLevel.ULTIMATE -> AdvancedModeCertification.POSITIVE
            TrustLevel.UNVERIFIED -> AdvancedModeCertification.CASUAL
            else -> AdvancedModeCertification.GENERIC
        }
        val ttlSeconds = expiresAt?.let { (it - System.currentTimeMillis()) / 1000L }
        return KeyCertifier.certifyUserIdsOnCard(signerRing.publicKey, card, pin, targetRing, userIds, certification, ttlSeconds, exportable)
    }
}
