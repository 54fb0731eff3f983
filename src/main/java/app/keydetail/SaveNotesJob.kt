/*
 * Persists key edits and updates the key detail view model. The notes path writes the notes,
 * reloads the key and publishes it with a status message. The two fingerprint helpers run
 * KeyFingerprintSaveJob on the IO dispatcher, then either refresh card status or select the key.
 */
package app.keydetail

import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveNotesJob(
    viewModel: KeyDetailViewModel,
    key: com.zaldavia.android.data.PGPKeyEntity,
    newNotes: String?
) {
    viewModel.keyRepository.updateNotes(key.fingerprint, newNotes)
    val updated = viewModel.keyRepository.keyDao.getByFingerprint(key.fingerprint)
    val uiState = viewModel.uiState
    val current = uiState.value
    // Falls back to the key passed in when the reload finds nothing.
    val displayKey = updated ?: key
    val msg = ZaldaViaApp.instance.getString(
        if (newNotes.isNullOrBlank()) R.string.kd_vm_status_notes_cleared else R.string.kd_vm_status_notes_saved
    )
    uiState.value = current.copy(currentKey = displayKey, isSavingNotes = false, statusMessage = msg)
}

internal suspend fun saveFingerprintAndRefreshCard(
    viewModel: KeyDetailViewModel,
    key: com.zaldavia.android.data.PGPKeyEntity,
    newFingerprint: String?
) {
    withContext(Dispatchers.IO) {
        KeyFingerprintSaveJob(key, newFingerprint, rollBackOnError = false)
    }
    viewModel.refreshCardStatus()
}

internal suspend fun saveFingerprintAndSelect(
    viewModel: KeyDetailViewModel,
    key: com.zaldavia.android.data.PGPKeyEntity,
    newFingerprint: String?
) {
    withContext(Dispatchers.IO) {
        // Unlike the card path, this save rolls back on error.
        KeyFingerprintSaveJob(key, newFingerprint, rollBackOnError = true)
    }
    viewModel.setSelectedKey(key)
}
