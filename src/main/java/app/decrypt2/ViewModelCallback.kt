/*
 * Routes a single-argument UI event to a DecryptViewModel action chosen by kind. The argument is
 * cast to the type that action needs, so a mismatched argument throws ClassCastException. Most
 * kinds return Unit, but kinds 3 and 4 return the repository result. Several kinds share an
 * action: 0, 2 and 5; 8, 16 and 21; 9 and 17; 19 and 25; 20 and 26; 22 and 23; and 28 with the
 * default. Any kind outside 0 to 28 falls into the default branch.
 */
package app.decrypt2

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.launch

class ViewModelCallback(
    private val viewModel: DecryptViewModel,
    private val kind: Int,
) : Function1<Any?, Any> {
    override operator fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            val bytes = p1 as Long
            val state = viewModel._uiState
            // Assigning a copy of the current state changes only outputFileSizeBytes and keeps
            // every other field.
            state.value = state.value.copy(outputFileSizeBytes = bytes)
            Unit
        }
        1 -> {
            val bytes = p1 as Long
            // Kind 1 is the only kind that writes to the secondary state rather than the main one.
            val state = viewModel._secondaryUiState
            state.value = state.value.copy(outputFileSizeBytes = bytes)
            Unit
        }
        2 -> {
            val bytes = p1 as Long
            val state = viewModel._uiState
            state.value = state.value.copy(outputFileSizeBytes = bytes)
            Unit
        }
        3 -> {
            val path = p1 as String
            // The repository result is returned to the caller instead of Unit.
            viewModel.repository.loadRecipients(path)
        }
        4 -> {
            val path = p1 as String
            viewModel.repository.getFileSizes(path)
        }
        5 -> {
            val bytes = p1 as Long
            val state = viewModel._uiState
            state.value = state.value.copy(outputFileSizeBytes = bytes)
            Unit
        }
        6 -> {
            val keyEntity = p1 as PGPKeyEntity
            viewModel.selectPrivateKeyForSigning(keyEntity)
            Unit
        }
        7 -> {
            val fileUri = p1 as Uri
            viewModel.cancelDecryptedFile(false, fileUri)
            Unit
        }
        8 -> {
            val keyEntity = p1 as PGPKeyEntity
            viewModel.selectPublicKey(keyEntity)
            Unit
        }
        9 -> {
            // A null argument is passed through, because the cast is to Long?.
            viewModel.setRecipientKeyError(p1 as Long?)
            Unit
        }
        10 -> {
            val message = p1 as String
            viewModel.downloadErrorOracleRef(message)
            Unit
        }
        11 -> {
            val fileUri = p1 as Uri
            // Kinds 7 and 11 differ only in the Boolean passed to cancelDecryptedFile.
            viewModel.cancelDecryptedFile(true, fileUri)
            Unit
        }
        12 -> {
            val armoredKey = p1 as String
            val vm = viewModel
            // The import runs in viewModelScope, so this call returns Unit at once, and the import
            // is cancelled if the view model is cleared before it finishes.
            vm.viewModelScope.launch {
                vm.importArmoredKey(armoredKey)
            }
            Unit
        }
        13 -> {
            val keyId = p1 as String
            viewModel.requestDelete(keyId)
            Unit
        }
        14 -> {
            val keyId = p1 as String
            viewModel.confirmDelete(keyId)
            Unit
        }
        15 -> {
            val keyEntity = p1 as PGPKeyEntity
            viewModel.removePublicKey(keyEntity)
            Unit
        }
        16 -> {
            val keyEntity = p1 as PGPKeyEntity
            viewModel.selectPublicKey(keyEntity)
            Unit
        }
        17 -> {
            viewModel.setRecipientKeyError(p1 as Long?)
            Unit
        }
        18 -> {
            // Boolean toggles such as showMoreOptions and keyboardVibrationEnabled are written
            // straight into the main state without calling a view model method.
            val showMoreOptions = p1 as Boolean
            val state = viewModel._uiState
            state.value = state.value.copy(showMoreOptions = showMoreOptions)
            Unit
        }
        19 -> {
            val text = p1 as String
            viewModel.editOutputText(text)
            Unit
        }
        20 -> {
            val text = p1 as String
            viewModel.editInputText(text)
            Unit
        }
        21 -> {
            val keyEntity = p1 as PGPKeyEntity
            viewModel.selectPublicKey(keyEntity)
            Unit
        }
        22 -> {
            val filePath = p1 as String
            viewModel.getFileMetadata(filePath)
            Unit
        }
        23 -> {
            val filePath = p1 as String
            viewModel.getFileMetadata(filePath)
            Unit
        }
        // Kind 24 sets selectedKey directly in the state, unlike kinds 8, 16 and 21, which call
        // selectPublicKey.
        24 -> {
            val keyEntity = p1 as PGPKeyEntity
            val state = viewModel._uiState
            state.value = state.value.copy(selectedKey = keyEntity)
            Unit
        }
        25 -> {
            val text = p1 as String
            viewModel.editOutputText(text)
            Unit
        }
        26 -> {
            val text = p1 as String
            viewModel.editInputText(text)
            Unit
        }
        27 -> {
            val isEnabled = p1 as Boolean
            val state = viewModel._uiState
            state.value = state.value.copy(keyboardVibrationEnabled = isEnabled)
            Unit
        }
        28 -> {
            val sharedText = p1 as String
            viewModel.processSharedIntentText(sharedText)
            Unit
        }
        else -> {
            val sharedText = p1 as String
            viewModel.processSharedIntentText(sharedText)
            Unit
        }
    }
}
