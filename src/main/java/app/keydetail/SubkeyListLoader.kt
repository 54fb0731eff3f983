/*
 * Reads the stored encrypted bytes for the key's fingerprint from the repository's key store and
 * lists their subkeys through the composite-key helper. It returns an empty list when nothing is
 * stored or listing throws.
 */
package app.keydetail

import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import com.zaldavia.android.data.PGPKeyEntity

class SubkeyListLoader(
    private val viewModel: KeyDetailViewModel,
    private val key: PGPKeyEntity,
) {
    suspend fun load(): List<*> {
        val encrypted = viewModel.keyRepository.keyStore.readKeyBytes(key.fingerprint)
        if (encrypted != null) {
            try {
                return CompositeKeyFacade.listSubkeys(encrypted)
            } catch (e: Exception) {
                // Unreadable key material yields an empty list.
            }
        }
        return emptyList<Any>()
    }
}
