/*
 * Builds the decrypt screen from a DecryptUiState snapshot and sends each user action back to
 * DecryptViewModel. A segmented row picks the mode. VERIFY hands the whole body to VerifySection.
 * Other modes show four parts in order: text or file input, one credential block chosen by the
 * message flags, the error text with the decrypt button and progress, and the result area. The
 * card password, the key-dialog flag and sourceState come from the caller as MutableState, so they
 * are kept across recompositions. Decrypt runs only through the button, using the state read at
 * click time.
 */
package app.decrypt2

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.autofill.passphraseAutofill
import app.clipboard.ClipboardHelper
import app.components.DecryptProgress
import app.components.FileInputSection
import app.components.ObleZaDialog
import app.components.VerifySection
import app.format.fileSummary
import app.pgp.SignatureStatus
import app.signature.SignatureStatusCard
import app.widgets.OutputTextCard
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

/**
 * Carries everything the screen needs, with no state of its own. The caller owns the MutableState
 * holders and calls invoke with the surrounding padding on every composition.
 */
class DecryptScreenContent(
    val viewModel: DecryptViewModel,
    val clipboardManager: ClipboardManager,
    val uiState: androidx.compose.runtime.State<DecryptUiState>,
    val onPickFile: (android.net.Uri) -> Unit,
    val activity: MainActivity?,
    val fileName: String?,
    val inputText: String,
    val hint: String,
    val context: android.content.Context,
    val label: String,
    val cacheKey: String,
    val onAction: () -> Unit,
    val clipboardHelper: ClipboardHelper,
    val passwordState: androidx.compose.runtime.MutableState<String>,
    val dropdownExpanded: androidx.compose.runtime.MutableState<Boolean>,
    val sourceState: androidx.compose.runtime.MutableState<Boolean>
) {
    /**
     * The segmented button row and its items need this opt-in because they are marked with
     * ExperimentalMaterial3Api.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Reading uiState through the delegate makes this composition recompose whenever the state
        // changes. The click lambdas below read uiState.value instead, so they see the value at
        // click time rather than this snapshot.
        val state by uiState
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            // Mode selector
            SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                // One button is drawn per DecryptMode entry, in declaration order, and its label
                // is the enum name as written. itemShape uses index and count so the outer buttons
                // get rounded ends. A new entry therefore appears here with no change to this
                // code.
                val modes = DecryptMode.entries
                modes.forEachIndexed { index, mode ->
                    SegmentedButton(
                        selected = state.mode == mode,
                        onClick = { viewModel.setMode(mode) },
                        shape = SegmentedButtonDefaults.itemShape(index = index, count = modes.size)
                    ) {
                        Text(text = mode.name)
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // VERIFY skips input, credentials, decrypt and output entirely; only the branch at the
            // bottom runs.
            if (state.mode != DecryptMode.VERIFY) {
                if (state.mode != DecryptMode.FILE) {
                    // The field shows only what the view model stores. Each edit goes through
                    // onInputChange, so anything the view model rejects or rewrites is what the
                    // user sees.
                    OutlinedTextField(
                        value = state.input,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 120.dp),
                        textStyle = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
                        onValueChange = { viewModel.onInputChange(it) },
                        label = { Text(text = "PGP Message") },
                        maxLines = 15
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // When the clipboard holds no text, getText gives null and nothing happens.
                    // Otherwise the clipboard text replaces the whole input rather than being
                    // appended.
                    FilledTonalButton(
                        onClick = {
                            clipboardManager.getText()?.let { viewModel.onInputChange(it.text) }
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = "Paste")
                    }

                    Spacer(modifier = Modifier.height(12.dp))
                } else {
                    FileInputSection(state = state, viewModel = viewModel)
                    Spacer(modifier = Modifier.height(12.dp))
                }

                // The three credential blocks exclude each other, and the card check comes first.
                // A message that is both a card message and password protected gets the card block
                // and the card password field.
                if (state.isCardMessage) {
                    // Message shared through a card: its password is kept locally
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = Icons.Default.Person,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // Both note strings take the sender name as a format argument. When
                        // cardSenderName is null, the fallback string is used in its place.
                        val noteRes = if (state.isCardSenderHidden) R.string.decrypt_card_message_note_hidden
                        else R.string.decrypt_card_message_note
                        val senderName = state.cardSenderName
                            ?: stringResource(R.string.decrypt_card_message_fallback_name)
                        Text(
                            text = stringResource(noteRes, senderName),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    // The card password lives in passwordState, not in the view model. It is
                    // passed explicitly to decrypt and also decides whether the button is enabled.
                    OutlinedTextField(
                        value = passwordState.value,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        visualTransformation = PasswordVisualTransformation(),
                        onValueChange = { passwordState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(text = "Password") },
                        singleLine = true
                    )

                    Spacer(modifier = Modifier.height(12.dp))
                } else if (state.isPasswordProtected) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = Icons.Default.Lock,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = stringResource(R.string.decrypt_password_message_note),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    // Password-protected messages show state.passphrase but update it through
                    // onMessagePasswordChange, not onPassphraseChange. The view model can
                    // therefore tell a message password from a key passphrase.
                    OutlinedTextField(
                        value = state.passphrase,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        visualTransformation = PasswordVisualTransformation(),
                        onValueChange = { viewModel.onMessagePasswordChange(it) },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(text = "Password") },
                        singleLine = true
                    )

                    Spacer(modifier = Modifier.height(12.dp))
                } else {
                    Text(
                        text = stringResource(R.string.decrypt_with_key_label),
                        style = MaterialTheme.typography.labelLarge
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    if (state.keys.isNotEmpty()) {
                        // The selected key is found by matching fingerprints. If
                        // selectedFingerprint is null or names no key in the list, the button
                        // falls back to "Select key".
                        val selectedKey: PGPKeyEntity? =
                            state.keys.firstOrNull { it.fingerprint == state.selectedFingerprint }
                        OutlinedButton(
                            onClick = { dropdownExpanded.value = true },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(text = selectedKey?.fingerprint ?: "Select key")
                        }
                    } else {
                        Text(
                            text = stringResource(R.string.decrypt_no_key_pairs),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }

                    // The dialog stays open while the flag is true. Choosing a key stores it and
                    // closes the dialog. Dismissing closes it and leaves the selection unchanged.
                    if (dropdownExpanded.value) {
                        ObleZaDialog(
                            keys = state.keys,
                            selectedFingerprint = state.selectedFingerprint,
                            onSelect = {
                                viewModel.selectKey(it)
                                dropdownExpanded.value = false
                            },
                            onDismiss = { dropdownExpanded.value = false }
                        )
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    // Typed input goes to onPassphraseChange, while values filled in by autofill
                    // arrive through onPassphraseAutofill. The view model can treat the two
                    // sources differently.
                    OutlinedTextField(
                        value = state.passphrase,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        modifier = Modifier
                            .fillMaxWidth()
                            .passphraseAutofill { viewModel.onPassphraseAutofill(it) },
                        visualTransformation = PasswordVisualTransformation(),
                        onValueChange = { viewModel.onPassphraseChange(it) },
                        label = { Text(text = "Passphrase") },
                        singleLine = true
                    )

                    Spacer(modifier = Modifier.height(12.dp))
                }

                // The error is copied to a local value so the null check smart-casts it. A
                // property of state cannot be smart-cast.
                val errorMessage = state.errorMessage
                if (errorMessage != null) {
                    Text(
                        text = errorMessage,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // Decrypting needs a card password when asked for and a chosen file in file mode
                val enabled = !state.isDecrypting &&
                    (!state.isCardMessage || passwordState.value.isNotEmpty()) &&
                    (state.mode != DecryptMode.FILE || state.fileUri != null || state.fileBytes != null)

                // The enabled rule above blocks a decrypt already in progress, a card message with
                // an empty password, and file mode with neither fileUri nor fileBytes. For
                // example, a card message with an empty passwordState stays disabled. Text mode
                // never checks for empty input; the view model must handle that case. The call
                // passes uiState.value, read at click time, together with the constructor values.
                Button(
                    onClick = {
                        viewModel.decrypt(
                            uiState.value,
                            activity,
                            context,
                            fileName,
                            inputText,
                            hint,
                            label,
                            cacheKey,
                            passwordState.value,
                            sourceState,
                            onPickFile,
                            onAction
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enabled
                ) {
                    Text(text = if (state.mode == DecryptMode.FILE) "Decrypt file" else "Decrypt")
                }

                // Progress shows bytesProcessed against totalBytes. Cancel goes to the view model,
                // which is expected to clear isDecrypting and so remove this indicator.
                if (state.isDecrypting) {
                    DecryptProgress(
                        processed = state.bytesProcessed,
                        total = state.totalBytes,
                        onCancel = { viewModel.cancelDecrypt() }
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // The result area appears only for output with visible characters. Output made
                // only of whitespace hides it as if nothing had been decrypted.
                if (state.output.isNotBlank()) {
                    val signatureStatus = state.signatureStatus
                    // The header says decrypted unless the status is Valid, Invalid or MissingKey.
                    // For those three, isSignatureVerified picks between verified and signed. For
                    // example, MissingKey with isSignatureVerified false gives the signed header.
                    val header = if (signatureStatus !is SignatureStatus.Valid &&
                        signatureStatus !is SignatureStatus.Invalid &&
                        signatureStatus !is SignatureStatus.MissingKey
                    ) {
                        stringResource(R.string.decrypt_output_decrypted)
                    } else {
                        if (state.isSignatureVerified) stringResource(R.string.decrypt_output_verified)
                        else stringResource(R.string.decrypt_output_signed)
                    }
                    Text(text = header, style = MaterialTheme.typography.labelLarge)

                    Spacer(modifier = Modifier.height(8.dp))

                    // The card is drawn for any non-null status, including kinds the header above
                    // treats as unsigned. It receives isPasswordProtected so it can word things
                    // differently for password messages.
                    val status = state.signatureStatus
                    if (status != null) {
                        SignatureStatusCard(
                            status = status,
                            onClick = { viewModel.showSignatureDetails() },
                            isPasswordProtected = state.isPasswordProtected
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                    }

                    // The file summary line appears only when the decrypt produced a named output
                    // file. The size passed alongside may be whatever the state holds for
                    // outputFileSize.
                    val outputFileName = state.outputFileName
                    if (outputFileName != null) {
                        Text(
                            text = fileSummary(outputFileName, state.outputFileSize),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                    }

                    // The card title is always the decrypted string, even when the header above
                    // says verified or signed. Copying goes through clipboardHelper with the text
                    // the card hands back.
                    OutputTextCard(
                        text = state.output,
                        title = stringResource(R.string.decrypt_output_decrypted),
                        onCopy = { clipboardHelper.copy(context, it) },
                        modifier = Modifier.fillMaxWidth()
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // Share reads uiState.value.output when clicked, not the snapshot used to draw
                    // this area.
                    OutlinedButton(
                        onClick = { clipboardHelper.share(context, uiState.value.output) },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = "Share")
                    }

                    Spacer(modifier = Modifier.height(8.dp))

                    // Clearing the output makes it blank, so on the next recomposition this whole
                    // result area, header and buttons included, disappears.
                    OutlinedButton(
                        onClick = { viewModel.clearOutput() },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = "Clear")
                    }
                }
            } else {
                // Verify mode gets the full state and view model and draws its own inputs and
                // results. None of the decrypt-only holders such as passwordState are passed to
                // it.
                VerifySection(state = state, viewModel = viewModel)
            }

            // The bottom spacer keeps the last button clear of the screen edge when scrolled to
            // the end, in every mode.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
