/*
 * Checks a composite signature by splitting both the key material and the signature at the EdDSA
 * lengths that MLDSACompositePublicBCPGKey gives for the suite's algorithm id. The EdDSA prefix is
 * verified first and the ML-DSA remainder second, both over the same message bytes. A wrong total
 * length returns false before any key is built.
 */
package com.zaldavia.android.crypto.pqc

import org.bouncycastle.bcpg.MLDSACompositePublicBCPGKey
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters
import org.bouncycastle.crypto.params.Ed448PublicKeyParameters
import org.bouncycastle.crypto.params.MLDSAPublicKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer
import org.bouncycastle.crypto.signers.Ed448Signer
import org.bouncycastle.crypto.signers.MLDSASigner

/**
 * Verifies a composite (ML-DSA + EdDSA) signature made by [CompositeSigner]: both parts must hold
 * for the public key material (the EdDSA public key followed by the ML-DSA public key).
 */
object CompositeSigVerifier {
    @JvmStatic
    fun verify(suite: CompositeSignSuite, publicMaterial: ByteArray, signature: ByteArray, message: ByteArray): Boolean {
        val edPublicLen = MLDSACompositePublicBCPGKey.getEdDSAPublicKeyLength(suite.algId)
        val edSignatureLen = MLDSACompositePublicBCPGKey.getEdDSASignatureLength(suite.algId)
        // Both size checks must pass before any slicing, so that the copyOfRange calls below stay
        // within bounds.
        if (publicMaterial.size != MLDSACompositePublicBCPGKey.getLength(suite.algId)) return false
        if (signature.size != MLDSACompositePublicBCPGKey.getSignatureLength(suite.algId)) return false
        val edPublic = publicMaterial.copyOfRange(0, edPublicLen)
        // Any suite other than MLDSA65_ED25519 is handled as Ed448.
        val ed = if (suite == CompositeSignSuite.MLDSA65_ED25519) {
            Ed25519Signer().apply { init(false, Ed25519PublicKeyParameters(edPublic)) }
        } else {
            // The empty context matches the one CompositeSigner.sign uses; a different context
            // would make valid signatures fail.
            Ed448Signer(ByteArray(0)).apply { init(false, Ed448PublicKeyParameters(edPublic)) }
        }
        ed.update(message, 0, message.size)
        // This returns early, so the ML-DSA part is not checked once the EdDSA part fails.
        if (!ed.verifySignature(signature.copyOfRange(0, edSignatureLen))) return false
        val mldsa = MLDSASigner()
        // The key bytes after edPublicLen are the ML-DSA public key. Its parameter set comes from
        // the same mapping the signer uses.
        mldsa.init(false, MLDSAPublicKeyParameters(CompositeSigner.mldsaParameters(suite), publicMaterial.copyOfRange(edPublicLen, publicMaterial.size)))
        mldsa.update(message, 0, message.size)
        return mldsa.verifySignature(signature.copyOfRange(edSignatureLen, signature.size))
    }
}
