/*
 * Saves a key's notes in one of two ways, chosen by label. Label 0 writes the notes through the
 * view model's repository, reloads the key by fingerprint and publishes it to the state flow with
 * editing closed and a saved or cleared message. Any other label runs KeyBackgroundTask on the IO
 * dispatcher and then refreshes the view model.
 */
package app.keydetail

import android.content.Context
import app.share.KeyBackgroundTask
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveNotesSuspend(
    val label: Int,
    val key: PGPKeyEntity,
    val notes: String?,
    val viewModel: KeyDetailViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        when (this.label) {
            0 -> {
                val repository = viewModel.repository
                repository.updateNotes(key.fingerprint, notes)
                val updatedKey = repository.keyDao.getByFingerprint(key.fingerprint)
                val flow = viewModel.stateFlow
                val state = flow.value
                // If the reload returns null, the key from before the save stays in state.
                val newKey = updatedKey ?: key
                val context: Context
                val messageRes: Int
                // Null or blank notes such as "  " select the cleared message; any other text
                // selects the saved message.
                if (notes != null && !notes.isBlank()) {
                    context = ZaldaViaApp.appContext()
                    messageRes = R.string.kd_vm_status_notes_saved
                } else {
                    context = ZaldaViaApp.appContext()
                    messageRes = R.string.kd_vm_status_notes_cleared
                }
                flow.value = state.copy(
                    key = newKey,
                    isEditingNotes = false,
                    statusMessage = context.getString(messageRes)
                )
            }
            else -> {
                // refresh runs only after the IO work has returned, so it sees the written notes.
                withContext(Dispatchers.IO, KeyBackgroundTask(key, notes, 13))
                viewModel.refresh()
            }
        }
    }
}
