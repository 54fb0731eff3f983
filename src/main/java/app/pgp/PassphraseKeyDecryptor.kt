package app.pgp

import org.bouncycastle.bcpg.S2K
import org.bouncycastle.openpgp.operator.PBESecretKeyDecryptor
import org.bouncycastle.openpgp.operator.PGPDigestCalculatorProvider

/**
 * Unlocks a secret key with [passphrase] through [decryptor]; the key derivation and the key data
 * recovery are the wrapped decryptor's.
 */
class PassphraseKeyDecryptor(
    private val decryptor: PBESecretKeyDecryptor,
    passphrase: CharArray,
    digestProvider: PGPDigestCalculatorProvider,
) : PBESecretKeyDecryptor(passphrase, digestProvider) {
    override fun makeKeyFromPassPhrase(keyAlgorithm: Int, s2k: S2K?): ByteArray =
        decryptor.makeKeyFromPassPhrase(keyAlgorithm, s2k)

    override fun recoverKeyData(
        encAlgorithm: Int, key: ByteArray, iv: ByteArray, keyData: ByteArray, keyOff: Int, keyLen: Int,
    ): ByteArray = decryptor.recoverKeyData(encAlgorithm, key, iv, keyData, keyOff, keyLen)

    override fun recoverKeyData(
        encAlgorithm: Int, aeadAlgorithm: Int, s2kKey: ByteArray, iv: ByteArray, packetTag: Int,
        keyVersion: Int, keyData: ByteArray, pubkeyData: ByteArray,
    ): ByteArray = decryptor.recoverKeyData(encAlgorithm, aeadAlgorithm, s2kKey, iv, packetTag, keyVersion, keyData, pubkeyData)
}
