/*
 * Carries the result of decrypting a message with a card key: the plaintext, the literal packet's
 * filename, extra bytes and modification time, and the signature outcome (signer status, key IDs,
 * fingerprints, verification flags). The class is plain rather than a data class, with
 * hand-written equals, hashCode and toString. This makes the byte arrays compare, hash and print
 * by content instead of by identity.
 */
package app.openpgp.card

import app.pgp.SignatureHeader

class CardDecryptResult(
    val data: ByteArray,
    val filename: String?,
    val hadSignature: Boolean,
    val signerKnown: Boolean,
    val signatureVerified: Boolean,
    val signerKeyID: String?,
    val signerStatus: SignatureHeader,
    val signerWeakKey: String?,
    val signatureKeyIDRaw: Long?,
    val signaturePackets: List<Any>,
    val signingKeyFingerprint: String?,
    val signerPrimaryFingerprint: String?,
    val literalExtra: ByteArray?,
    /** The literal data packet's modification time (ms). */
    val modificationTime: Long,
) {
    /**
     * Compares every property, comparing arrays by content, so two results decrypted separately
     * from the same message count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardDecryptResult) return false

        if (!data.contentEquals(other.data)) return false
        if (filename != other.filename) return false
        if (hadSignature != other.hadSignature) return false
        if (signerKnown != other.signerKnown) return false
        if (signatureVerified != other.signatureVerified) return false
        if (signerKeyID != other.signerKeyID) return false
        if (signerStatus != other.signerStatus) return false
        if (signerWeakKey != other.signerWeakKey) return false
        if (signatureKeyIDRaw != other.signatureKeyIDRaw) return false
        // List equality compares the packets element by element, so the result depends on each
        // packet type's own equals.
        if (signaturePackets != other.signaturePackets) return false
        if (signingKeyFingerprint != other.signingKeyFingerprint) return false
        if (signerPrimaryFingerprint != other.signerPrimaryFingerprint) return false
        // The nullable-receiver contentEquals treats two nulls as equal and a null and a non-null
        // array as unequal.
        if (!literalExtra.contentEquals(other.literalExtra)) return false
        if (modificationTime != other.modificationTime) return false

        return true
    }

    /**
     * Mixes the same properties that equals compares, using content hashes for the arrays, which
     * keeps equal results at equal hash codes.
     */
    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + (filename?.hashCode() ?: 0)
        result = 31 * result + hadSignature.hashCode()
        result = 31 * result + signerKnown.hashCode()
        result = 31 * result + signatureVerified.hashCode()
        result = 31 * result + (signerKeyID?.hashCode() ?: 0)
        result = 31 * result + signerStatus.hashCode()
        result = 31 * result + (signerWeakKey?.hashCode() ?: 0)
        result = 31 * result + (signatureKeyIDRaw?.hashCode() ?: 0)
        result = 31 * result + signaturePackets.hashCode()
        result = 31 * result + (signingKeyFingerprint?.hashCode() ?: 0)
        result = 31 * result + (signerPrimaryFingerprint?.hashCode() ?: 0)
        // A null literalExtra contributes 0, the same as the other absent fields.
        result = 31 * result + (literalExtra?.contentHashCode() ?: 0)
        result = 31 * result + modificationTime.hashCode()
        return result
    }

    /**
     * Prints every plaintext byte, so for large messages the string grows with the data and
     * exposes its content.
     */
    override fun toString(): String =
        "CardDecryptResult(data=${data.contentToString()}, filename=$filename, hadSignature=$hadSignature, " +
            "signerKnown=$signerKnown, signatureVerified=$signatureVerified, signerKeyID=$signerKeyID, " +
            "signerStatus=$signerStatus, signerWeakKey=$signerWeakKey, signatureKeyIDRaw=$signatureKeyIDRaw, " +
            "signaturePackets=$signaturePackets, signingKeyFingerprint=$signingKeyFingerprint, " +
            "signerPrimaryFingerprint=$signerPrimaryFingerprint, " +
            "literalExtra=${literalExtra?.contentToString()}, modificationTime=$modificationTime)"
}
