/*
 * Tests that CertGenReference builds each supported key kind and that the result survives an
 * armor, parse and unlock round trip. It also tests that a signature made after the key's expiry
 * gets the KEY_EXPIRED status. Every generated ring goes through readBack, which checks what is
 * parsed back from the armored text rather than the ring object in memory.
 */
package app.pgp

import java.util.Date
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class CertGenReferenceTest {
    private val gen = CertGenReference()
    private val userId = "Alice <alice@example.org>"

    /**
     * Armors and then re-parses the ring, so every check runs on what an import would see. keys is
     * the expected count of secret keys, primary plus subkeys, and "pw" must unlock the primary.
     */
    private fun readBack(secret: PGPSecretKeyRing, expected: KeyAlgorithm, keys: Int) {
        val parsed = gen.parse(gen.armor(secret).toByteArray())
        val ring = parsed.secretRing!!
        gen.checkSecretRing(ring)
        assertEquals(keys, ring.secretKeys.asSequence().count())
        assertEquals(expected, KeyAlgorithm.mapAlgorithm(ring.publicKey.algorithm, ring.publicKey.version))
        assertEquals(userId, PgpSignatures.primaryUserId(parsed.publicRing.publicKey))
        assertNotNull(PgpSignatures.extractPrivateKey(ring.secretKey, "pw"))
    }

    @Test
    fun eachKindIsGeneratedAndReadsBack() {
        val now = Date()
        readBack(gen.eccGenerator(userId, "pw", now, 86_400L, null).generateSecretKeyRing(), KeyAlgorithm.ED25519_CV25519, 2)
        readBack(gen.eccGenerator(userId, "pw", now, null, KeyAlgorithm.ECDSA_NIST_P256).generateSecretKeyRing(), KeyAlgorithm.ECDSA, 2)
        readBack(gen.rsaGenerator(userId, 2048, "pw", now, null).generateSecretKeyRing(), KeyAlgorithm.RSA_4096, 2)
        // The v6 ring must hold three secret keys, and its public half must carry the
        // 86_400-second validity passed in.
        val (v6, v6Public) = gen.generateV6(userId, "pw", now, 86_400L)
        readBack(v6, KeyAlgorithm.V6_ED25519, 3)
        assertEquals(86_400L, v6Public.publicKey.validSeconds)
    }

    @Test
    fun aSignatureMadeAfterTheKeyExpiredIsFlagged() {
        // The key is created two hours (7_200_000 ms) ago with a 3_600-second lifetime, so it
        // expired an hour before the signature below is made.
        val secret = gen.eccGenerator(userId, "pw", Date(System.currentTimeMillis() - 7_200_000), 3_600L, null).generateSecretKeyRing()
        val key = secret.publicKey
        val writer = SigningContext(key, BcPGPContentSignerBuilder(key.algorithm, HashAlgorithmTags.SHA256),
            PgpSignatures.extractPrivateKey(secret.secretKey, "pw")).createSigner(PGPSignature.BINARY_DOCUMENT)
        writer.updateSignature(2, byteArrayOf(1, 2))
        val rings = listOf(PGPPublicKeyRing(secret.publicKeys.asSequence().toList()))
        assertEquals(SignatureStatus.KEY_EXPIRED, SignerTrust.status(writer.sign(), key, rings))
    }
}
