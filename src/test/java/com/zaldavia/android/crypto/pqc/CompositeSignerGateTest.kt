/*
 * Checks that a cleartext-signed message made with a composite signing subkey is graded VERIFIED
 * against a one-entry certificate list, and that the same message with its text changed is not. A
 * v6 key from CertGenReference gets a composite signing subkey. That subkey signs the text as a
 * canonical text document, and the message is assembled by hand around the armored signature.
 * CompositeSignerGate.gradeCleartext grades it, and toVerificationResult turns the grade into the
 * result shown to the user.
 */
package com.zaldavia.android.crypto.pqc

import app.keyring.TrustLevel
import app.pgp.CertGenReference
import app.pgp.CleartextSigning
import app.pgp.InvalidSignature
import app.pgp.KeyAlgorithm
import app.pgp.PgpSignatures
import app.pgp.SignatureStatus
import app.pgp.VerifiedSignature
import com.zaldavia.android.data.PGPKeyEntity
import java.io.ByteArrayOutputStream
import java.util.Date
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompositeSignerGateTest {

    @Test
    fun compositeClearSignedTextIsGradedAndATamperedOneIsNot() {
        val gen = CertGenReference()
        val secret = CompositeSignSubkeyGen.addCompositeSigningSubkey(
            gen.generateV6("Carol <carol@example.org>", "pw", Date(), null).first, CompositeSignSuite.MLDSA65_ED25519, "pw",
        )
        // single requires exactly one secret key with algorithm id 30; the same id is passed to
        // the content signer builder, so the signature carries it.
        val signer = secret.secretKeys.asSequence().single { it.publicKey.algorithm == 30 }
        val generator = PGPSignatureGenerator(BcPGPContentSignerBuilder(30, HashAlgorithmTags.SHA512), signer.publicKey)
        generator.init(PGPSignature.CANONICAL_TEXT_DOCUMENT, PgpSignatures.extractPrivateKey(signer, "pw"))
        val text = "quantum-safe hello"
        // The signed bytes are the text plus the newline that ends the body in the message
        // assembled below, so the signed data and the message body agree.
        val data = CleartextSigning.signedBytes(text + "\n")
        generator.update(data, 0, data.size)
        val block = ByteArrayOutputStream()
        ArmoredOutputStream(block).use { generator.generate().encode(it) }
        // Framing header, Hash line, blank line and body come first, then the armored signature
        // block as encoded above.
        val message = "-----BEGIN PGP SIGNED MESSAGE-----\nHash: SHA512\n\n$text\n" + String(block.toByteArray())

        val entity = PGPKeyEntity(
            id = "1", fingerprint = gen.fingerprintOf(secret.publicKey), userID = "Carol <carol@example.org>", userName = "Carol",
            userEmail = "carol@example.org", algorithm = KeyAlgorithm.MLDSA65_ED25519_V6, isKeyPair = true, createdAt = 0L,
        )
        val certs = listOf(entity to PGPPublicKeyRing(secret.publicKeys.asSequence().toList()))
        assertTrue(CompositeDocumentVerifier.isCompositeCleartext(message))
        val graded = CompositeSignerGate.gradeCleartext(message, certs)
        assertEquals(SignatureStatus.VERIFIED, graded.status)
        // certIndex points into certs, whose only pair sits at index 0.
        assertEquals(0, graded.certIndex)
        val shown = CompositeSignerGate.toVerificationResult(graded, "Carol", "carol@example.org", TrustLevel.ULTIMATE, text) as VerifiedSignature
        assertEquals("Carol", shown.signerName)

        // Only the body text is altered; the armored signature stays as it was, so the grade must
        // fail.
        val tampered = CompositeSignerGate.gradeCleartext(message.replace("hello", "hullo"), certs)
        assertTrue(CompositeSignerGate.toVerificationResult(tampered, null, null, null, null) is InvalidSignature)
    }
}
