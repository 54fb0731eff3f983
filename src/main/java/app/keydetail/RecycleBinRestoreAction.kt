/*
 * Runs a single recycle-bin action, chosen by an integer variant, against the view model's
 * repository and then writes the outcome into the view model's state.
 */
package app.keydetail

import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope

// Purges a key from the recycle bin or restores it, then refreshes the deleted keys in the UI state.
internal class RecycleBinRestoreAction(private val viewModel: KeyGenViewModel, private val keyEntity: PGPKeyEntity, private val variant: Int) {
    /**
     * Only PURGE (0) takes the purge branch; RESTORE and any other value restore. State is read
     * after the repository calls return, so each copy starts from its latest value.
     */
    suspend fun run(scope: CoroutineScope) {
        when (variant) {
            PURGE -> {
                val repository = viewModel.repository
                repository.purgeKeyEntity(keyEntity)
                val state = viewModel.state
                state.value = state.value.copy(deletedKeys = repository.keyDao.getDeletedKeys())
            }

            else -> {
                // Restoring also reloads the keyring and sets a success message taken from the
                // app's string resources.
                val repository = viewModel.repository
                repository.keyDao.restoreFromBin(keyEntity.id)
                viewModel.loadKeyring()
                val state = viewModel.state
                state.value = state.value.copy(
                    deletedKeys = repository.keyDao.getDeletedKeys(),
                    successMessage = ZaldaViaApp.getInstance().getString(R.string.recycle_bin_restored),
                )
            }
        }
    }

    companion object {
        val RESTORE: Int = 1
        val PURGE: Int = 0
    }
}
