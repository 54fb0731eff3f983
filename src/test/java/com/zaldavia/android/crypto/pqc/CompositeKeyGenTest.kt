/*
 * Tests composite post-quantum subkeys on v6 keys. An ML-KEM and an ML-DSA composite subkey are
 * added and read back after re-parsing. Signing is checked both through a BouncyCastle content
 * signer and through the app's composite engine. A v4 key must refuse a composite signing subkey.
 * Each step passes the ring returned by the previous one, so subkeys accumulate on one key.
 */
package com.zaldavia.android.crypto.pqc

import app.pgp.CertGenReference
import app.pgp.CryptoWrapperException
import app.pgp.IncorrectSigningKeyPassphraseException
import app.pgp.VerifiedSignature
import org.bouncycastle.openpgp.PGPPublicKeyRing
import app.pgp.KeyAlgorithm
import app.pgp.PgpSignatures
import app.pgp.SigningContext
import java.util.Date
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CompositeKeyGenTest {
    private val gen = CertGenReference()
    private val userId = "Alice <alice@example.org>"

    @Test
    fun pqcSubkeysAreAddedReadBackAndSign() {
        var ring = gen.generateV6(userId, "pw", Date(), null).first
        // The encryption subkey gets an expiry of 86_400 seconds, one day after creation.
        ring = CompositeKeyGen.addCompositeSubkey(ring, CompositeSuite.IETF_768, "pw", 86_400L)
        ring = CompositeSignSubkeyGen.addCompositeSigningSubkey(ring, CompositeSignSuite.MLDSA65_ED25519, "pw")
        // Re-parsed from its encoded bytes, so the check covers what survives serialisation, not
        // just the objects in memory.
        val parsed = PGPSecretKeyRing(ring.encoded, BcKeyFingerprintCalculator())
        val kinds = parsed.publicKeys.asSequence().map { KeyAlgorithm.mapAlgorithm(it.algorithm, it.version) }.toList()
        assertTrue(KeyAlgorithm.MLKEM768_X25519_V6 in kinds)
        assertTrue(KeyAlgorithm.MLDSA65_ED25519_V6 in kinds)

        // The signing subkey is picked by the suite's algorithm id, and forAlgId must map that id
        // back to the same suite.
        val signer = parsed.secretKeys.asSequence().single { it.publicKey.algorithm == CompositeSignSuite.MLDSA65_ED25519.algId }
        assertEquals(CompositeSignSuite.MLDSA65_ED25519, CompositeSignSuite.forAlgId(signer.publicKey.algorithm))
        // A SHA-512 content signer for a binary-document signature, using the private key unlocked
        // with "pw".
        val writer = SigningContext(
            signer.publicKey, BcPGPContentSignerBuilder(signer.publicKey.algorithm, HashAlgorithmTags.SHA512),
            PgpSignatures.extractPrivateKey(signer, "pw"),
        ).createSigner(PGPSignature.BINARY_DOCUMENT)
        val data = "post-quantum hello".toByteArray()
        writer.updateSignature(data.size, data)
        val signature = writer.sign()
        assertTrue(PgpSignatures.verifyWithKey(signer.publicKey, data, signature))
        // Changing one character of the data, the last o to O, must make the same signature fail.
        assertFalse(PgpSignatures.verifyWithKey(signer.publicKey, "post-quantum hellO".toByteArray(), signature))
    }

    @Test
    fun aV4KeyTakesNoCompositeSigningSubkey() {
        val v4 = gen.eccGenerator(userId, "pw", Date(), null, null).generateSecretKeyRing()
        assertThrows(CryptoWrapperException::class.java) {
            CompositeSignSubkeyGen.addCompositeSigningSubkey(v4, CompositeSignSuite.MLDSA65_ED25519, "pw")
        }
    }

    /** The app's composite engine: a composite signing subkey opens only with its passphrase, and its secret signs. */
    @Test
    fun aCompositeSigningSubkeyOpensOnlyWithItsPassphraseAndSigns() {
        var ring = gen.generateV6(userId, "pw", Date(), null).first
        ring = CompositeSignSubkeyGen.addCompositeSigningSubkey(ring, CompositeSignSuite.MLDSA65_ED25519, "pw")
        val subkey = ring.secretKeys.asSequence().single { it.publicKey.algorithm == CompositeSignSuite.MLDSA65_ED25519.algId }
        // A wrong passphrase throws instead of returning null.
        assertThrows(IncorrectSigningKeyPassphraseException::class.java) { CompositeSubkeySigning.forPicked(subkey, "nope") }

        // Non-null asserted because forPicked returns a nullable result; its suite, secret and
        // fingerprint drive the cleartext signature.
        val signer = CompositeSubkeySigning.forPicked(subkey, "pw")!!
        val signed = CompositeDocumentSigner.signCleartext(signer.suite, signer.secret, signer.fingerprint, "post-quantum hello")
        // Verification sees only a public ring built from the secret ring's public keys, as a
        // recipient would.
        val publicRing = PGPPublicKeyRing(ring.publicKeys.asSequence().toList())
        assertTrue(PgpSignatures.verifyClearSignedMessage(signed, listOf(publicRing)) is VerifiedSignature)
    }
}
