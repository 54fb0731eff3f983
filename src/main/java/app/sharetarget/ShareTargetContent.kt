package app.sharetarget

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.save.SaveConfig
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.flow.update

/**
 * The body of [ShareTargetScreen]: the step of the share flow on show. The first step offers what
 * fits the shared content ([ShareTargetActions]); encrypt and sign pick keys here, decrypt runs
 * at once, key import, verify, restore, "encrypt all" and signing a text go on to the app; the results offer copy,
 * save (through [onRequestSave]) and share. The card strings are for the card steps, which this
 * view model does not enter.
 */
@Composable
fun ShareTargetContent(
    state: State<ShareTargetUiState>,
    pendingChooser: MutableState<Pair<List<Any>, () -> Unit>?>,
    saveNote: MutableState<String?>,
    context: Context,
    onDismiss: () -> Unit,
    onRequestSave: (SaveConfig) -> Unit,
    fileTooLargeForCard: String,
    nfcUnavailable: String,
    pairCardFirst: String,
    cardSignFailed: String,
    vm: ShareTargetViewModel,
) {
    val value = state.value
    // Encrypt with a signer: the view model asks whether to sign for these recipients.
    if (value.showSignPrompt) {
        AlertDialog(
            onDismissRequest = { vm.dismissSignPrompt() },
            confirmButton = { TextButton(onClick = { vm.onSignChoice(true) }) { Text(stringResource(R.string.share_target_sign_action)) } },
            dismissButton = { TextButton(onClick = { vm.onSignChoice(false) }) { Text(stringResource(R.string.encrypt_sign_none_option)) } },
            title = { Text(stringResource(R.string.encrypt_also_sign_message_title)) },
            text = { Text(stringResource(R.string.encrypt_also_sign_subtitle_format, value.signingKey?.userID.orEmpty())) },
        )
    }
    ShareTargetScaffold(stringResource(R.string.app_name), onDismiss) { padding ->
        Column(
            Modifier.padding(padding).padding(horizontal = 20.dp).fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            val message = value.message
            if (message != null && value.screen != CoroutinePhase.Error) {
                Text(message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }
            val save = { name: String, bytes: ByteArray? -> onRequestSave(SaveConfig("quick", name, bytes)) }
            when (value.screen) {
                CoroutinePhase.PickAction -> ShareTargetActions(
                    value,
                    { vm._uiState.update { it.copy(outputPhase = CoroutinePhase.PickRecipients, message = null) } },
                    { vm.decrypt() },
                    { vm._uiState.update { it.copy(outputPhase = CoroutinePhase.PickSigner, message = null) } },
                    openSharedFileAction(context, onDismiss),
                    {
                        context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        onDismiss()
                    },
                    { shareArmoredKeyAction(context, onDismiss)(it.first) },
                    { (action, text) -> (if (action == ShareAction.SIGN) signTextAction(context, onDismiss) else encryptTextAction(context, onDismiss))(text) },
                    verifyTextAction(context, onDismiss),
                )
                CoroutinePhase.PickRecipients -> PickKeys(vm, value, value.availableRecipients, true) { vm.encrypt(null) }
                // The key pairs' passphrase, asked when the decryption key is locked.
                CoroutinePhase.PickDecryptKey, CoroutinePhase.NeedPassphrase, CoroutinePhase.CardPin -> {
                    OutlinedTextField(
                        value = value.signingKeyPassphrase,
                        onValueChange = { vm.setPassphrase(it) },
                        label = { Text(stringResource(R.string.decrypt_passphrase_optional_label)) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        TextButton(onClick = { vm.reset() }) { Text(stringResource(R.string.share_target_back)) }
                        Button(onClick = { vm.decrypt() }) { Text(stringResource(R.string.share_target_decrypt_button)) }
                    }
                }
                CoroutinePhase.PickSigner -> PickKeys(vm, value, emptyList(), false) { vm.sign() }
                CoroutinePhase.Processing -> ProcessingIndicator()
                CoroutinePhase.EncryptResult -> EncryptedTextResult(
                    value,
                    { copyToClipboard(context, value.resultText, true) },
                    { save("encrypted.asc", value.resultText.toByteArray(Charsets.UTF_8)) },
                    { shareText(context, value.resultText, true) },
                    onDismiss,
                    saveNote.value,
                )
                CoroutinePhase.EncryptFileResult -> EncryptedFileResult(
                    value,
                    { save(value.encryptedFileName ?: "encrypted.gpg", value.encryptedBytes) },
                    saveNote.value,
                    {
                        shareFile(context, value.encryptedBytes, value.encryptedFile, value.encryptedFileName,
                            "application/pgp-encrypted", R.string.share_target_share_chooser_encrypted)
                    },
                    onDismiss,
                )
                CoroutinePhase.DecryptResult -> DecryptedTextResult(
                    value,
                    { copyToClipboard(context, value.resultText, false) },
                    { save("decrypted.txt", value.resultText.toByteArray(Charsets.UTF_8)) },
                    { shareText(context, value.resultText, false) },
                    onDismiss,
                    saveNote.value,
                )
                CoroutinePhase.DecryptFileResult -> DecryptedFileResult(
                    value,
                    { save(value.decryptedFileName ?: "decrypted_file", value.decryptedBytes ?: value.decryptedFile?.readBytes()) },
                    saveNote.value,
                    {
                        shareFile(context, value.decryptedBytes, value.decryptedFile, value.decryptedFileName,
                            "application/octet-stream", R.string.share_target_share_chooser_decrypted)
                    },
                    onDismiss,
                )
                CoroutinePhase.SignResult -> SignatureFileResult(
                    value,
                    { save(value.signatureFileName ?: "signature.asc", value.signatureBytes) },
                    saveNote.value,
                    {
                        shareFile(context, value.signatureBytes, null, value.signatureFileName,
                            "application/pgp-signature", R.string.share_target_share_chooser_encrypted)
                    },
                    onDismiss,
                )
                CoroutinePhase.Error -> ShareTargetError(value.message, { vm.reset() }, onDismiss)
            }
        }
    }
}

/**
 * The keys to pick: the recipients to tick (when [recipients] is true) and the signer, with its
 * passphrase; [onRun] encrypts or signs.
 */
@Composable
private fun PickKeys(
    vm: ShareTargetViewModel,
    state: ShareTargetUiState,
    recipientKeys: List<PGPKeyEntity>,
    recipients: Boolean,
    onRun: () -> Unit,
) {
    recipientKeys.forEach { key ->
        val picked = key.fingerprint in state.selectedRecipients
        KeyRow(key, { Checkbox(checked = picked, onCheckedChange = null) }) {
            vm._uiState.update {
                it.copy(selectedRecipients = if (picked) it.selectedRecipients - key.fingerprint else it.selectedRecipients + key.fingerprint)
            }
        }
    }
    state.availableSigners.forEach { key ->
        KeyRow(key, { RadioButton(selected = state.signingKey?.fingerprint == key.fingerprint, onClick = null) }) {
            vm.selectSigningKey(if (state.signingKey?.fingerprint == key.fingerprint) null else key)
        }
    }
    if (state.signingKey != null) {
        OutlinedTextField(
            value = state.signingKeyPassphrase,
            onValueChange = { vm.setPassphrase(it) },
            label = { Text(stringResource(R.string.share_target_sign_passphrase_label)) },
            modifier = Modifier.fillMaxWidth(),
        )
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = { vm.reset() }) { Text(stringResource(R.string.share_target_back)) }
        Button(onClick = onRun) {
            Text(stringResource(if (recipients) R.string.share_target_encrypt_button else R.string.share_target_sign_action))
        }
    }
}

@Composable
private fun KeyRow(key: PGPKeyEntity, mark: @Composable () -> Unit, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        mark()
        Text(key.userID)
    }
}
