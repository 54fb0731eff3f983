package com.zaldavia.android.crypto.pqc

import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.params.Ed448PrivateKeyParameters
import org.bouncycastle.crypto.params.MLDSAParameters
import org.bouncycastle.crypto.params.MLDSAPrivateKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer
import org.bouncycastle.crypto.signers.Ed448Signer
import org.bouncycastle.crypto.signers.MLDSASigner

/**
 * The composite (ML-DSA + EdDSA) signature primitive of the OpenPGP post-quantum draft: the EdDSA
 * signature of the message followed by its ML-DSA signature. The secret is the ML-DSA seed
 * followed by the EdDSA secret ([CompositeSignSuite.compositeSecretLen] bytes).
 */
object CompositeSigner {
    @JvmStatic
    fun sign(suite: CompositeSignSuite, secret: ByteArray, message: ByteArray): ByteArray {
        require(secret.size == suite.compositeSecretLen) { "composite secret of ${secret.size} bytes" }
        val seed = secret.copyOfRange(0, suite.mldsaSeedLen)
        val edSecret = secret.copyOfRange(suite.mldsaSeedLen, suite.compositeSecretLen)
        val ed = if (suite == CompositeSignSuite.MLDSA65_ED25519) {
            Ed25519Signer().apply { init(true, Ed25519PrivateKeyParameters(edSecret)) }
        } else {
            Ed448Signer(ByteArray(0)).apply { init(true, Ed448PrivateKeyParameters(edSecret)) }
        }
        ed.update(message, 0, message.size)
        val mldsa = MLDSASigner()
        mldsa.init(true, MLDSAPrivateKeyParameters(mldsaParameters(suite), seed))
        mldsa.update(message, 0, message.size)
        return ed.generateSignature() + mldsa.generateSignature()
    }

    internal fun mldsaParameters(suite: CompositeSignSuite): MLDSAParameters =
        if (suite == CompositeSignSuite.MLDSA65_ED25519) MLDSAParameters.ml_dsa_65 else MLDSAParameters.ml_dsa_87
}
