package app.pgp.ui

import com.zaldavia.android.data.PGPKeyEntity

/**
 * Resolves the signing key for the current state. Kind 1 only does so when signing is
 * enabled and the chosen key is not card-backed, otherwise it yields null.
 */
class KeyLoadSuspend(
    private val presenter: EncryptViewModel,
    private val state: EncryptUiState,
    private val kind: Int,
) : Object() {
    suspend fun run(): PGPKeyEntity? {
        val key = this.state.signingKey
        val provider = when (this.kind) {
            // Kind 1 yields null when signing is off, there is no key, or the key is card-backed.
            // Other kinds resolve even a null key.
            1 -> if (this.state.signMessage && key != null && !key.isCardBacked) {
                this.presenter.resolveSigningKey(key, this.state.availableRecipients, false)
            } else {
                null
            }

            else -> this.presenter.resolveSigningKey(key, this.state.availableRecipients, false)
        }
        return provider
    }

}
