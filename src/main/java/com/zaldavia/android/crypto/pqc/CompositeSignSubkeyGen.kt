package com.zaldavia.android.crypto.pqc

import app.pgp.CryptoWrapperException
import org.bouncycastle.openpgp.PGPSecretKeyRing

/**
 * Adds a post-quantum composite signing subkey (ML-DSA-65 + Ed25519 or ML-DSA-87 + Ed448,
 * algorithms 30 and 31) to a v6 key, bound by the primary key and back-signed by the subkey.
 */
object CompositeSignSubkeyGen {

    @JvmStatic
    fun addCompositeSigningSubkey(
        secretRing: PGPSecretKeyRing,
        suite: CompositeSignSuite,
        passphrase: String?,
        expirySeconds: Long? = null,
    ): PGPSecretKeyRing {
        val version = secretRing.publicKey.version
        if (version != 6) {
            throw CryptoWrapperException("a composite signing subkey needs a v6 primary, found version $version", null)
        }
        val (editor, pair) = CompositeKeyGen.addSubkey(secretRing, passphrase, "composite") { generator ->
            if (suite == CompositeSignSuite.MLDSA65_ED25519) generator.generateMLDSA65Ed25519KeyPair()
            else generator.generateMLDSA87Ed448KeyPair()
        }
        return CompositeKeyGen.finish(
            editor.addSigningSubkey(pair, CompositeKeyGen.lifetime(expirySeconds), null), pair, passphrase,
        )
    }
}
