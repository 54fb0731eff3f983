/*
 * Suspend block that unlocks a key through the view model's repository, passing the passphrase as
 * a char array, and returns null when the key is absent or its algorithm is unsupported.
 */
package app.pgp.ui

import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope

class UnlockKeyCoroutine(
    private val viewModel: CryptoViewModel,
    private val key: PGPKeyEntity?,
    private val passphrase: String?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (key != null && key.algorithm.isSupported()) {
            return viewModel.repository.unlockKey(key.fingerprint, passphrase?.toCharArray())
        }
        return null
    }
}
