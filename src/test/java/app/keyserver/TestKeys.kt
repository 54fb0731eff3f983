/*
 * Builds an OpenPGP key for tests: a 2048-bit RSA key pair generated with a Bouncy Castle provider
 * instance and self-certified for one user ID. The key is exposed as a public key ring, an
 * upper-case hex fingerprint and ASCII-armored text. The key pair is kept so withUserId can
 * certify more user IDs with the same private key, while the secret ring itself is never produced.
 */
package app.keyserver

import java.io.ByteArrayOutputStream
import java.security.KeyPairGenerator
import java.util.Date
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyEncryptorBuilder
import org.bouncycastle.util.encoders.Hex

/** A fresh RSA key pair with one user ID, for tests. */
class TestKey(userId: String) {
    val publicRing: PGPPublicKeyRing
    val fingerprint: String
    /**
     * One provider instance is handed to every builder through setProvider and getInstance, so no
     * global provider registration is needed.
     */
    private val bc = BouncyCastleProvider()
    private val pair: JcaPGPKeyPair

    init {
        val gen = KeyPairGenerator.getInstance("RSA", bc).apply { initialize(2048) }
        pair = JcaPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, gen.generateKeyPair(), Date())
        // The SHA-1 calculator serves as the key ring's checksum calculator and is also passed to
        // the AES-256 passphrase encryptor.
        val sha1 = JcaPGPDigestCalculatorProviderBuilder().setProvider(bc).build().get(HashAlgorithmTags.SHA1)
        val ring = PGPKeyRingGenerator(
            PGPSignature.POSITIVE_CERTIFICATION, pair, userId, sha1, null, null,
            JcaPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256).setProvider(bc),
            JcePBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1).setProvider(bc).build("pw".toCharArray()),
        )
        // Only the public ring is generated and kept; the encrypted secret ring is never built.
        publicRing = ring.generatePublicKeyRing()
        // The fingerprint bytes become upper-case hex; a 20-byte fingerprint gives 40 characters.
        fingerprint = Hex.toHexString(publicRing.publicKey.fingerprint).uppercase()
    }

    /** [publicRing] with [userId] added, certified by the key itself. */
    fun withUserId(userId: String): PGPPublicKeyRing {
        // The certification is signed with SHA-256 by the primary key.
        val signer = PGPSignatureGenerator(JcaPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256).setProvider(bc), publicRing.publicKey)
        signer.init(PGPSignature.POSITIVE_CERTIFICATION, pair.privateKey)
        // addCertification returns a new key. insertPublicKey then replaces the key with the same
        // ID in a copy of the ring, so publicRing and armored keep only the original user ID.
        val key = PGPPublicKey.addCertification(publicRing.publicKey, userId, signer.generateCertification(userId, publicRing.publicKey))
        return PGPPublicKeyRing.insertPublicKey(publicRing, key)
    }

    /**
     * Recomputed on each read. The use block closes the armored stream so the armor footer is
     * written before the buffer is read.
     */
    val armored: String
        get() {
            val out = ByteArrayOutputStream()
            ArmoredOutputStream(out).use { publicRing.encode(it) }
            return out.toString("UTF-8")
        }
}
