/*
 * Decrypts an OpenPGP message with a session key that the card unwraps, then checks any one-pass
 * signature and the packet's integrity. The steps run in order: find the encrypted data list, pick
 * the packet addressed to a key of keyRing, verify the PIN, open the decrypted stream, then read
 * compression, the one-pass header, the literal data and the trailing signatures. Integrity is
 * checked only after the whole literal has been read.
 */
package app.openpgp.card

import app.pgp.SignatureStatus
import java.io.ByteArrayInputStream
import openpgp.card.CardSessionKeyDecryptor
import org.bouncycastle.openpgp.PGPCompressedData
import org.bouncycastle.openpgp.PGPEncryptedDataList
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPOnePassSignatureList
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignatureList
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider

/** OpenPGP messages decrypted on the connected card, whose decryption key belongs to a stored ring. */
object PgpCrypto {

    /** [message] (armored text) decrypted on [session]; see [decryptWithCard]. */
    @JvmStatic
    fun decrypt(session: OpenPgpCard, keyRing: PGPPublicKeyRing, pin: ByteArray, message: String, signerRing: PGPPublicKeyRing?): CardDecryptResult =
        decryptWithCard(session, keyRing, pin, message.toByteArray(Charsets.UTF_8), signerRing)

    /**
     * [data] (binary or armored) decrypted with the card's decryption key, a key of [keyRing]: the
     * user PIN is verified for decryption (0x82) and the card unwraps the session key. A one-pass
     * signature inside is checked with the key of [keyRing] or [signerRing] that made it.
     */
    @JvmStatic
    fun decryptWithCard(session: OpenPgpCard, keyRing: PGPPublicKeyRing, pin: ByteArray, data: ByteArray, signerRing: PGPPublicKeyRing?): CardDecryptResult {
        // Objects before the first encrypted data list are skipped; a stream without one ends in
        // null and the exception.
        val encrypted = BcPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(data))).let { factory ->
            generateSequence { factory.nextObject() }.firstOrNull { it is PGPEncryptedDataList } as PGPEncryptedDataList?
        } ?: throw PGPException("not an encrypted OpenPGP message")
        // Takes the first public-key packet whose key ID is in keyRing; packets for other
        // recipients and passphrase packets are passed over.
        val (packet, key) = encrypted.encryptedDataObjects.asSequence().filterIsInstance<PGPPublicKeyEncryptedData>()
            .mapNotNull { d -> keyRing.getPublicKey(d.keyID)?.let { d to it } }.firstOrNull()
            ?: throw CardException2("The message is not encrypted to this card's key", null)
        // The card must accept the PIN before getDataStream asks the card decryptor for the
        // session key.
        session.verifyPin(0x82, pin)
        var factory = BcPGPObjectFactory(packet.getDataStream(CardSessionKeyDecryptor(session, key)))
        var next = factory.nextObject()
        // Only one compression layer is unwrapped.
        if (next is PGPCompressedData) {
            factory = BcPGPObjectFactory(next.dataStream)
            next = factory.nextObject()
        }
        // Only the first one-pass signature is used.
        val onePass = (next as? PGPOnePassSignatureList)?.get(0)
        if (onePass != null) next = factory.nextObject()
        val literal = next as? PGPLiteralData ?: throw PGPException("no literal data in the message")
        // keyRing is searched before signerRing; null means the signer is unknown.
        val signer = onePass?.let { keyRing.getPublicKey(it.keyID) ?: signerRing?.getPublicKey(it.keyID) }
        onePass?.takeIf { signer != null }?.init(BcPGPContentVerifierBuilderProvider(), signer)
        // The whole plaintext is read into memory, which also consumes the stream before the
        // signature list and the integrity check.
        val plain = literal.inputStream.readBytes()
        var status = SignatureStatus.NONE
        var signatures: List<Any> = emptyList()
        if (onePass != null) {
            val list = factory.nextObject() as? PGPSignatureList
            signatures = list?.toList() ?: emptyList()
            status = when {
                signer == null -> SignatureStatus.UNKNOWN_SIGNER
                // The full plaintext is fed to the verifier, and only the first signature is
                // checked. A missing or empty list gives INVALID.
                list != null && list.size() > 0 && onePass.also { it.update(plain) }.verify(list[0]) -> SignatureStatus.VERIFIED
                else -> SignatureStatus.INVALID
            }
        }
        // A packet with neither a modification detection code nor AEAD is refused.
        if (!packet.isIntegrityProtected && !packet.isAEAD) throw PGPException("the message is not integrity protected")
        // The integrity check runs after the stream has been read to its end.
        packet.takeIf { it.isIntegrityProtected && !it.verify() }?.let { throw PGPException("the message was modified") }
        // The key ID is shown as 16 hex digits; for example, 0x1A becomes "000000000000001A". The
        // primary fingerprint comes from whichever ring held the signer.
        return CardDecryptResult(
            data = plain,
            filename = literal.fileName.takeIf { it.isNotEmpty() },
            hadSignature = onePass != null,
            signerKnown = signer != null,
            signatureVerified = status == SignatureStatus.VERIFIED,
            signerKeyID = onePass?.let { String.format("%016X", it.keyID) },
            signerStatus = status,
            signerWeakKey = null,
            signatureKeyIDRaw = onePass?.keyID,
            signaturePackets = signatures,
            signingKeyFingerprint = signer?.fingerprint?.let { formatHex(it) },
            signerPrimaryFingerprint = signer?.let { s -> (if (keyRing.getPublicKey(s.keyID) != null) keyRing else signerRing)?.publicKey?.fingerprint?.let { formatHex(it) } },
            literalExtra = null,
            modificationTime = literal.modificationTime.time,
        )
    }
}

/** The name the card key check knows [PgpCrypto] by. */
typealias ActionSource = PgpCrypto
