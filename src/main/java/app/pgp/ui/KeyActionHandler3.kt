/*
 * One-argument callback for CryptoViewModel. Its caseIndex decides which view-model field or
 * action receives the argument. Most branches cast arg, then either reassign uiState or inputState
 * as a copy with one field changed, or call a view-model method, and return Unit. Branches 3 and 4
 * instead return whatever the repository call returns. Branches 8 and 14 start coroutines in
 * viewModelScope and return right away. Several indexes repeat the same action.
 */
package app.pgp.ui

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.export.KeyringCoroutine
import app.keyring2.RecipientGroup
import app.pgp.UnknownSigner
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.launch

class KeyActionHandler3(val viewModel: CryptoViewModel, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val backupId = arg as Long
                // The state is replaced with a copy in which only this field differs. All other
                // fields keep their current values.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    erroredBackupKeyId = backupId
                )
                Unit
            }
            1 -> {
                val cryptoFileId = arg as Long
                viewModel.inputState.value = viewModel.inputState.value.copy(
                    erroredCryptoFileId = cryptoFileId
                )
                Unit
            }
            2 -> {
                val backupId = arg as Long
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    erroredBackupKeyId = backupId
                )
                Unit
            }
            3 -> {
                // This returns the repository result rather than Unit, so callers may receive a
                // non-Unit value.
                viewModel.repository.deleteKey(arg as String)
            }
            4 -> {
                // The lookup runs on the calling thread, and its result is returned to the caller.
                viewModel.repository.getKeyByFingerprintSync(arg as String)
            }
            5 -> {
                val backupId = arg as Long
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    erroredBackupKeyId = backupId
                )
                Unit
            }
            6 -> {
                val createObsidian = arg as Boolean
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    obsidianEncryptedExport = createObsidian
                )
                Unit
            }
            7 -> {
                val keyEntity = arg as PGPKeyEntity
                viewModel.addRecipient(keyEntity)
                Unit
            }
            8 -> {
                val group = arg as RecipientGroup
                // The work runs asynchronously in viewModelScope, so this branch returns before it
                // finishes.
                viewModel.viewModelScope.launch(block = KeyringCoroutine(viewModel, group, null, 8))
                Unit
            }
            9 -> {
                val uri = arg as Uri
                // This is the same file addition as case 13, but with the flag set to false
                // instead of true.
                viewModel.addBatchFile(false, uri)
                Unit
            }
            10 -> {
                val key = arg as PGPKeyEntity
                viewModel.setDefaultSigner(key)
                Unit
            }
            11 -> {
                // The nullable cast lets a null id pass through to the setter.
                viewModel.setSelectedKeyId(arg as Long?)
                Unit
            }
            12 -> {
                viewModel.startBatchEncrypt(arg as String)
                Unit
            }
            13 -> {
                val uri = arg as Uri
                viewModel.addBatchFile(true, uri)
                Unit
            }
            14 -> {
                val armoredKey = arg as String
                // The armored key is handed to SignerKeyLoader inside viewModelScope, and loading
                // continues after this returns.
                viewModel.viewModelScope.launch(block = SignerKeyLoader(viewModel, armoredKey, null, 1))
                Unit
            }
            15 -> {
                viewModel.startBatchOperation(arg as String)
                Unit
            }
            16 -> {
                viewModel.setTextInput(arg as String)
                Unit
            }
            17 -> {
                val signer = arg as UnknownSigner
                // Remember the fingerprint held before the first change.
                if (viewModel.pendingText == null) {
                    viewModel.pendingLabel = viewModel.inputState.value.pendingUnknownClaimedFingerprint
                }
                // A missing claimed fingerprint is stored as an empty string. That keeps
                // pendingText non-null after any pick, so the capture above runs once. inputState
                // still receives the null.
                viewModel.pendingText = signer.claimedFingerprint ?: ""
                viewModel.inputState.value = viewModel.inputState.value.copy(
                    pendingUnknownClaimedFingerprint = signer.claimedFingerprint
                )
                // The hint is refreshed from the signer's key id, not its fingerprint.
                viewModel.updateHint(signer.signerKeyId)
                Unit
            }
            18 -> {
                viewModel.selectSigningKey(arg as PGPKeyEntity)
                Unit
            }
            19 -> {
                viewModel.setDefaultSigner(arg as PGPKeyEntity)
                Unit
            }
            20 -> {
                viewModel.setSelectedKeyId(arg as Long?)
                Unit
            }
            21 -> {
                val encryptFlag = arg as Boolean
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    includeMetadata = encryptFlag
                )
                Unit
            }
            22 -> {
                viewModel.setSignPassphrase(arg as String)
                Unit
            }
            23 -> {
                viewModel.setEncryptPassphrase(arg as String)
                Unit
            }
            24 -> {
                viewModel.setDefaultSigner(arg as PGPKeyEntity)
                Unit
            }
            25 -> {
                val text = arg as String
                viewModel.setEncryptText(text)
                Unit
            }
            26 -> {
                val text = arg as String
                viewModel.setEncryptText(text)
                Unit
            }
            27 -> {
                val key = arg as PGPKeyEntity
                // Choosing a recipient also closes the picker and clears both the search text and
                // the picker target in a single state write.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    recipientSearchText = null,
                    selectedEncryptRecipient = key,
                    showRecipientPicker = false,
                    recipientPickerTarget = null
                )
                Unit
            }
            28 -> {
                viewModel.setSignPassphrase(arg as String)
                Unit
            }
            else -> {
                // Every index above 28 lands here and is treated as the encrypt passphrase.
                val passphrase = arg as String
                viewModel.setEncryptPassphrase(passphrase)
                Unit
            }
        }
    }
}
