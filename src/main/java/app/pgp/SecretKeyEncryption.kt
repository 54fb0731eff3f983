package app.pgp

import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider

/** How new secret keys are protected: AES-256 under an iterated and salted SHA-256 S2K. */
object SecretKeyEncryption {
    @JvmStatic
    fun builder(): BcPBESecretKeyEncryptorBuilder = BcPBESecretKeyEncryptorBuilder(
        SymmetricKeyAlgorithmTags.AES_256,
        BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA256),
    )
}
