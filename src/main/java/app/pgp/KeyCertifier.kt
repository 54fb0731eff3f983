/*
 * Makes, checks and serializes certifications of User IDs on another person's key. certifyUserIds
 * and certifyUserIdsOnCard first validate the target and the chosen User IDs. They then give
 * createCertifications a factory that yields a PgpSignatureWriter, already initialised with either
 * a decrypted private key or a card-backed signer, and one signature is made per User ID with a
 * shared creation time. canCertifyWithSecretRing and canCertifyPublicRing screen keys by
 * algorithm, size, revocation and capability. addCertifications attaches the results to the target
 * ring, and encodeSignatures and parseSignatures store them in a length-prefixed byte format.
 */
package app.pgp

import app.camera.MissingSecretKeyException
import app.openpgp.card.CardException2
import java.io.ByteArrayOutputStream
import java.util.Date
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.S2K
import org.bouncycastle.bcpg.SecretKeyPacket
import org.bouncycastle.bcpg.sig.RevocationReasonTags
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureList
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import org.bouncycastle.openpgp.operator.PBESecretKeyDecryptor
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider

object KeyCertifier {

    /**
     * Checked only by canCertifyPublicRing: the primary must be EdDSA, RSA or ECDSA.
     */
    private val SIGNING_ALGORITHMS: Set<Int> = setOf(
        PGPPublicKey.EDDSA,
        PGPPublicKey.RSA_GENERAL,
        PGPPublicKey.RSA_SIGN,
        PGPPublicKey.ECDSA,
    )

    fun canCertifyWithSecretRing(secretRing: PGPSecretKeyRing): Boolean {
        // A ring with no primary secret key cannot certify.
        val secretKey = secretRing.secretKey ?: return false
        // A GNU dummy key (no private key or diverted to a card) counts as having no secret here
        val hasPrivateKey =
            !(
                secretKey.s2K?.type == S2K.GNU_DUMMY_S2K &&
                    (
                        secretKey.s2K?.protectionMode == S2K.GNU_PROTECTION_MODE_DIVERT_TO_CARD ||
                            secretKey.s2K?.protectionMode == S2K.GNU_PROTECTION_MODE_NO_PRIVATE_KEY
                        ) ||
                    secretKey.isPrivateKeyEmpty
                )
        // From here on, the primary's secret material is present in the ring, though it may still
        // be passphrase-protected.
        if (!hasPrivateKey) return false

        val publicKey = secretKey.publicKey
        // An RSA key of 1024 bits is rejected and one of 2048 passes; a reported strength of 0
        // does not count as too small.
        val tooSmallRsa = (publicKey.algorithm == PGPPublicKey.RSA_SIGN ||
            publicKey.algorithm == PGPPublicKey.RSA_GENERAL ||
            publicKey.algorithm == PGPPublicKey.RSA_ENCRYPT) &&
            publicKey.bitStrength in 1 until 2048
        // DSA and ElGamal keys are rejected regardless of size
        val tooSmallDsa = (publicKey.algorithm == PGPPublicKey.DSA ||
            publicKey.algorithm == PGPPublicKey.ELGAMAL_ENCRYPT ||
            publicKey.algorithm == PGPPublicKey.ELGAMAL_GENERAL)
        // An algorithm ID that PgpSignatures does not know is passed as KeyAlgorithm.UNKNOWN, and
        // capabilitiesOf must still report CERTIFY for the key to pass.
        return !tooSmallRsa && !tooSmallDsa && !publicKey.hasRevocation() &&
            PgpSignatures.hasCapability(PgpSignatures.capabilitiesOf(publicKey, PgpSignatures.algorithmFor(publicKey.algorithm, publicKey.version) ?: KeyAlgorithm.UNKNOWN, true), KeyCapability.CERTIFY)
    }

    fun canCertifyPublicRing(publicRing: PGPPublicKeyRing): Boolean {
        // This repeats the screening of canCertifyWithSecretRing without the secret check, and
        // adds the SIGNING_ALGORITHMS requirement.
        val publicKey = publicRing.publicKey
        val tooSmallRsa = (publicKey.algorithm == PGPPublicKey.RSA_SIGN ||
            publicKey.algorithm == PGPPublicKey.RSA_GENERAL ||
            publicKey.algorithm == PGPPublicKey.RSA_ENCRYPT) &&
            publicKey.bitStrength in 1 until 2048
        // DSA and ElGamal keys are rejected regardless of size
        val tooSmallDsa = (publicKey.algorithm == PGPPublicKey.DSA ||
            publicKey.algorithm == PGPPublicKey.ELGAMAL_ENCRYPT ||
            publicKey.algorithm == PGPPublicKey.ELGAMAL_GENERAL)
        return !tooSmallRsa && !tooSmallDsa && !publicKey.hasRevocation() &&
            publicKey.algorithm in SIGNING_ALGORITHMS &&
            PgpSignatures.hasCapability(PgpSignatures.capabilitiesOf(publicKey, PgpSignatures.algorithmFor(publicKey.algorithm, publicKey.version) ?: KeyAlgorithm.UNKNOWN, true), KeyCapability.CERTIFY)
    }

