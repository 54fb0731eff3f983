/*
 * Shows a snackbar on the given host with keyId as its message. Both kind branches do the same
 * thing.
 */
package app.keydetail

import androidx.compose.material3.SnackbarHostState

class KeyRefreshAction(
    val repository: SnackbarHostState,
    val keyId: String,
    val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> repository.showSnackbar(keyId)
            else -> repository.showSnackbar(keyId)
        }
    }
}
