/*
 * Builds OpenPGP key rings with Bouncy Castle and converts them to and from armored or binary
 * form. The v4 paths make the key pairs first. ringGenerator then self-certifies the User ID with
 * the primary's flags and preferences, and addSubKey binds an encryption subkey; the caller builds
 * the rings from the returned PGPKeyRingGenerator. The v6 path uses OpenPGPKeyGenerator and
 * returns finished rings. checkSecretRing, armor, parse and describe work on the resulting rings,
 * and every key pair and passphrase encryptor draws on one SecureRandom.
 */
package app.pgp

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.SecureRandom
import java.util.Date
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.bcpg.sig.Features
import org.bouncycastle.bcpg.sig.KeyFlags
import org.bouncycastle.crypto.AsymmetricCipherKeyPair
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator
import org.bouncycastle.crypto.generators.X25519KeyPairGenerator
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters
import org.bouncycastle.crypto.params.X25519KeyGenerationParameters
import org.bouncycastle.openpgp.PGPKdfParameters
import org.bouncycastle.openpgp.PGPKeyPair
import org.bouncycastle.openpgp.PGPKeyRing
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.api.OpenPGPKeyGenerator
import org.bouncycastle.openpgp.api.SignatureParameters
import org.bouncycastle.openpgp.api.bc.BcOpenPGPImplementation
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.bouncycastle.util.encoders.Hex

/**
 * The key generator the keyring uses (its `keyGenerator`): new v4 RSA, Ed25519/Curve25519 and
 * ECDSA/ECDH keys, new v6 Ed25519/X25519 keys, and the ring helpers around them. A primary key
 * certifies and signs and gets an encryption subkey; [expiry] is the key lifetime in seconds
 * (null or 0: no expiry); an empty passphrase leaves the secret keys unprotected.
 */
class CertGenReference {
    /**
     * One SecureRandom per instance feeds all key generation here and the passphrase encryptor for
     * secret keys.
     */
    private val random = SecureRandom()

