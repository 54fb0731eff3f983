/*
 * Draws the Encrypt and Decrypt tabs as Compose screens over one DecryptViewModel. Each screen
 * collects the view model's state, draws the fields its current mode needs, and passes edits and
 * button presses to view-model actions. The one exception is the card decrypt, which runs
 * UsbPermissionAction through the host MainActivity's reader and keeps its own PIN and result
 * state. EncryptScreen reads encryptState, and also reads decryptState to get the keyring's keys.
 * Files come in through the host's document picker (PickFile, nameAndSize) and results go out
 * through SaveFile or BatchOutputs. Those buttons are drawn only when the Activity is a
 * MainActivity or a callbacks.Callback.
 */
package app.encrypt

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.batchsave.HapticFeedback
import app.card.ContactScanState
import app.card.DecryptIdle
import app.card.DecryptResult
import app.card.FailedDecrypt
import app.card.UsbPermissionAction
import app.card.ui.ActivityEffectFactory
import app.decrypt2.ButtonContent2
import app.decrypt2.BatchState
import app.decrypt2.BundleMode
import app.decrypt2.CopyToClipboardAction
import app.decrypt2.DecryptMode
import app.decrypt2.DecryptViewModel
import app.decrypt2.EncryptTab
import app.decrypt2.ShareMessageAction
import app.decrypt2.ZipExportAction
import app.pgp.ui.NoteSaver
import app.keyring2.RecipientGroup
import app.openpgp.card.OpenPgpCardHelper
import app.openpgp.card.Transport
import app.pgp.InvalidSignature
import app.pgp.UnknownSigner
import app.pgp.Unsigned
import app.pgp.VerificationResult
import app.pgp.VerifiedSignature
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity
import java.io.OutputStream

/**
 * The Encrypt and Decrypt tab screens over the tabs' view model. The first commit names them
 * (KeyCallbackRunner: EncryptScreen for mode 0, CardScreen, the Decrypt tab, otherwise) but holds
 * no body for either: these draw the view model's state and call its actions.
 */
object BundleScreens {

