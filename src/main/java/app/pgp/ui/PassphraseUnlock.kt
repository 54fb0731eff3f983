/*
 * Unlocks the entity's key through the repository, passing the passphrase as a char array, or null
 * when there is none.
 */
package app.pgp.ui

import com.zaldavia.android.data.PGPKeyEntity

class PassphraseUnlock(
    private val request: CryptoViewModel,
    private val content: PGPKeyEntity,
    private val passphrase: String?,
) {
    suspend fun execute(): Any? {
        val cs = this.passphrase?.toCharArray()
        return this.request.keyRepository.unlockKey(this.content.fingerprint, cs)
    }
}
