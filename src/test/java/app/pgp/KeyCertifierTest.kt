/*
 * Tests KeyCertifier. Alice's key certifies a User ID on Bob's key, and the signature must survive
 * encoding and parsing. It must verify only for that User ID, and it must merge into Bob's ring as
 * exactly one signature by Alice. Certifying is refused when the passphrase is wrong or when the
 * target ring is the signer's own.
 */
package app.pgp

import java.util.Date
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class KeyCertifierTest {
    private val gen = CertGenReference()
    private val signer = gen.eccGenerator("Alice <alice@example.org>", "pw", Date(), null, null).generateSecretKeyRing()
    /**
     * The target is generated with a null passphrase, and only its public keys are used as the
     * certification target.
     */
    private val target = gen.eccGenerator("Bob <bob@example.org>", null, Date(), null, null).generateSecretKeyRing()
    private val targetPublic = PGPPublicKeyRing(target.publicKeys.asSequence().toList())

    @Test
    fun aCertifiedUserIdOfAnotherKeyReadsBackAndVerifies() {
        val made = KeyCertifier.certifyUserIds(
            signer, "pw", targetPublic, listOf("Bob <bob@example.org>"), AdvancedModeCertification.POSITIVE, null, true,
        )
        // Parsing yields entries that pair each signature with the User ID it certifies. single()
        // asserts that exactly one came back for the one User ID requested.
        val readBack = KeyCertifier.parseSignatures(KeyCertifier.encodeSignatures(made)).single()
        assertEquals("Bob <bob@example.org>", readBack.userId)
        assertEquals(PGPSignature.POSITIVE_CERTIFICATION, readBack.signature.signatureType)
        assertTrue(KeyCertifier.isCertificationValid(readBack.signature, readBack.userId, targetPublic.publicKey, signer.publicKey))

        // The merge is checked by filtering Bob's User ID signatures on Alice's key ID, so other
        // self-signatures on that ID do not count.
        val certified = KeyCertifier.addCertifications(targetPublic, listOf(readBack)).publicKey
        val bySigner = certified.getSignaturesForID("Bob <bob@example.org>").asSequence().filter { it.keyID == signer.publicKey.keyID }.toList()
        assertEquals(1, bySigner.size)
        // The certification does not hold for another User ID.
        assertFalse(KeyCertifier.isCertificationValid(readBack.signature, "Eve <eve@example.org>", targetPublic.publicKey, signer.publicKey))
    }

    @Test
    fun aWrongPassphraseOrTheSignersOwnKeyIsRefused() {
        assertThrows(IncorrectPassphraseException::class.java) {
            KeyCertifier.certifyUserIds(signer, "nope", targetPublic, listOf("Bob <bob@example.org>"), AdvancedModeCertification.GENERIC, null, true)
        }
        // A public ring built from the signer's own keys. With the right passphrase, certifying it
        // must fail with PgpParseException instead.
        val own = PGPPublicKeyRing(signer.publicKeys.asSequence().toList())
        assertThrows(PgpParseException::class.java) {
            KeyCertifier.certifyUserIds(signer, "pw", own, listOf("Alice <alice@example.org>"), AdvancedModeCertification.GENERIC, null, true)
        }
    }
}
