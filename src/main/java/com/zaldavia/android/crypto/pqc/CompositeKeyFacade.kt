package com.zaldavia.android.crypto.pqc

import java.io.ByteArrayInputStream
import org.bouncycastle.bcpg.KeyIdentifier
import org.bouncycastle.bcpg.MLDSACompositeSecretBCPGKey
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.api.OpenPGPKey
import org.bouncycastle.openpgp.api.OpenPGPKeyEditor
import org.bouncycastle.openpgp.api.bc.BcOpenPGPImplementation
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.util.encoders.Hex

/**
 * Reads and re-protects the stored secret key of a composite (ML-DSA / ML-KEM) key: the stored
 * bytes are its secret key ring, binary or armored, which Bouncy Castle 1.87 reads.
 */
object CompositeKeyFacade {

    /** One subkey of a stored composite key, as the key detail lists it. */
    data class SubkeyDescriptor(
        val fingerprintHex: String,
        val algId: Int,
        val keyFlags: Int,
        val createdAtMillis: Long,
        /** Seconds from creation to expiry; null: never expires. */
        val expirationSeconds: Long?,
        val isRevoked: Boolean,
    )

    /**
     * The signing part of an opened composite key: its suite, fingerprint and, once unlocked, its
     * composite secret (the ML-DSA seed followed by the EdDSA secret; null while locked).
     */
    class Info(
        val signingSuite: CompositeSignSuite,
        val signingFingerprint: ByteArray,
        val signingSecret: ByteArray?,
    )

    /** The secret key ring in [raw] (binary or ASCII-armored). */
    @JvmStatic
    fun readSecretRing(raw: ByteArray): PGPSecretKeyRing =
        PGPSecretKeyRing(PGPUtil.getDecoderStream(ByteArrayInputStream(raw)), BcKeyFingerprintCalculator())

    /** Whether the primary key of [raw] is a composite ML-DSA key (algorithms 30 and 31). */
    @JvmStatic
    fun isCompositePrimary(raw: ByteArray): Boolean = try {
        CompositeSignSuite.forAlgId(readSecretRing(raw).publicKey.algorithm) != null
    } catch (e: Exception) {
        false
    }

    /** The subkeys of [raw] in ring order, each with the flags and expiry of its newest binding. */
    @JvmStatic
    fun listSubkeys(raw: ByteArray): List<SubkeyDescriptor> {
        val ring = readSecretRing(raw)
        return ring.publicKeys.asSequence().filter { !it.isMasterKey }.map { key ->
            val binding = newest(key, PGPSignature.SUBKEY_BINDING)
            SubkeyDescriptor(
                fingerprintHex = Hex.toHexString(key.fingerprint),
                algId = key.algorithm,
                keyFlags = binding?.hashedSubPackets?.keyFlags ?: 0,
                createdAtMillis = key.creationTime.time,
                expirationSeconds = binding?.hashedSubPackets?.keyExpirationTime?.takeIf { it > 0 },
                isRevoked = key.signatures.asSequence().any { it.signatureType == PGPSignature.SUBKEY_REVOCATION },
            )
        }.toList()
    }

    /**
     * The key flags of the primary key of [raw]: from its newest direct-key signature (v6), else
     * from the newest self-certification of a user ID; null when neither carries flags.
     */
    @JvmStatic
    fun primaryKeyFlags(raw: ByteArray): Int? {
        val primary = readSecretRing(raw).publicKey
        val direct = newest(primary, PGPSignature.DIRECT_KEY)?.hashedSubPackets?.keyFlags?.takeIf { it != 0 }
        if (direct != null) return direct
        return primary.signatures.asSequence()
            .filter { it.keyID == primary.keyID && it.isCertification }
            .sortedBy { it.creationTime.time }.lastOrNull()
            ?.hashedSubPackets?.keyFlags?.takeIf { it != 0 }
    }

    /**
     * [raw] with every secret key locked with [newPassphrase] (null: unprotected) instead of
     * [oldPassphrase]; a wrong old passphrase throws.
     */
    @JvmStatic
    fun reprotect(raw: ByteArray, oldPassphrase: CharArray?, newPassphrase: CharArray?): ByteArray {
        val implementation = BcOpenPGPImplementation()
        val ring = readSecretRing(raw)
        var editor = OpenPGPKeyEditor(OpenPGPKey(ring, implementation), app.pgp.PassphraseProvider(oldPassphrase ?: CharArray(0)), implementation)
        for (secret in ring.secretKeys) {
            if (secret.isPrivateKeyEmpty) continue
            val id: KeyIdentifier = secret.keyIdentifier
            try {
                editor = editor.changePassphrase(id, oldPassphrase, newPassphrase, true)
            } catch (e: PGPException) {
                throw PGPException("composite secret key is passphrase-protected", e)
            }
        }
        return editor.done().pgpSecretKeyRing.encoded
    }

    /**
     * The composite signing key of [ring] (the primary or a subkey of algorithm 30/31 that holds its
     * secret): its suite, fingerprint and secret (the ML-DSA seed followed by the EdDSA secret),
     * unlocked with [passphrase]. A protected key with no [passphrase] gives no secret; a wrong
     * passphrase throws; a ring without such a key gives null.
     */
    @JvmStatic
    fun unlockSigningKey(ring: PGPSecretKeyRing, passphrase: CharArray?): Info? {
        val key = ring.secretKeys.asSequence()
            .firstOrNull { CompositeSignSuite.forAlgId(it.publicKey.algorithm) != null && !it.isPrivateKeyEmpty } ?: return null
        val suite = CompositeSignSuite.forAlgId(key.publicKey.algorithm)!!
        if (passphrase == null && key.keyEncryptionAlgorithm != 0) return Info(suite, key.publicKey.fingerprint, null)
        val secret = app.pgp.PgpSignatures.extractPrivateKey(key, passphrase?.let { String(it) }).privateKeyDataPacket as MLDSACompositeSecretBCPGKey
        return Info(suite, key.publicKey.fingerprint, secret.mldsaSeed + secret.edDSASecretKey)
    }

    /** The newest signature of [type] on [key]; of two made in the same second, the one added last. */
    internal fun newest(key: PGPPublicKey, type: Int): PGPSignature? =
        key.getSignaturesOfType(type).asSequence().sortedBy { it.creationTime.time }.lastOrNull()
}
