package app.decrypt2

import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags

/** Cipher for password (symmetric) encryption, with its OpenPGP algorithm id. */
enum class SymmetricCipher(val algorithm: Int) {
    AES_256(SymmetricKeyAlgorithmTags.AES_256),
    AES_192(SymmetricKeyAlgorithmTags.AES_192),
    AES_128(SymmetricKeyAlgorithmTags.AES_128),
}
