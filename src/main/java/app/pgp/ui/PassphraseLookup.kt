/*
 * Unlocks the entity's secret key through the view model's repository, passing the typed
 * passphrase as characters, or null when it is empty.
 */
package app.pgp.ui

import com.zaldavia.android.data.PGPKeyEntity

private class PassphraseLookup(
    private val viewModel: EncryptViewModel,
    private val entity: PGPKeyEntity,
    private val request: EncryptUiState,
) {
    suspend operator fun invoke() =
        viewModel.repository.unlockSecretKey(
            entity.fingerprint,
            request.signFilePassphrase.takeIf { it.isNotEmpty() }?.toCharArray(),
        )
}
