package app.sharetarget

import android.content.ClipData
import android.content.ClipboardManager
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
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.flow.update
import shareinput.SharedInput
import shareinput.SharedText

/**
 * The share-sheet screen in its plainest form (the first commit's ShareTargetScreensKt screen
 * needs pieces the tree lacks): the shared text is encrypted to picked recipients (optionally
 * signed with a picked key) or a shared file is signed, through [ShareTargetViewModel]; the
 * armored result is shown with copy and share.
 */
object ShareTargetPlainScreen {

    @JvmStatic
    @Composable
    fun Screen(vm: ShareTargetViewModel, onFinish: () -> Unit) {
        val state = vm.uiStateView.collectAsState().value
        val context = LocalContext.current
        if (state.showSignPrompt) {
            AlertDialog(
                onDismissRequest = { vm.dismissSignPrompt() },
                confirmButton = { TextButton(onClick = { vm.onSignChoice(true) }) { Text(stringResource(R.string.share_target_sign_action)) } },
                dismissButton = { TextButton(onClick = { vm.onSignChoice(false) }) { Text(stringResource(R.string.share_target_action_encrypt)) } },
                text = { Text(stringResource(R.string.share_target_sign_passphrase_label)) },
            )
        }
        Column(
            Modifier.fillMaxSize().padding(20.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            state.message?.takeIf { state.outputPhase != CoroutinePhase.Error }?.let {
                Text(it, color = MaterialTheme.colorScheme.error)
            }
            when (state.outputPhase) {
                CoroutinePhase.Processing -> CircularProgressIndicator()
                CoroutinePhase.EncryptResult, CoroutinePhase.DecryptResult, CoroutinePhase.SignResult -> {
                    val output = when (state.outputPhase) {
                        CoroutinePhase.EncryptResult -> state.encryptedText
                        CoroutinePhase.DecryptResult -> state.decryptedText
                        else -> state.signatureText ?: ""
                    }
                    SelectionContainer { Text(output, fontFamily = FontFamily.Monospace) }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(onClick = { copy(context, output) }) { Text(stringResource(R.string.share_target_result_copy)) }
                        Button(onClick = { share(context, output) }) { Text(stringResource(R.string.share_target_result_share)) }
                        TextButton(onClick = onFinish) { Text(stringResource(R.string.share_target_result_done)) }
                    }
                }
                CoroutinePhase.EncryptFileResult, CoroutinePhase.DecryptFileResult -> {
                    Text(state.outputFileName ?: state.decryptedFileName ?: "")
                    TextButton(onClick = onFinish) { Text(stringResource(R.string.share_target_result_done)) }
                }
                CoroutinePhase.Error -> {
                    Text(state.message ?: "", color = MaterialTheme.colorScheme.error)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        TextButton(onClick = onFinish) { Text(stringResource(R.string.cancel)) }
                        Button(onClick = { vm.reset() }) { Text(stringResource(R.string.share_target_back)) }
                    }
                }
                else -> Pick(vm, state, onFinish)
            }
        }
    }

    /** The shared content, the recipients to tick and the signer to pick, with the actions. */
    @Composable
    private fun Pick(vm: ShareTargetViewModel, state: ShareTargetUiState, onFinish: () -> Unit) {
        val content = state.content
        val text = (content as? SharedText)?.text ?: (content as? SharedInput)?.let { it.text ?: it.fileName }
        text?.let { Text(it, fontFamily = FontFamily.Monospace, maxLines = 6) }
        state.availableRecipients.forEach { key ->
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
            TextButton(onClick = onFinish) { Text(stringResource(R.string.cancel)) }
            Button(onClick = { vm.encrypt(null) }) { Text(stringResource(R.string.share_target_action_encrypt)) }
            if (content is SharedInput) {
                Button(onClick = { vm.sign() }) { Text(stringResource(R.string.share_target_action_sign)) }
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

    private fun copy(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", text))
    }

    private fun share(context: Context, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
