/*
 * Variant 0 loads a key's details into the view model's UI state, and any other variant returns
 * that key's signing defaults from the repository.
 */
package app.pgp.ui

import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KeyRefreshJob(private val variant: Int, private val `this$0`: CryptoViewModel, private val `$keyEntity`: PGPKeyEntity) {
    suspend fun run(): Any? = when (variant) {
        0 -> {
            val uiState = `this$0`.uiState
            // Details load on the IO dispatcher, so the user may select another key in the
            // meantime, which is why the check below is needed.
            val details = withContext(Dispatchers.IO) { `this$0`.loadKeyDetails(`$keyEntity`) }
            // Only apply the loaded details if the same key is still selected.
            if (uiState.value.selectedKey?.fingerprint == `$keyEntity`.fingerprint) {
                uiState.value = uiState.value.copy(selectedKeyDetails = details)
            }
            Unit
        }
        else -> `this$0`.repository.signingDefaultsDao?.forKey(`$keyEntity`.fingerprint)
    }
}
