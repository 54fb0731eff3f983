package com.zaldavia.android.crypto.pqc

/**
 * Carries the secret key bodies of v4 keys with a composite (algorithm 35, ML-KEM-768 + X25519)
 * subkey across a passphrase change: the stored body is re-protected as a whole.
 */
object V4Algo35Carry {

    /**
     * [body] (a stored secret key ring, binary or armored) with its secret keys locked with
     * [newPassphrase] instead of [oldPassphrase] (null: unprotected); a wrong old passphrase throws.
     */
    @JvmStatic
    fun reprotectBody(body: ByteArray, oldPassphrase: CharArray?, newPassphrase: CharArray?): ByteArray =
        CompositeKeyFacade.reprotect(body, oldPassphrase, newPassphrase)
}