    fun certifyUserIds(
        signerSecretRing: PGPSecretKeyRing,
        signerPassphrase: String?,
        targetPublicRing: PGPPublicKeyRing,
        userIds: List<String>,
        level: AdvancedModeCertification,
        keyTtlSeconds: Long?,
        isExportable: Boolean,
    ): ArrayList<UserIdSignature> {
        // One creation time is shared by all certifications made in this call.
        val creationTime = Date()
        val targetPublicKey = targetPublicRing.publicKey
        // Fingerprints are compared by content, so signer and target count as the same key even
        // when they are different objects.
        if (targetPublicKey.fingerprint.contentEquals(signerSecretRing.publicKey.fingerprint)) {
            throw PgpParseException("A key cannot certify itself")
        }
        val onKey = targetPublicKey.userIDs.asSequence().toSet()
        // Each requested User ID must be on the target: one unknown entry fails the whole call,
        // and so does an empty list.
        if (userIds.any { it !in onKey } || userIds.isEmpty()) {
            throw PgpParseException("Pick at least one User ID of this key to certify")
        }
        // The secret is decrypted before any signature is made, so a missing or wrong passphrase
        // fails before anything is produced.
        val signingKey = extractSigningKey(signerSecretRing, signerPassphrase)
        val signerCertKey = signerSecretRing.publicKey
        // Each certification gets a fresh writer that signs with SHA-512 using the signer's
        // primary algorithm.
        return createCertifications(
            signerCertKey = signerCertKey,
            targetPublicRing = targetPublicRing,
            userIds = userIds,
            signingContext = level,
            keyTtlSeconds = keyTtlSeconds,
            isExportable = isExportable,
            creationTime = creationTime,
            writerFactory = { signatureType -> PgpSignatureWriter(BcPGPContentSignerBuilder(signerCertKey.algorithm, HashAlgorithmTags.SHA512), signerCertKey).apply { initSign(signatureType, signingKey) } },
        )
    }

    /**
     * As [certifyUserIds], with the certifier's key [signerCertKey] in the signature slot of the
     * connected card [session], which signs each certification after checking [pin].
     */
    fun certifyUserIdsOnCard(
        signerCertKey: PGPPublicKey,
        session: app.openpgp.card.OpenPgpCard,
        pin: ByteArray,
        targetPublicRing: PGPPublicKeyRing,
        userIds: List<String>,
        level: AdvancedModeCertification,
        keyTtlSeconds: Long?,
        isExportable: Boolean,
    ): ArrayList<UserIdSignature> {
        val targetPublicKey = targetPublicRing.publicKey
        // These are the same self and User ID checks as certifyUserIds, compared against the card
        // key's fingerprint.
        if (targetPublicKey.fingerprint.contentEquals(signerCertKey.fingerprint)) {
            throw PgpParseException("A key cannot certify itself")
        }
        val onKey = targetPublicKey.userIDs.asSequence().toSet()
        if (userIds.any { it !in onKey } || userIds.isEmpty()) {
            throw PgpParseException("Pick at least one User ID of this key to certify")
        }
        // The card holds the private key; the signer ignores the stand-in handed to initSign.
        val onCard = PGPPrivateKey(signerCertKey.keyID, signerCertKey.publicKeyPacket, null)
        // The factory builds a new torrenia.ParseCache from the key, the session and pin for each
        // User ID, so each certification gets its own writer.
        return createCertifications(
            signerCertKey = signerCertKey,
            targetPublicRing = targetPublicRing,
            userIds = userIds,
            signingContext = level,
            keyTtlSeconds = keyTtlSeconds,
            isExportable = isExportable,
            creationTime = Date(),
            writerFactory = { signatureType -> PgpSignatureWriter(torrenia.ParseCache(signerCertKey, session, pin), signerCertKey).apply { initSign(signatureType, onCard) } },
        )
    }

