package app.keyring3

import app.keydetail.KeyDetailViewModel
import com.zaldavia.android.data.PGPKeyEntity
import app.pgp.SignedEdit

/**
 * Stores the key data and then refreshes the key with the same
 * fingerprint.
 */
suspend fun KeyRepository.storeAndRefresh(
    fingerprint: String,
    keyData: String,
    overwrite: Boolean,
    label: String,
) {
    storeKey(fingerprint, keyData, overwrite, label)
    // The refresh must follow the store so it reads the data just written.
    refreshKey(fingerprint)
}

/**
 * Saves a signed user-ID edit, reloads the key state and resets the
 * add-user-ID flags of the UI state. Any failure is reported through
 * [KeyDetailViewModel.showAddUserIdError].
 */
suspend fun KeyDetailViewModel.applyAndRefresh(
    existingEntity: PGPKeyEntity,
    signedEdit: SignedEdit,
    makePrimary: Boolean,
    userId: String,
) {
    try {
        keyRepository.saveKeyByFingerprint(
            existingEntity.fingerprint,
            userId,
            signedEdit,
            // only passed on when the new user-ID should become primary
            if (makePrimary) userId else null,
        )
        refreshKeyState(existingEntity)
        // The dialog flags are reset only after both save and refresh succeed. On any exception
        // they stay set and the error is shown instead.
        _uiState.value = _uiState.value.copy(isAddingUserId = false, showAddUserIdDialog = false)
    } catch (e: Exception) {
        showAddUserIdError(e)
    }
}
