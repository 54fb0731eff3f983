/*
 * Renders the text-selection flow as one scrolling column driven by ComposeViewModel's state: mode
 * buttons, an inline error, then one body per KeyStage. loadKeys runs once in the Loading phase,
 * fills both key lists and picks the first phase. Picks and the passphrase are written straight
 * into stateFlow with update. validateAndProceed, resetToPickStep and completeWithOverride hand
 * control back to the view model, and the showPqcPrompt dialog can sit over any phase.
 */
package app.ui.keys

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.sharetarget.ComposeViewModel
import app.sharetarget.KeyAction
import app.sharetarget.KeyStage
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.flow.update

/**
 * The text-selection screen (missing from the first commit; ProcessTextContentLambda calls
 * SignResultDialog): the selected text is encrypted to picked recipients, cleartext-signed with
 * a picked key or, an armored message, decrypted through [ComposeViewModel]. Its phases are [KeyStage]'s.
 */
object EncryptComposables {

    /**
     * The screen for [vm]'s state. [canShare]: the result goes back to the calling app (the result
     * effect returns it), so the result phase only waits; otherwise the result is shown with a copy
     * button. [onClose] leaves without a result.
     */
    @JvmStatic
    @Composable
    fun SignResultDialog(vm: ComposeViewModel, canShare: Boolean, onClose: () -> Unit) {
        // Reading .value of collectAsState subscribes this composable, so every stateFlow.update
        // below recomposes the screen with the new state.
        val state = vm.state.collectAsState().value
        val context = LocalContext.current
        // The effect is keyed on vm, so it launches loadKeys once when Loading is entered. It
        // starts again only if the phase goes back to Loading.
        if (state.phase == KeyStage.Loading) {
            LaunchedEffect(vm) { loadKeys(vm) }
        }
        // Shown over the rest of the screen while the flag is set. Tapping outside or pressing
        // back answers false, the same as the send-unsigned button; only the sign-anyway button
        // answers true.
        if (state.showPqcPrompt) {
            AlertDialog(
                onDismissRequest = { vm.completeWithOverride(false) },
                confirmButton = { TextButton(onClick = { vm.completeWithOverride(true) }) { Text(stringResource(R.string.pqc_v4_sign_anyway)) } },
                dismissButton = { TextButton(onClick = { vm.completeWithOverride(false) }) { Text(stringResource(R.string.pqc_v4_send_unsigned)) } },
                title = { Text(stringResource(R.string.pqc_v4_sign_title)) },
                text = { Text(stringResource(R.string.pqc_v4_sign_message)) },
            )
        }
        Column(
            Modifier.fillMaxSize().padding(20.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // There is one button per KeyAction value, in declaration order; the current mode's
            // button is disabled, which marks it as the chosen one.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                KeyAction.values().forEach { action ->
                    val label = when (action) {
                        KeyAction.ENCRYPT -> R.string.share_target_action_encrypt
                        KeyAction.SIGN -> R.string.share_target_action_sign
                        KeyAction.DECRYPT -> R.string.share_target_action_decrypt
                    }
                    // Changing mode clears any error before resetToPickStep runs. The button is
                    // enabled only in pick phases, so the mode cannot change while keys load, work
                    // runs, or a result or error is shown.
                    TextButton(
                        onClick = { vm.stateFlow.update { it.copy(mode = action, errorMessage = null) }; vm.resetToPickStep() },
                        enabled = state.mode != action && state.phase in pickPhases,
                    ) { Text(stringResource(label)) }
                }
            }
            // In the Error phase the message is shown by that phase's own body, so it is skipped
            // here and not shown twice.
            state.errorMessage?.takeIf { state.phase != KeyStage.Error }?.let {
                Text(it, color = MaterialTheme.colorScheme.error)
            }
            when (state.phase) {
                KeyStage.Loading, KeyStage.Processing -> CircularProgressIndicator()
                KeyStage.NoKeys -> {
                    Text(stringResource(R.string.share_target_encrypt_recipients_empty))
                    TextButton(onClick = onClose) { Text(stringResource(R.string.close)) }
                }
                KeyStage.PickRecipients -> {
                    state.recipients.forEach { key ->
                        val picked = key.fingerprint in state.selectedRecipients
                        // The checkbox has no handler of its own, so a tap anywhere on the row
                        // toggles. The new set is built from the current state: {A} with a tap on
                        // B gives {A, B}, and a tap on A then gives {B}.
                        KeyRow(key, { Checkbox(checked = picked, onCheckedChange = null) }) {
                            vm.stateFlow.update {
                                it.copy(selectedRecipients = if (picked) it.selectedRecipients - key.fingerprint else it.selectedRecipients + key.fingerprint)
                            }
                        }
                    }
                    Actions(onClose) {
                        Button(onClick = { vm.validateAndProceed() }) { Text(stringResource(R.string.share_target_encrypt_button)) }
                    }
                }
                // This phase serves both SIGN and DECRYPT. The key picked becomes the signer, and
                // in DECRYPT mode the passphrase label marks the passphrase as optional.
                KeyStage.PickSigner -> {
                    state.signers.forEach { key ->
                        KeyRow(key, { RadioButton(selected = state.signer?.fingerprint == key.fingerprint, onClick = null) }) {
                            // Tapping the row sets the whole key as signer. The radio above
                            // compares fingerprints, so it still matches a different instance of
                            // the same key.
                            vm.stateFlow.update { it.copy(signer = key) }
                        }
                    }
                    OutlinedTextField(
                        value = state.passphrase,
                        onValueChange = { typed -> vm.stateFlow.update { it.copy(passphrase = typed) } },
                        label = { Text(stringResource(if (state.mode == KeyAction.DECRYPT) R.string.decrypt_passphrase_optional_label else R.string.share_target_sign_passphrase_label)) },
                        visualTransformation = PasswordVisualTransformation(),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Actions(onClose) {
                        val run = if (state.mode == KeyAction.DECRYPT) R.string.share_target_decrypt_button else R.string.share_target_sign_action
                        Button(onClick = { vm.validateAndProceed() }) { Text(stringResource(run)) }
                    }
                }
                // Card-backed keys get only a note here. No PIN is asked on this screen, so the
                // user can only close.
                KeyStage.CardPin -> {
                    Text(stringResource(R.string.share_target_card_note))
                    TextButton(onClick = onClose) { Text(stringResource(R.string.close)) }
                }
                KeyStage.Result -> if (canShare) {
                    CircularProgressIndicator()
                } else {
                    Text(
                        stringResource(R.string.process_text_result_not_replaced),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // Monospace keeps armored output aligned, and SelectionContainer lets part of
                    // it be copied by hand besides the copy button.
                    SelectionContainer { Text(state.output, fontFamily = FontFamily.Monospace) }
                    Actions(onClose) {
                        Button(onClick = { copyResult(context, state.output) }) { Text(stringResource(R.string.share_target_result_copy)) }
                    }
                }
                KeyStage.Error -> {
                    Text(state.errorMessage ?: "", color = MaterialTheme.colorScheme.error)
                    Actions(onClose) {
                        Button(onClick = { vm.resetToPickStep() }) { Text(stringResource(R.string.share_target_back)) }
                    }
                }
            }
        }
    }

    /**
     * NoKeys counts as a pick phase so the mode buttons stay usable there. With no signers, the
     * user can still switch to ENCRYPT if there are recipients.
     */
    private val pickPhases = setOf(KeyStage.PickRecipients, KeyStage.PickSigner, KeyStage.NoKeys)

    /**
     * This is a tappable key line. The mark (a checkbox or radio) has no handler, the whole row
     * carries onClick, and keys are shown by user ID.
     */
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

    @Composable
    private fun Actions(onClose: () -> Unit, main: @Composable () -> Unit) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onClose) { Text(stringResource(R.string.cancel)) }
            main()
        }
    }

    /**
     * Fills the picker lists from the keyring (as the first commit's loadKeyChoices does): recipients
     * are the keys that are not revoked and have a public key, signers the key pairs that are not
     * revoked; with none for the current mode the screen says so.
     */
    private suspend fun loadKeys(vm: ComposeViewModel) {
        // Both lists are kept in state whatever the mode, and both come from one read of the
        // keyring.
        val keys = vm.keyRepository.getAllKeys()
        // A card-backed key is a recipient only when its armored public key is stored; a software
        // key only needs to be unrevoked.
        val recipients = keys.filter { !it.isRevoked && (!it.isCardBacked || it.armoredPublicKey != null) }
        // Only key pairs that are not revoked are offered for signing or decrypting.
        val signers = keys.filter { it.isKeyPair && !it.isRevoked }
        vm.stateFlow.update {
            // ENCRYPT checks recipients, while SIGN and DECRYPT check signers. For example, in
            // SIGN mode with three recipients and no signers, the phase becomes NoKeys. The first
            // signer is preselected, or null when there is none.
            val picks = if (it.mode == KeyAction.ENCRYPT) recipients else signers
            it.copy(
                phase = when {
                    picks.isEmpty() -> KeyStage.NoKeys
                    it.mode == KeyAction.ENCRYPT -> KeyStage.PickRecipients
                    else -> KeyStage.PickSigner
                },
                recipients = recipients,
                signers = signers,
                signer = signers.firstOrNull(),
            )
        }
    }

    private fun copyResult(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", text))
    }
}