    fun createRevocation(
        signerCertKey: PGPPublicKey,
        targetPublicRing: PGPPublicKeyRing,
        userId: String,
        creationTime: Date,
        writerFactory: (Int) -> PgpSignatureWriter,
    ): UserIdSignature {
        // The writer is requested for CERTIFICATION_REVOCATION, the signature type that withdraws
        // a certification of userId.
        val writer = writerFactory(PGPSignature.CERTIFICATION_REVOCATION)
        val hashed = PGPSignatureSubpacketGenerator().apply {
            setSignatureCreationTime(false, creationTime)
            setIssuerFingerprint(false, signerCertKey)
            // The reason is NO_REASON with an empty description.
            setRevocationReason(false, RevocationReasonTags.NO_REASON, "")
        }
        writer.setHashedSubpackets(hashed.generate())
        // The revocation is computed over the same User ID and target primary key as a
        // certification would be.
        val sig = writer.certifyUserId(userId, targetPublicRing.publicKey)
        return UserIdSignature(userId, sig)
    }

    private fun extractSigningKey(
        signerSecretRing: PGPSecretKeyRing,
        signerPassphrase: String?,
    ): PGPPrivateKey {
        val secretKey = signerSecretRing.secretKey
        // This is the same GNU dummy test as canCertifyWithSecretRing, done first so that an
        // offline primary gets its own message.
        val developerDummy = secretKey.s2K?.type == S2K.GNU_DUMMY_S2K &&
            (
                secretKey.s2K?.protectionMode == S2K.GNU_PROTECTION_MODE_DIVERT_TO_CARD ||
                    secretKey.s2K?.protectionMode == S2K.GNU_PROTECTION_MODE_NO_PRIVATE_KEY
                )
        val hasPrivateKey = !developerDummy && !secretKey.isPrivateKeyEmpty
        if (!hasPrivateKey) {
            throw MissingSecretKeyException("The primary key's secret is not on this device (offline primary). Make this change where the primary key is kept, then import the key here again.")
        }
        if (!canCertifyWithSecretRing(signerSecretRing)) {
            throw PgpParseException("This key cannot certify other keys")
        }
        KeyDetails.validateArgon2Params(secretKey.s2K)
        // A null passphrase is tried as the empty one, which is enough for an unprotected key.
        val pass = signerPassphrase ?: ""
        try {
            val passChars = pass.toCharArray()
            val digestProvider = BcPGPDigestCalculatorProvider()
            val decryptor: PBESecretKeyDecryptor = BcPBESecretKeyDecryptorBuilder(digestProvider).build(passChars)
            // A null from extractPrivateKey is reported like any other unusable key.
            return (secretKey.extractPrivateKey(PassphraseKeyDecryptor(decryptor, passChars, digestProvider))
                ?: throw PgpParseException("This key cannot certify other keys"))
        } catch (e: PGPException) {
            // A failure on a key whose s2KUsage is USAGE_NONE is not a passphrase problem;
            // otherwise an empty passphrase asks for one, and a given one is reported as wrong.
            val encrypted = secretKey.s2KUsage != SecretKeyPacket.USAGE_NONE
            if (!encrypted) throw PgpParseException("This key cannot certify other keys")
            if (signerPassphrase.isNullOrEmpty()) throw PassphraseRequiredException()
            throw IncorrectPassphraseException()
        }
    }

    fun requireCardHoldsKey(publicRing: PGPPublicKeyRing, cardFingerprint: String?) {
        // Both sides are compared as upper-case hex without whitespace, so "ab cd" from the card
        // matches "ABCD"; a null card fingerprint never matches.
        val expected = fingerprintToHex(publicRing.publicKey.fingerprint)
        val actual = cardFingerprint?.filterNot { it.isWhitespace() }?.uppercase()
        if (actual != expected) {
            throw CardException2("This security key does not hold the key chosen to certify with", null)
        }
    }

    private fun createCertifications(
        signerCertKey: PGPPublicKey,
        targetPublicRing: PGPPublicKeyRing,
        userIds: List<String>,
        signingContext: AdvancedModeCertification,
        keyTtlSeconds: Long?,
        isExportable: Boolean,
        creationTime: Date,
        writerFactory: (Int) -> PgpSignatureWriter,
    ): ArrayList<UserIdSignature> {
        val targetPublicKey = targetPublicRing.publicKey
        // Each User ID gets its own writer from writerFactory, with the signature type of the
        // chosen certification level.
        return ArrayList(userIds.map { uid ->
            val writer = writerFactory(signingContext.signatureType)
            val hashed = PGPSignatureSubpacketGenerator().apply {
                setSignatureCreationTime(false, creationTime)
                setIssuerFingerprint(false, signerCertKey)
                // A positive keyTtlSeconds becomes a critical signature expiry counted from
                // creationTime; null or zero leaves the certification without an expiry.
                if (keyTtlSeconds != null && keyTtlSeconds > 0L) {
                    setSignatureExpirationTime(true, keyTtlSeconds)
                }
                // A non-exportable certification carries a critical Exportable=false subpacket; an
                // exportable one simply omits the subpacket.
                if (!isExportable) setExportable(true, false)
            }
            writer.setHashedSubpackets(hashed.generate())
            val sig = writer.certifyUserId(uid, targetPublicKey)
            UserIdSignature(uid, sig)
        })
    }