    /** An RSA primary of [bits] bits with an RSA encryption subkey. */
    fun rsaGenerator(userId: String, bits: Int, passphrase: String?, date: Date, expiry: Long?): PGPKeyRingGenerator {
        // Primary and subkey are two independent RSA pairs of the same size and with the same
        // creation date.
        val primary = BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, rsa(bits), date)
        val generator = ringGenerator(userId, primary, passphrase, expiry)
        // The unhashed subpacket vector is null; encryptionFlags supplies the hashed flags and
        // expiry of the binding signature.
        generator.addSubKey(BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, rsa(bits), date), encryptionFlags(expiry), null)
        return generator
    }

    /**
     * An Ed25519 primary with a Curve25519 encryption subkey, or with [curve] (an ECDSA kind) an
     * ECDSA primary with an ECDH subkey on that curve.
     */
    fun eccGenerator(userId: String, passphrase: String?, date: Date, expiry: Long?, curve: KeyAlgorithm?): PGPKeyRingGenerator {
        // A curve that CurveKeys has no spec for fails here instead of yielding a key; a null
        // curve leaves spec null and selects the Ed25519 branch.
        val spec = curve?.let { CurveKeys.spec(it) ?: throw PgpFormatException("Cannot make a key on " + it.displayName) }
        val primary: PGPKeyPair
        val subkey: PGPKeyPair
        if (spec == null) {
            val ed = Ed25519KeyPairGenerator().apply { init(Ed25519KeyGenerationParameters(random)) }.generateKeyPair()
            val x = X25519KeyPairGenerator().apply { init(X25519KeyGenerationParameters(random)) }.generateKeyPair()
            // EDDSA_LEGACY and ECDH are the v4 algorithm IDs used for Ed25519 signing and
            // Curve25519 encryption.
            primary = BcPGPKeyPair(PublicKeyAlgorithmTags.EDDSA_LEGACY, ed, date)
            subkey = BcPGPKeyPair(PublicKeyAlgorithmTags.ECDH, x, date)
        } else {
            primary = BcPGPKeyPair(PublicKeyAlgorithmTags.ECDSA, CurveKeys.generate(spec, random), date)
            // The explicit version 4 and the KDF parameters give the ECDH subkey the hash and
            // cipher its key derivation uses, both taken from the curve spec.
            subkey = BcPGPKeyPair(
                4, PublicKeyAlgorithmTags.ECDH, PGPKdfParameters(spec.kdfHashAlgorithm, spec.kdfCipherAlgorithm),
                CurveKeys.generate(spec, random), date,
            )
        }
        val generator = ringGenerator(userId, primary, passphrase, expiry)
        generator.addSubKey(subkey, encryptionFlags(expiry), null)
        return generator
    }

    /** A v6 Ed25519 primary with an Ed25519 signing and an X25519 encryption subkey. */
    fun generateV6(userId: String, passphrase: String?, date: Date, expiry: Long?): Pair<PGPSecretKeyRing, PGPPublicKeyRing> {
        // The same callback is passed for the primary, both subkeys and the User ID, so every
        // signature the generator makes gets the same hashed-subpacket changes.
        val lifetime = SignatureParameters.Callback.Util.modifyHashedSubpackets(SubpacketModifier(expiry, false))
        // true asks for v6 key packets, and date becomes the creation time of every key.
        val builder = OpenPGPKeyGenerator(BcOpenPGPImplementation(), true, date)
            .withPrimaryKey({ it.generateEd25519KeyPair() }, lifetime)
            .addSigningSubkey({ it.generateEd25519KeyPair() }, lifetime, null)
            .addEncryptionSubkey({ it.generateX25519KeyPair() }, lifetime)
            .addUserId(userId, lifetime)
        // A null or empty passphrase builds the secret keys unprotected; otherwise they are
        // encrypted with it.
        val key = if (passphrase.isNullOrEmpty()) builder.build() else builder.build(passphrase.toCharArray())
        val secret = key.pgpSecretKeyRing
        // The public ring is rebuilt from the secret ring's public keys, so both halves hold the
        // same keys.
        return Pair(secret, PGPPublicKeyRing(secret.publicKeys.asSequence().toList()))
    }

    /** Upper-case hex fingerprint. */
    fun fingerprintOf(key: PGPPublicKey): String = Hex.toHexString(key.fingerprint).uppercase()

    /** A short description of the primary key, for example "RSA 4096" or "Ed25519". */
    fun describe(ring: PGPPublicKeyRing): String = KeyDescriptions.describeKey(ring.publicKey) ?: ""

    /** Refuses a fresh ring whose primary has no secret or whose User ID self-signature does not verify. */
    fun checkSecretRing(ring: PGPSecretKeyRing) {
        // Each check throws PgpFormatException with its own message, so the first failing
        // condition names the problem.
        val primary = ring.secretKey ?: throw PgpFormatException("The new key has no primary key")
        if (primary.isPrivateKeyEmpty) throw PgpFormatException("The new key has no secret primary key")
        val key = primary.publicKey
        // Only the first User ID is checked.
        val userId = key.userIDs.asSequence().firstOrNull() ?: throw PgpFormatException("The new key has no User ID")
        val cert = PgpSignatures.findLatestCertification(userId, key) ?: throw PgpFormatException("The new key has no self-signature")
        // The certification is verified with the primary's own public key, because it is a
        // self-signature.
        cert.init(BcPGPContentVerifierBuilderProvider(), key)
        if (!cert.verifyCertification(userId, key)) throw PgpFormatException("The new key's self-signature does not verify")
    }

    /** ASCII armor of a public or secret ring. */
    fun armor(ring: PGPKeyRing): String {
        val out = ByteArrayOutputStream()
        // use closes the armored stream, which writes the END line and checksum before out is
        // read.
        ArmoredOutputStream(out).use { ring.encode(it) }
        // Armor output is ASCII, so decoding it as UTF-8 gives the same text.
        return out.toString(Charsets.UTF_8.name())
    }

    /** The secret ring (with its public ring) or the public ring in armored or binary [bytes]. */
    fun parse(bytes: ByteArray): KeyRingPair {
        // getDecoderStream accepts armored or binary input; only the first object is read, and
        // anything after it is ignored.
        val first = BcPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(bytes))).nextObject()
        // A secret ring gets a public ring built from its public keys; a public ring comes back
        // with no secret half.
        return when (first) {
            is PGPSecretKeyRing -> KeyRingPair(first, PGPPublicKeyRing(first.publicKeys.asSequence().toList()))
            is PGPPublicKeyRing -> KeyRingPair(null, first)
            else -> throw PgpFormatException("No OpenPGP key found")
        }
    }

    private fun rsa(bits: Int): AsymmetricCipherKeyPair = RSAKeyPairGenerator().apply {
        // The public exponent is 65537, and 80 is the certainty passed for the prime tests.
        init(RSAKeyGenerationParameters(BigInteger.valueOf(65537L), random, bits, 80))
    }.generateKeyPair()

    private fun ringGenerator(userId: String, primary: PGPKeyPair, passphrase: String?, expiry: Long?): PGPKeyRingGenerator {
        // SHA-1 is the checksum calculator the ring generator uses for the secret key packets.
        val sha1 = BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1)
        val hashed = PGPSignatureSubpacketGenerator().apply {
            // The primary may certify and sign; encryption is left to the subkey.
            setKeyFlags(false, KeyFlags.CERTIFY_OTHER or KeyFlags.SIGN_DATA)
            setPreferredSymmetricAlgorithms(false, intArrayOf(SymmetricKeyAlgorithmTags.AES_256, SymmetricKeyAlgorithmTags.AES_128))
            setPreferredHashAlgorithms(false, intArrayOf(HashAlgorithmTags.SHA512, HashAlgorithmTags.SHA256))
            setFeature(false, Features.FEATURE_MODIFICATION_DETECTION)
            setPrimaryUserID(false, true)
            // Expiry is seconds after key creation; null, zero or a negative value omits the
            // subpacket, so the key does not expire.
            if (expiry != null && expiry > 0) setKeyExpirationTime(false, expiry)
        }
        // A null encryptor leaves the secret keys unencrypted.
        val encryptor = if (passphrase.isNullOrEmpty()) null else SecretKeyEncryption.builder().setSecureRandom(random).build(passphrase.toCharArray())
        // Self-signatures are positive certifications, hashed with whatever SignatureHashes picks
        // for the primary, given SHA-256 as the fallback argument.
        return PGPKeyRingGenerator(
            PGPSignature.POSITIVE_CERTIFICATION, primary, userId, sha1, hashed.generate(), null,
            BcPGPContentSignerBuilder(primary.publicKey.algorithm, SignatureHashes.forKey(primary.publicKey, HashAlgorithmTags.SHA256)),
            encryptor,
        )
    }

    /**
     * These are the hashed subpackets of the subkey binding: communications and storage encryption
     * flags, with the same expiry rule as the primary.
     */
    private fun encryptionFlags(expiry: Long?) = PGPSignatureSubpacketGenerator().apply {
        setKeyFlags(false, KeyFlags.ENCRYPT_COMMS or KeyFlags.ENCRYPT_STORAGE)
        if (expiry != null && expiry > 0) setKeyExpirationTime(false, expiry)
    }.generate()
}
