/*
 * Applies one of two recycle-bin operations to a key through the view model's repository, then
 * reloads the deleted-key list into the view model state. Action 0 deletes permanently. Any other
 * value restores the key, clears the selection and sets a success message. Each state update
 * copies the current value only after the repository calls return.
 */
package app.keydetail

import app.util2.AppHelpers
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

/** Runs a recycle-bin action on a key, then reloads the list of deleted keys. */
class KeyRecycleBinAction(
    private val action: Int,
    private val viewModel: KeyringViewModel,
    private val keyEntity: PGPKeyEntity
) {
    suspend operator fun invoke() {
        when (action) {
            0 -> {
                viewModel.repository.deletePermanently(keyEntity)
                viewModel.state.value = viewModel.state.value.copy(
                    deletedKeys = viewModel.repository.getDeletedKeys()
                )
            }
            else -> {
                viewModel.repository.restoreFromBin(keyEntity.id)
                viewModel.clearSelection()
                viewModel.state.value = viewModel.state.value.copy(
                    deletedKeys = viewModel.repository.getDeletedKeys(),
                    successMessage =
                        AppHelpers.getInstance().getString(R.string.recycle_bin_restored)
                )
            }
        }
    }
}