    /** The Encrypt tab: text to recipients, sign, password, file, sign a file, bundle. */
    @JvmStatic
    @Composable
    fun EncryptScreen(viewModel: DecryptViewModel) {
        // The State holder is kept as well as its value because CopyToClipboardAction is handed
        // the holder itself, while `state` delegates to it so that each read during composition
        // tracks changes.
        val stateHolder = viewModel.encryptState.collectAsState()
        val state by stateHolder
        val context = LocalContext.current
        // The view model keeps the keyring's keys in the decrypt state, reloaded whenever the tab is shown: all are recipients, key pairs sign.
        LaunchedEffect(viewModel) { viewModel.refreshKeys() }
        // The keys come from decryptState, not encryptState, so the recipient and signer lists
        // redraw when refreshKeys delivers new keys to the decrypt state.
        val keys = viewModel.decryptState.collectAsState().value.availableKeys
        // Only keys with isKeyPair are offered as signers, so the sign-as list is empty when no
        // key has it.
        val signers = keys.filter { it.isKeyPair }
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // One chip per EncryptTab entry, in declaration order; the chip equal to state.mode is
            // drawn selected.
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                EncryptTab.entries.forEach { tab ->
                    FilterChip(
                        selected = state.mode == tab,
                        onClick = { viewModel.selectTab(tab) },
                        label = { Text(stringResource(encryptTabLabel(tab))) },
                    )
                }
            }
            // Each mode is drawn by two separate branches: this one picks the input, and the next
            // one picks the recipients, signer or password section. A new EncryptTab value needs a
            // branch here, one below, one in the button's onClick and one in encryptTabLabel.
            when (state.mode) {
                // TEXT, SIGN and PASSWORD share one field bound to inputText, so switching between
                // them keeps the typed text; only SIGN changes the label.
                EncryptTab.TEXT, EncryptTab.SIGN, EncryptTab.PASSWORD -> OutlinedTextField(
                    value = state.inputText,
                    onValueChange = viewModel::onEncryptInputChanged,
                    label = {
                        Text(stringResource(
                            if (state.mode == EncryptTab.SIGN) R.string.encrypt_input_label_message_to_sign
                            else R.string.encrypt_input_label_message_to_encrypt
                        ))
                    },
                    modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
                    minLines = 4,
                )
                // The label shows the picked name, or the no-file string until a file is picked.
                // The size from nameAndSize, which is -1 when unknown, goes to the view model with
                // the name and URI.
                EncryptTab.FILE -> PickFile(state.fileName ?: stringResource(R.string.encdec_error_no_file_to_encrypt)) { name, size, uri ->
                    viewModel.selectEncryptFile(name, size, uri)
                }
                EncryptTab.SIGN_FILE -> {
                    // The detached signature covers a picked file or typed text; a change of source starts the mode afresh.
                    val overText = remember { mutableStateOf(false) }
                    // The source flag lives in composition, not in the view model, so it resets to
                    // file (index 0) whenever this branch leaves composition, for example after
                    // another tab is shown; index 1 is text.
                    ModeChoice(listOf(R.string.sign_file_source_file, R.string.sign_file_source_text), if (overText.value) 1 else 0) {
                        // selectTab runs on every chip tap, even a tap on the source that is
                        // already selected, and runs before the flag changes.
                        viewModel.selectTab(EncryptTab.SIGN_FILE)
                        overText.value = it == 1
                    }
                    // The text source is bound to signFileText. The file source shows signFileName
                    // or the pick-a-file prompt and drops the size, because selectSignFile takes
                    // only the name and URI.
                    if (overText.value) OutlinedTextField(
                        value = state.signFileText,
                        onValueChange = viewModel::setSignFileText,
                        label = { Text(stringResource(R.string.sign_file_text_label)) },
                        modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
                        minLines = 3,
                    ) else PickFile(state.signFileName ?: stringResource(R.string.sign_file_error_pick_file)) { name, _, uri ->
                        viewModel.selectSignFile(name, uri)
                    }
                }
                // The chip indexes follow the label list. Label 0 must therefore match BundleMode
                // entry 0 and label 1 entry 1: the ordinal selects a chip, and entries[index] maps
                // a tap back.
                EncryptTab.BUNDLE -> {
                    // Example: with bundleMode at ordinal 1 the each-file chip is selected, and
                    // tapping index 0 sets BundleMode.entries[0].
                    ModeChoice(listOf(R.string.encrypt_bundle_mode_bundle, R.string.encrypt_bundle_mode_each_file), state.bundleMode.ordinal) {
                        viewModel.setBundleMode(BundleMode.entries[it])
                    }
                    OutlinedTextField(
                        value = state.bundleText,
                        onValueChange = viewModel::setBundleText,
                        label = { Text(stringResource(R.string.encrypt_bundle_body_label)) },
                        modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
                        minLines = 3,
                    )
                    // Attachments are listed by name only, and an attachment with a null name
                    // shows as a blank line.
                    state.bundleAttachments.forEach { Text(it.name ?: "") }
                    // The first commit's "add photos" / "add files" buttons: the document picker, each picked file an attachment.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each pair is a button label from ButtonContent2 and the MIME types
                        // passed to openDocuments: images and video for photos, any type for
                        // files. Outside MainActivity a tap does nothing.
                        listOf(ButtonContent2.addPhotosButton to arrayOf("image/*", "video/*"), ButtonContent2.addFilesButton to arrayOf("*/*")).forEach { (label, types) ->
                            TextButton(onClick = {
                                (context as? MainActivity)?.openDocuments(types) { uris ->
                                    for (uri in uris) {
                                        // A document with no display name is added as "file". Its
                                        // MIME type comes from the content resolver and may be
                                        // null.
                                        val (name, size) = nameAndSize(context, uri)
                                        viewModel.addBundleAttachment(name ?: "file", context.contentResolver.getType(uri), size, uri)
                                    }
                                }
                            }) { label(this, currentComposer, 0) }
                        }
                    }
                }
            }
            // TEXT, FILE and BUNDLE get recipients, groups and optional signing. SIGN and
            // SIGN_FILE get only the signer, and PASSWORD gets the passphrase pair.
            when (state.mode) {
                EncryptTab.TEXT, EncryptTab.FILE, EncryptTab.BUNDLE -> {
                    Text(stringResource(R.string.encrypt_recipients_choose), style = MaterialTheme.typography.titleSmall)
                    // Every keyring key is offered as a recipient, key pairs and public-only keys
                    // alike. Selection is matched by fingerprint, so a reloaded key object still
                    // shows as checked.
                    keys.forEach { key ->
                        KeyRow(key, selected = state.selectedRecipients.any { it.fingerprint == key.fingerprint }, radio = false) {
                            viewModel.toggleRecipient(key)
                        }
                    }
                    // A recipient group adds its usable keys as recipients.
                    val groups by produceState(emptyList<RecipientGroup>()) {
                        // produceState starts from an empty list and loads the groups once each
                        // time this branch enters composition; it has no keys, so groups saved
                        // later appear only after the branch is composed again.
                        value = ZaldaViaApp.instance.groupRepository.value.loadGroups()
                    }
                    // No groups heading is drawn while the load is pending or when it returns no
                    // groups.
                    if (groups.isNotEmpty()) {
                        Text(stringResource(R.string.groups_title), style = MaterialTheme.typography.titleSmall)
                        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            groups.forEach { group ->
                                AssistChip(onClick = { viewModel.addRecipientGroup(group) }, label = { Text(group.name) })
                            }
                        }
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The switch writes signMessage in the view model, which also decides
                        // below whether the output counts as signed.
                        Switch(checked = state.signMessage, onCheckedChange = viewModel::setSignMessage)
                        Text(stringResource(R.string.encrypt_also_sign_message_title), Modifier.padding(start = 8.dp))
                    }
                    // The signer list and passphrase appear only while the switch is on; SIGN and
                    // SIGN_FILE show the same SignerChoice without a switch.
                    if (state.signMessage) SignerChoice(viewModel, signers, state.signingKey, state.signPassphrase)
                }
                EncryptTab.SIGN, EncryptTab.SIGN_FILE ->
                    SignerChoice(viewModel, signers, state.signingKey, state.signPassphrase)
                EncryptTab.PASSWORD -> {
                    // Both fields are masked and stored separately in state, and this screen never
                    // compares them; the button calls encryptWithPassword with no argument.
                    OutlinedTextField(
                        value = state.password,
                        onValueChange = viewModel::setPassword,
                        label = { Text(stringResource(R.string.encrypt_password_passphrase_label)) },
                        visualTransformation = PasswordVisualTransformation(),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    OutlinedTextField(
                        value = state.confirmPassword,
                        onValueChange = viewModel::setConfirmPassword,
                        label = { Text(stringResource(R.string.encrypt_password_confirm_label)) },
                        visualTransformation = PasswordVisualTransformation(),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
            // An empty signing passphrase becomes null, for example "" gives null and "abc" stays
            // "abc". Only TEXT, SIGN, FILE and BUNDLE pass it; the PASSWORD and SIGN_FILE actions
            // take no argument here.
            val passphrase = state.signPassphrase.ifEmpty { null }
            // The button is disabled while isWorking is set, so a tap during a run does nothing.
            Button(
                onClick = {
                    when (state.mode) {
                        EncryptTab.TEXT -> viewModel.encryptText(passphrase)
                        EncryptTab.SIGN -> viewModel.signText(passphrase)
                        EncryptTab.PASSWORD -> viewModel.encryptWithPassword()
                        EncryptTab.FILE -> viewModel.encryptFile(passphrase)
                        EncryptTab.SIGN_FILE -> viewModel.signSelectedFile()
                        EncryptTab.BUNDLE -> viewModel.encryptBundle(passphrase)
                    }
                },
                enabled = !state.isWorking,
            ) {
                // Both sign modes use the sign label and FILE has its own label; TEXT, PASSWORD
                // and BUNDLE fall to the plain encrypt label.
                Text(stringResource(when (state.mode) {
                    EncryptTab.SIGN, EncryptTab.SIGN_FILE -> R.string.encrypt_action_sign
                    EncryptTab.FILE -> R.string.encrypt_action_encrypt_file
                    else -> R.string.encrypt_action_encrypt
                }))
            }
            // The spinner and the error text are driven only by state, so both clear when the view
            // model resets isWorking and errorMessage.
            if (state.isWorking) CircularProgressIndicator()
            state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // The output block appears only when outputText is non-empty, and its field is
            // read-only with an onValueChange that ignores input.
            if (state.outputText.isNotEmpty()) {
                OutlinedTextField(
                    value = state.outputText,
                    onValueChange = {},
                    readOnly = true,
                    modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
                )
                // The copy action is remembered against the holder, so one instance survives
                // recompositions and is given the holder, not a snapshot of the text. Its haptic
                // view is a new View on the context, not one in the hierarchy.
                val copy = remember(stateHolder) { CopyToClipboardAction(context, HapticFeedback(View(context)), stateHolder, 1) }
                // The save note is keyed on outputText, so a new output drops the note left by
                // saving the previous one.
                val saveNote = remember(state.outputText) { mutableStateOf<Any?>(null) }
                // The output counts as signed for SIGN, or for any mode with the sign switch on;
                // the flag goes to both share actions.
                val signed = state.mode == EncryptTab.SIGN || state.signMessage
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = copy) { Text(stringResource(R.string.action_copy)) }
                    // Each share action object is itself the onClick handler, rebuilt on every
                    // recomposition with the current output text.
                    TextButton(onClick = ShareMessageAction(context, false, signed, state.outputText)) {
                        Text(stringResource(R.string.action_share))
                    }
                    TextButton(onClick = ShareMessageAction(context, state.outputText, false, signed)) {
                        Text(stringResource(R.string.result_send_email_button))
                    }
                    // Save: the host asks where, and NoteSaver writes the text there and leaves its note.
                    val host = context as? callbacks.Callback
                    // Save is drawn only when the Activity implements callbacks.Callback. The
                    // suggested document name is always message.asc, whatever the mode.
                    if (host != null) {
                        TextButton(onClick = {
                            val saver = NoteSaver(context, state.outputText, saveNote)
                            host.createDocument("message.asc") { saver(it) }
                        }) { Text(stringResource(R.string.action_save)) }
                    }
                }
                (saveNote.value as? String)?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
            // The encrypted file (the view model keeps its URI) and a file's detached signature are saved where the user picks.
            // With the wrap-in-zip setting, the encrypted file or bundle is saved as a zip holding it.
            state.encryptedFileUri?.let { uri ->
                SaveFile(uri.lastPathSegment ?: "encrypted.gpg", zip = true) { context.contentResolver.openInputStream(uri)!!.use { it.readBytes() } }
            }
            // One file each (the bundle's EACH_FILE mode) runs as a batch, saved into a picked folder.
            state.batch?.let { BatchOutputs(viewModel, it, false) }
            (state.signFileResult as? ByteArray)?.let { signature ->
                SaveFile((state.signFileName ?: "file") + if (state.signFileArmor) ".asc" else ".sig") { signature }
            }
        }
    }

    /** The Decrypt tab: decrypt text or a file, verify signed text or a file against its detached signature. */
    @JvmStatic
    @Composable
    fun CardScreen(viewModel: DecryptViewModel) {
        // Same pattern as the Encrypt tab: the holder goes to CopyToClipboardAction and `state`
        // reads through it.
        val stateHolder = viewModel.decryptState.collectAsState()
        val state by stateHolder
        val context = LocalContext.current
        // A message to a card-backed key is decrypted on the card: the card decrypt's operation through
        // MainActivity's reader, with the card PIN (a remembered PIN filled in, as on the card decrypt route).
        val activity = context as? MainActivity
        // One identity object, remembered for this screen's lifetime. The same instance goes to
        // ActivityEffectFactory and to UsbPermissionAction.
        val token = remember { Any() }
        // The card result starts at DecryptIdle and is reset to it whenever inputText changes,
        // because remember is keyed on that text; a card plaintext for old input is never shown
        // beside new input.
        val card = remember(state.inputText) { mutableStateOf<Any?>(DecryptIdle) }
        // The PIN is prefilled with OpenPgpCardHelper's cached PIN or empty. It is held only in
        // this composable, typed Any?, and read back as String in the field below.
        val pin = remember { mutableStateOf<Any?>(OpenPgpCardHelper.getCachedPin() ?: "") }
        // The effect is keyed on the activity and token. Outside MainActivity it registers only an
        // empty onDispose; otherwise the factory's result is cast and returned as the effect's
        // disposal.
        DisposableEffect(activity, token) {
            if (activity != null) ActivityEffectFactory(activity, token, 0).invoke(this) as DisposableEffectResult
            else onDispose {}
        }
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One chip per DecryptMode entry; the when inside the label covers all three
                // modes, so a new mode needs a label there.
                DecryptMode.entries.forEach { mode ->
                    FilterChip(
                        selected = state.mode == mode,
                        onClick = { viewModel.setDecryptMode(mode) },
                        label = {
                            Text(stringResource(when (mode) {
                                DecryptMode.TEXT -> R.string.decrypt_mode_text
                                DecryptMode.FILE -> R.string.decrypt_mode_file
                                DecryptMode.VERIFY -> R.string.decrypt_mode_verify
                            }))
                        },
                    )
                }
            }
            // detached is true only in VERIFY mode once signature bytes are held. VERIFY without
            // them falls back to the text field for verifying pasted signed text.
            val detached = state.mode == DecryptMode.VERIFY && state.verifyFileSigBytes != null
            // The input is the file picker for FILE, the signature name plus a signed-file picker
            // when detached, and the paste field for TEXT or for VERIFY without a signature.
            if (state.mode == DecryptMode.FILE) {
                PickFile(state.fileName ?: stringResource(R.string.encdec_error_no_file_to_decrypt)) { name, size, uri ->
                    viewModel.selectDecryptFile(name, size, uri)
                }
            } else if (detached) {
                Text(state.verifyFileSigName ?: "")
                PickFile(state.verifyFileSignedName ?: stringResource(R.string.verify_file_pick_signed_label)) { name, _, uri ->
                    viewModel.selectVerifySignedFile(name, uri)
                }
            } else {
                OutlinedTextField(
                    value = state.inputText,
                    onValueChange = viewModel::onDecryptInputChanged,
                    label = { Text(stringResource(R.string.decrypt_input_paste_label)) },
                    modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
                    minLines = 4,
                )
            }
            // For a card message the PIN field replaces the passphrase field. The key's name falls
            // back to a generic string when cardKeyName is null, and VERIFY shows neither field.
            if (state.isCardMessage) {
                Text(stringResource(R.string.decrypt_card_message_note, state.cardKeyName ?: stringResource(R.string.decrypt_card_message_fallback_name)))
                // The PIN field writes only the local PIN state, which the card action reads when
                // the button is pressed.
                OutlinedTextField(
                    value = pin.value as String,
                    onValueChange = { pin.value = it },
                    label = { Text(stringResource(R.string.card_pin_label)) },
                    visualTransformation = PasswordVisualTransformation(),
                    modifier = Modifier.fillMaxWidth(),
                )
            } else if (state.mode != DecryptMode.VERIFY) {
                // The passphrase stays in the view model; FILE and the batch turn an empty one
                // into null, and decryptText takes no argument.
                OutlinedTextField(
                    value = state.passphrase,
                    onValueChange = viewModel::setDecryptPassphrase,
                    label = { Text(stringResource(R.string.decrypt_passphrase_optional_label)) },
                    visualTransformation = PasswordVisualTransformation(),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Checks run in order: card (only when the host is MainActivity), then FILE, then
            // detached verify, else decryptText for TEXT and pasted VERIFY. The card action gets a
            // new state holding the current input and is invoked at once; either processing flag
            // disables the button.
            Button(
                onClick = {
                    if (state.isCardMessage && activity != null) UsbPermissionAction(
                        true, card, activity.getReaderState(), context, activity.getReader(),
                        context.getString(R.string.card_usb_no_reader), activity, token, mutableStateOf(state.inputText), pin,
                    )()
                    else if (state.mode == DecryptMode.FILE) viewModel.decryptFile(state.passphrase.ifEmpty { null })
                    else if (detached) viewModel.verifyDetachedFile()
                    else viewModel.decryptText()
                },
                enabled = !state.isProcessing && !state.verifyFileProcessing,
            ) {
                // VERIFY reuses its mode-chip string as the button label.
                Text(stringResource(when (state.mode) {
                    DecryptMode.FILE -> R.string.decrypt_action_decrypt_file
                    DecryptMode.VERIFY -> R.string.decrypt_mode_verify
                    DecryptMode.TEXT -> R.string.decrypt_action_decrypt
                }))
            }
            if (state.isProcessing) CircularProgressIndicator()
            state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // The card result is drawn here. Scanning shows the USB-working text when the reader
            // prefers USB, and the hold-card prompt otherwise. A result shows its plaintext
            // read-only and a failure shows its message. Any other value, DecryptIdle included,
            // draws nothing.
            when (val answer = card.value) {
                ContactScanState.Scanning -> Text(stringResource(
                    if (activity?.getReaderState()?.preferredTransport() == Transport.USB) R.string.card_usb_working else R.string.card_decrypt_hold_card
                ))
                is DecryptResult -> OutlinedTextField(value = answer.plaintext, onValueChange = {}, readOnly = true, modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp))
                is FailedDecrypt -> Text(answer.message, color = MaterialTheme.colorScheme.error)
            }
            (if (detached) state.verifyFileResult else state.verification)?.let { VerificationBanner(it) }
            // The view model's own output is shown read-only beside any card result, and each has
            // its own field.
            if (state.outputText.isNotEmpty()) {
                OutlinedTextField(
                    value = state.outputText,
                    onValueChange = {},
                    readOnly = true,
                    modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
                )
                // The copy action is remembered per holder as on the Encrypt tab, with 0 as its
                // last argument where the Encrypt tab passes 1.
                val copy = remember(stateHolder) { CopyToClipboardAction(context, HapticFeedback(View(context)), stateHolder, 0) }
                TextButton(onClick = copy) { Text(stringResource(R.string.action_copy)) }
            }
            // Files shared together (DecryptFiles) run as a batch: the passphrase above opens them, and the
            // outputs are saved into a folder the user picks (MainActivity's tree result, request 1006).
            state.batch?.let { batch ->
                if (batch.needsPassphrase_items > 0) {
                    // Continue is offered while at least one item needs a passphrase, and reruns
                    // the batch with the passphrase field, an empty field passed as null.
                    Button(onClick = { viewModel.runDecryptBatch(state.passphrase.ifEmpty { null }) }) {
                        Text(stringResource(R.string.batch_passphrase_continue))
                    }
                }
                // The flag is true here and false from the Encrypt tab, and goes unchanged to
                // saveBatchOutputs.
                BatchOutputs(viewModel, batch, true)
            }
            // A file decrypted from its URI lands in the view model's scratch file: saved where the user picks.
            state.decryptedUri?.let { uri ->
                SaveFile(uri.lastPathSegment ?: "decrypted") { context.contentResolver.openInputStream(uri)!!.use { it.readBytes() } }
            }
        }
    }

    /** A batch's items and, once some are done, Save to folder (MainActivity's tree result, request 1006). */
    @Composable
    private fun BatchOutputs(viewModel: DecryptViewModel, batch: BatchState, decrypt: Boolean) {
        // Each item shows the saved-as text once it has one, otherwise its input name, otherwise a
        // blank line.
        batch.items.forEach { item ->
            Text(item.savedAs?.let { stringResource(R.string.batch_item_saved_format, it) } ?: item.inputName ?: "")
        }
        val host = LocalContext.current as? MainActivity
        // Example: three items, one completed, batch not running, host a MainActivity, so the
        // button shows. While the batch runs, or with zero completed, it stays hidden.
        if (host != null && !batch.isRunning && batch.completedCount() > 0) {
            // fileCallback is set before the picker starts, so the result has a handler to reach.
            // A cancelled pick gives a null tree and saves nothing, and read and write grants are
            // requested on the tree.
            TextButton(onClick = {
                host.fileCallback = { tree -> if (tree != null) viewModel.saveBatchOutputs(decrypt, tree) }
                host.startActivityForResult(
                    Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION),
                    1006,
                )
            }) { Text(stringResource(R.string.batch_save_to_folder)) }
        }
    }

    /** One choice of [labels], as the first commit's mode selector draws its pairs. */
    @Composable
    private fun ModeChoice(labels: List<Int>, selected: Int, onSelect: (Int) -> Unit) {
        // A chip is selected when its index equals selected, so a value outside 0 to the list's
        // last index selects none.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            labels.forEachIndexed { index, label ->
                FilterChip(selected = selected == index, onClick = { onSelect(index) }, label = { Text(stringResource(label)) })
            }
        }
    }

    /** A file chosen through the host's document picker (MainActivity.openDocument): [label] names it, a tap asks for one. */
    @Composable
    private fun PickFile(label: String, onPicked: (String?, Long, Uri) -> Unit) {
        val context = LocalContext.current
        // Outside MainActivity a tap does nothing, and a cancelled pick (null URI) never reaches
        // onPicked.
        TextButton(onClick = {
            (context as? MainActivity)?.openDocument(arrayOf("*/*")) { uri ->
                if (uri != null) {
                    // The name may be null and the size -1; callers decide how to show or store
                    // them.
                    val (name, size) = nameAndSize(context, uri)
                    onPicked(name, size, uri)
                }
            }
        }) { Text(label) }
    }

    /** A picked document's display name and size (its last path segment and -1 where the provider tells none). */
    private fun nameAndSize(context: Context, uri: Uri): Pair<String?, Long> =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) to (if (it.isNull(1)) -1L else it.getLong(1)) else null }
            ?: (uri.lastPathSegment to -1L)

    /** A result file: its name and Save, which writes [bytes] to the document the host's picker creates. */
    @Composable
    private fun SaveFile(name: String, zip: Boolean = false, bytes: () -> ByteArray) {
        val context = LocalContext.current
        // The saved note is keyed on name, so a different result file starts unsaved.
        val saved = remember(name) { mutableStateOf(false) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(name, Modifier.weight(1f))
            // Save is drawn only under a callbacks.Callback host; otherwise only the name is
            // shown.
            val host = context as? callbacks.Callback
            if (host != null) {
                // Zip wrapping applies only when the caller passed zip = true (the encrypted file)
                // and the preference is on at tap time. Example: "x.gpg" is offered as
                // "x.gpg.zip".
                TextButton(onClick = {
                    val wrap = mutableStateOf(zip && context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).getBoolean("wrap_output_in_zip", false))
                    host.createDocument(if (wrap.value) "$name.zip" else name) { target ->
                        if (target != null) {
                            // bytes() runs only after a target is picked, and reads the whole
                            // content into memory; the writer hands it to the stream that
                            // ZipExportAction provides, and use closes the target stream.
                            context.contentResolver.openOutputStream(target)!!.use { ZipExportAction({ out -> (out as OutputStream).write(bytes()) }, wrap, 0)(it) }
                            // The note flag is set only after the write returns; a cancelled pick
                            // leaves it false.
                            saved.value = true
                        }
                    }
                }) { Text(stringResource(R.string.action_save)) }
            }
        }
        if (saved.value) Text(stringResource(R.string.result_save_saved_note), style = MaterialTheme.typography.bodySmall)
    }

    /**
     * Signers are radio buttons matched by fingerprint, none selected while signer is null. The
     * passphrase is the one signPassphrase value shared by every signing mode.
     */
    @Composable
    private fun SignerChoice(viewModel: DecryptViewModel, keys: List<PGPKeyEntity>, signer: PGPKeyEntity?, passphrase: String) {
        Text(stringResource(R.string.encrypt_sign_as_label), style = MaterialTheme.typography.titleSmall)
        keys.forEach { key ->
            KeyRow(key, selected = key.fingerprint == signer?.fingerprint, radio = true) { viewModel.selectSigningKey(key) }
        }
        OutlinedTextField(
            value = passphrase,
            onValueChange = viewModel::setSignPassphrase,
            label = { Text(stringResource(R.string.encrypt_passphrase_label)) },
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth(),
        )
    }

    /**
     * Draws a radio button for a single choice or a checkbox for many, labelled with the key's
     * userID. The row and the control call the same onClick.
     */
    @Composable
    private fun KeyRow(key: PGPKeyEntity, selected: Boolean, radio: Boolean, onClick: () -> Unit) {
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
            if (radio) RadioButton(selected = selected, onClick = onClick)
            else Checkbox(checked = selected, onCheckedChange = { onClick() })
            Text(key.userID, Modifier.padding(start = 8.dp))
        }
    }

    /**
     * Turns a result into a title for each of the four result types; only an invalid signature
     * uses the error color, and unknown signer and unsigned use primary.
     */
    @Composable
    private fun VerificationBanner(result: VerificationResult) {
        val title = when (result) {
            is VerifiedSignature -> R.string.verify_banner_verified_title
            is InvalidSignature -> R.string.verify_banner_invalid_title
            is UnknownSigner -> R.string.verify_banner_unknown_signer_title
            is Unsigned -> R.string.verify_banner_no_signature_title
        }
        Text(
            stringResource(title),
            color = if (result is InvalidSignature) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
        )
    }

    /**
     * An exhaustive when, so a new EncryptTab value fails to compile until it has a label.
     */
    private fun encryptTabLabel(tab: EncryptTab): Int = when (tab) {
        EncryptTab.TEXT -> R.string.encrypt_mode_text
        EncryptTab.SIGN -> R.string.encrypt_mode_sign
        EncryptTab.FILE -> R.string.encrypt_mode_file
        EncryptTab.SIGN_FILE -> R.string.encrypt_mode_sign_file
        EncryptTab.PASSWORD -> R.string.encrypt_mode_password
        EncryptTab.BUNDLE -> R.string.encrypt_mode_bundle
    }
}