    fun isCertificationValid(
        signature: PGPSignature,
        userId: String,
        targetKey: PGPPublicKey,
        signerKey: PGPPublicKey,
    ): Boolean =
        runCatching {
            // Any exception during init or verification yields false instead of propagating.
            signature.init(BcPGPContentVerifierBuilderProvider(), signerKey)
            signature.verifyCertification(userId, targetKey)
        }.getOrDefault(false)

    fun addCertifications(targetPublicRing: PGPPublicKeyRing, made: List<UserIdSignature>): PGPPublicKeyRing {
        // Certifications are added to the primary in list order, and the updated primary then
        // replaces its copy in a new ring that is returned.
        var pk = targetPublicRing.publicKey
        for (us in made) {
            pk = PGPPublicKey.addCertification(pk, us.userId, us.signature)
        }
        return PGPPublicKeyRing.insertPublicKey(targetPublicRing, pk)
    }

    // Each entry: 4-byte big-endian user ID length, user ID, 4-byte big-endian signature length, signature
    fun encodeSignatures(certifications: ArrayList<UserIdSignature>): ByteArray {
        // For User ID "a" and a 100-byte signature, the entry is 00 00 00 01, the byte 'a', 00 00
        // 00 64, and then the 100 bytes.
        val buf = ByteArrayOutputStream()
        for (us in certifications) {
            // Lengths count UTF-8 bytes, not characters.
            val uidBytes = us.userId.toByteArray(Charsets.UTF_8)
            val sigBytes = us.signature.encoded
            writeInt32(buf, uidBytes.size)
            buf.write(uidBytes)
            writeInt32(buf, sigBytes.size)
            buf.write(sigBytes)
        }
        return buf.toByteArray()
    }

    fun parseSignatures(bytes: ByteArray?): List<UserIdSignature> {
        if (bytes == null || bytes.isEmpty()) return emptyList()
        val out = mutableListOf<UserIdSignature>()
        var pos = 0
        // A malformed entry ends parsing; entries read before it are kept
        runCatching {
            // A tail shorter than four bytes is ignored.
            while (pos + 4 <= bytes.size) {
                val uidLen = readInt32(pos, bytes); pos += 4
                // A length read with its top bit set is negative and fails these range checks, as
                // does a User ID longer than 0x10000 bytes or a signature of 0 or more than
                // 0xF4240 bytes.
                require(uidLen in 0..0x10000)
                require(pos + uidLen <= bytes.size)
                val uid = String(bytes, pos, uidLen, Charsets.UTF_8); pos += uidLen

                val sigLen = readInt32(pos, bytes); pos += 4
                require(sigLen in 1..0xF4240)
                require(pos + sigLen <= bytes.size)
                val sigBin = bytes.sliceArray(pos until pos + sigLen); pos += sigLen

                val factory = BcPGPObjectFactory(sigBin)
                val obj = factory.nextObject()
                // Only an object that parses as a list of exactly one signature is kept; any other
                // object is skipped and the loop moves on to the next entry.
                val sig = (obj as? PGPSignatureList)?.takeIf { it.size() == 1 }?.get(0)
                if (sig != null) out.add(UserIdSignature(uid, sig))
            }
        }
        return out
    }

    private fun writeInt32(buf: ByteArrayOutputStream, value: Int) {
        // Big-endian order: 300 is written as 00 00 01 2C.
        buf.write((value ushr 24) and 0xFF)
        buf.write((value ushr 16) and 0xFF)
        buf.write((value ushr 8) and 0xFF)
        buf.write(value and 0xFF)
    }

    /**
     * This is the inverse of writeInt32; masking each byte with 0xFF stops negative bytes from
     * sign-extending.
     */
    private fun readInt32(at: Int, bytes: ByteArray): Int =
        ((bytes[at].toInt() and 0xFF) shl 24) or
        ((bytes[at + 1].toInt() and 0xFF) shl 16) or
        ((bytes[at + 2].toInt() and 0xFF) shl 8) or
        (bytes[at + 3].toInt() and 0xFF)

    /**
     * Two upper-case digits per byte, so 0x0A becomes "0A".
     */
    fun fingerprintToHex(fingerprint: ByteArray): String =
        fingerprint.joinToString("") { b -> "%02X".format(b) }

    fun issuerFingerprintHex(signature: PGPSignature): String? {
        // The hashed issuer fingerprint is used first and the unhashed one is the fallback; when
        // neither is present the result is null.
        val fp = signature.hashedSubPackets?.issuerFingerprint
            ?: signature.unhashedSubPackets?.issuerFingerprint
        return fp?.fingerprint?.let { fingerprintToHex(it) }
    }
}
