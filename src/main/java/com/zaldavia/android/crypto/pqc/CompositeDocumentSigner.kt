package com.zaldavia.android.crypto.pqc

import app.pgp.NoSigningKeyException

/** Signs documents with composite (ML-DSA + EdDSA) keys. */
object CompositeDocumentSigner {
    /**
     * A cleartext signature of [text] by the composite key [fingerprint]. This build holds no
     * composite signing secrets (the key repository unlocks none), so there is no key to sign with.
     */
    @JvmStatic
    fun signCleartext(suite: CompositeSignSuite, secret: ByteArray, fingerprint: ByteArray, text: String?): String =
        throw NoSigningKeyException()
}
