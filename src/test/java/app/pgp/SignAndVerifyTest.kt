package app.pgp

import java.security.SecureRandom
import java.util.Date
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SignAndVerifyTest {
    private val keyPair = BcPGPKeyPair(
        PublicKeyAlgorithmTags.Ed25519,
        Ed25519KeyPairGenerator().apply { init(Ed25519KeyGenerationParameters(SecureRandom())) }.generateKeyPair(),
        Date(),
    )

    private fun sign(data: ByteArray): PGPSignature {
        val context = SigningContext(
            keyPair.publicKey,
            BcPGPContentSignerBuilder(keyPair.publicKey.algorithm, HashAlgorithmTags.SHA256),
            keyPair.privateKey,
        )
        val writer = context.createSigner(PGPSignature.BINARY_DOCUMENT)
        writer.updateSignature(data.size, data)
        return writer.sign()
    }

    private fun verify(data: ByteArray, signature: PGPSignature): Boolean {
        val check = SignatureCheck(keyPair.publicKey, data, signature)
        check.signature.update(check.signedData)
        return check.signature.verify()
    }

    @Test
    fun detachedSignatureVerifiesAndATamperedMessageFails() {
        val message = "pay 10 EUR to Bob".toByteArray()
        val signature = sign(message)
        assertTrue(verify(message, signature))
        assertFalse(verify("pay 90 EUR to Bob".toByteArray(), signature))
    }
}
