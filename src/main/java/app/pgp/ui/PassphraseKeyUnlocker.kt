/*
 * Unlocks a stored key through the view model's key repository, passing the passphrase as a char
 * array, and returns the repository's result. It returns null when there is no key or its
 * algorithm is not supported.
 */
package app.pgp.ui

import com.zaldavia.android.data.PGPKeyEntity

internal class PassphraseKeyUnlocker(
    private val key: PGPKeyEntity?,
    private val viewModel: CryptoViewModel,
    private val passphrase: String?,
) {

    suspend fun unlock(): Any? {
        val currentKey = key
        return if (currentKey != null && currentKey.algorithm.isSupported()) {
            val repository = viewModel.keyRepository
            val fingerprint = currentKey.fingerprint
            val passphraseChars: CharArray? = passphrase?.toCharArray()
            repository.unlockKey(fingerprint, passphraseChars)
        } else {
            null
        }
    }
}
