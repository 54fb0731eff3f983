package app.pgp

import java.util.Date
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature

/** Whether a signature that verified was made by a key fit to make it at that time. */
object SignerTrust {
    /** The ring among [rings] whose keys include [key]. */
    @JvmStatic
    fun findPrimaryRing(key: PGPPublicKey, rings: List<PGPPublicKeyRing>): PGPPublicKeyRing? =
        rings.firstOrNull { it.getPublicKey(key.fingerprint) != null }

    /**
     * VERIFIED unless the signing key (or its primary) is revoked, the key had expired when the
     * signature was made, the signature itself has expired, the signature predates the key, or a
     * subkey carries key flags without the signing flag.
     */
    @JvmStatic
    fun status(signature: PGPSignature, key: PGPPublicKey, rings: List<PGPPublicKeyRing>): SignatureStatus {
        val primary = findPrimaryRing(key, rings)?.publicKey ?: key
        if (key.hasRevocation() || primary.hasRevocation()) return SignatureStatus.KEY_REVOKED
        val signedAt = signature.creationTime
        if (signedAt.before(key.creationTime)) return SignatureStatus.PREDATES_KEY
        for (k in listOf(key, primary)) {
            val validSeconds = k.validSeconds
            if (validSeconds > 0 && signedAt.time >= k.creationTime.time + validSeconds * 1000) {
                return SignatureStatus.KEY_EXPIRED
            }
        }
        val sigExpiry = signature.hashedSubPackets?.signatureExpirationTime ?: 0L
        if (sigExpiry > 0 && Date().time >= signedAt.time + sigExpiry * 1000) return SignatureStatus.SIGNATURE_EXPIRED
        if (!key.isMasterKey) {
            val flags = key.getSignaturesOfType(PGPSignature.SUBKEY_BINDING).asSequence()
                .mapNotNull { (it as PGPSignature).hashedSubPackets }
                .firstOrNull { it.hasSubpacket(27) }?.keyFlags
            if (flags != null && (flags and 2) == 0) return SignatureStatus.NOT_SIGNING_CAPABLE
        }
        return SignatureStatus.VERIFIED
    }

    /** The English message for a signature that verified with a [status] other than VERIFIED (see crypto.errors.ErrorMessagePatterns). */
    @JvmStatic
    fun describe(status: SignatureStatus): String = when (status) {
        SignatureStatus.KEY_REVOKED -> "Signer key has been revoked"
        SignatureStatus.KEY_EXPIRED -> "Signer key was expired when it signed"
        SignatureStatus.SIGNATURE_EXPIRED -> "Signature has expired"
        SignatureStatus.PREDATES_KEY -> "Signature is dated before the key that made it existed"
        SignatureStatus.NOT_SIGNING_CAPABLE -> "Signer key is not allowed to sign"
        SignatureStatus.UNKNOWN_SIGNER -> "Signer key is not in your keyring"
        else -> "Signature does not match the signed content"
    }
}
