/*
 * Builds a suspend block that runs a key edit and then closes the related subkey dialogs. Variant
 * 0 serves the add-subkey flow, and any other value serves the other subkey actions.
 */
package app.keydetail

import app.keyring3.SecretKeyImporter
import app.pgp.SignedEdit
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Applies [signedEdit] to [key] off the main thread, then reloads the key and resets the related UI state. */
fun KeyUpdateAction(
    viewModel: KeyDetailViewModel,
    key: PGPKeyEntity,
    signedEdit: SignedEdit,
    variant: Int,
): suspend CoroutineScope.() -> Unit = {
    try {
        val keyRepository = viewModel.keyRepository
        val fingerprint = key.fingerprint
        // The importer runs on the IO dispatcher and gets 0 for variant 0, 1 otherwise;
        // refreshKeyState runs only after it returns without throwing.
        withContext(
            Dispatchers.IO,
            SecretKeyImporter(keyRepository, fingerprint, signedEdit, null, if (variant == 0) 0 else 1)
        )
        viewModel.refreshKeyState(key)
        val uiState = viewModel.uiState
        uiState.value = when (variant) {
            0 -> uiState.value.copy(
                addSubkeyDialogVisible = false,
                addingSubkey = false,
            )

            else -> uiState.value.copy(
                subkeyActionInProgress = false,
                subkeyActionDialogVisible = false,
                subkeyActionConfirmVisible = false,
                pendingSubkeyAction = null,
            )
        }
    } catch (e: Exception) {
        // On an exception this code clears no UI flags; the error goes to the handler that matches
        // the variant.
        when (variant) {
            0 -> viewModel.showAddSubkeyError(e)
            else -> viewModel.showSubkeyActionError(e)
        }
    }
}
