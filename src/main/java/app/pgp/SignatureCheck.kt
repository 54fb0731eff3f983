/*
 * Prepares one signature for checking against a key and the signed bytes. Version 5 binary or text
 * document signatures get a streaming SignatureContentVerifier, while every other signature is
 * initialized through Bouncy Castle itself.
 */
package app.pgp

import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider

class SignatureCheck(key: PGPPublicKey, val signedData: ByteArray, val signature: PGPSignature) {
    // v5 binary and text signatures are verified by streaming; all others through the signature itself
    val streamVerifier: SignatureContentVerifier? =
        if (signature.version == 5 && signature.signatureType in listOf(
                PGPSignature.BINARY_DOCUMENT,
                PGPSignature.CANONICAL_TEXT_DOCUMENT,
            )
        ) SignatureContentVerifier(
            key,
            signature.keyAlgorithm,
            signature.hashAlgorithm,
            signature.signatureType == PGPSignature.CANONICAL_TEXT_DOCUMENT
        ) else null

    /**
     * The Bouncy Castle init happens only when no stream verifier was built, so each signature is
     * set up along exactly one of the two paths.
     */
    init {
        when {
            streamVerifier != null -> {}
            else -> signature.init(BcPGPContentVerifierBuilderProvider(), key)
        }
    }
}
