/*
 * Builds the Compose screens for content shared into the app and the helpers that copy or share
 * the results. ShareTargetScreen collects the view model's state. It hosts a chooser dialog and a
 * notice dialog, turns save outcomes into a short note, and passes all of this to
 * ShareTargetContent. Two composition locals carry the current SaveState and the save-panel click
 * handler down to the result screens, so their Save buttons and SaveNote read them without extra
 * parameters. ShareTargetActions chooses which action cards appear, from the shared input, the key
 * lists in the state and the PGP blocks found in any text. The plain functions at the end send
 * text or a file through the system clipboard or share chooser.
 */
@file:JvmName("ShareTargetScreensKt")

package app.sharetarget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Draw
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import app.pgp.FileNameSanitizer
import app.pgp.detectPgpBlocks
import app.save.SaveCancelled
import app.save.SaveConfig
import app.save.SaveConfigs
import app.save.SaveFailed
import app.save.SaveInProgress
import app.save.SaveState
import app.save.SaveSucceeded
import app.save.ui.RegisterSaveLauncher
import app.save.ui.SaveProgressPanel
import app.save.ui.rememberSaveState
import app.shareinput.SharedInput
import app.ui.chooser.ShareChooserDialog
import app.ui.format.signatureSummary
import app.ui.format.signerKeySummary
import com.zaldavia.android.R
import java.io.File

/** Current save state of the result being shown; null when no save controller is provided. */
val LocalSaveState = staticCompositionLocalOf<SaveState?> { null }

/** Click handler for the save progress panel; null when not provided. */
val LocalOnSaveClick = staticCompositionLocalOf<(() -> Unit)?> { null }

/**
 * Disables the decrypt card and adds an error line below it when noKeyPairs is true. Both callers
 * in this file pass true only when there are no key pairs and no card decryption fingerprint. The
 * warning is a sibling of the card, not part of it, so it stacks in whatever column the caller
 * uses.
 */
@Composable
fun DecryptActionCard(onClick: () -> Unit, noKeyPairs: Boolean) {
    ActionCard(
        stringResource(R.string.share_target_action_decrypt),
        stringResource(R.string.share_target_action_decrypt_subtitle),
        Icons.Filled.LockOpen,
        onClick,
        !noKeyPairs,
    )
    if (noKeyPairs) {
        Text(
            text = stringResource(R.string.share_target_decrypt_no_key_pairs),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Works like DecryptActionCard for encryption: callers pass noRecipients as an empty
 * availableRecipients list, which disables the card and shows the error line under it.
 */
@Composable
fun EncryptActionCard(onClick: () -> Unit, noRecipients: Boolean) {
    ActionCard(
        stringResource(R.string.share_target_action_encrypt),
        stringResource(R.string.share_target_action_encrypt_subtitle),
        Icons.Filled.Lock,
        onClick,
        !noRecipients,
    )
    if (noRecipients) {
        Text(
            text = stringResource(R.string.share_target_encrypt_recipients_empty),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Shared card used for every action on the root screen. Callers pass the arguments by position in
 * the order title, subtitle, icon, click and enabled, and most leave enabled at its default of
 * true.
 */
@Composable
fun ActionCard(
    title: String,
    subtitle: String,
    icon: ImageVector,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    // Disabled cards fade their container and drop the click handler.
    val containerColor = if (enabled) {
        MaterialTheme.colorScheme.surfaceContainerHighest
    } else {
        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f)
    }
    Surface(
        modifier = Modifier.fillMaxWidth().then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier),
        shape = RoundedCornerShape(16.dp),
        color = containerColor,
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The icon has no content description, so accessibility services read only the title
            // and subtitle texts.
            Icon(imageVector = icon, contentDescription = null)
            Column {
                Text(text = title, style = MaterialTheme.typography.titleSmall)
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Monospace is the default, which keeps armored PGP text at a fixed character width; decrypted
 * plain text passes false so it renders in the normal font.
 */
@Composable
fun PgpTextCard(text: String, monospace: Boolean = true) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceContainerHighest,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(12.dp),
            fontFamily = if (monospace) FontFamily.Monospace else null,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Picks the status line by testing, in order: a verified signature with a signer name, then an
 * unknown signer, then a signature key ID that did not verify, and otherwise unsigned. For
 * example, verified true with signerName null, unknownSigner false and a key ID set fails the
 * first three branches, because the third one needs verified false, and so shows the unsigned
 * text.
 */
@Composable
fun DecryptedFileResult(
    state: ShareTargetUiState,
    onSave: () -> Unit,
    saveNote: String?,
    onShare: () -> Unit,
    onDone: () -> Unit,
) {
    val signerName = state.signerName
    val verified = state.signatureVerified
    val fileName = state.decryptedFileName ?: "decrypted_file"
    // In-memory bytes take precedence over the file on disk, and 0 is the last resort. With 2048
    // decrypted bytes in memory the size is 2048 whatever decryptedFile holds. A missing file
    // reports length 0.
    val size = state.decryptedBytes?.size?.toLong() ?: (state.decryptedFile?.length() ?: 0L)
    val status = if (verified && signerName != null) {
        stringResource(R.string.share_target_decrypt_result_signed_format, signerName)
    } else if (state.unknownSigner) {
        stringResource(R.string.share_target_decrypt_result_unknown_signer)
    } else if (state.signatureKeyId != null && !verified) {
        stringResource(R.string.share_target_decrypt_result_unverified)
    } else {
        stringResource(R.string.share_target_decrypt_result_unsigned)
    }
    Text(
        text = status,
        color = if (verified) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    SignatureDetails(state)
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceContainerHighest,
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(text = fileName, style = MaterialTheme.typography.titleSmall)
            Text(
                text = Formatter.formatShortFileSize(LocalContext.current, size),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    // Save is disabled only while a save is in progress. When no SaveState is provided the local
    // is null, so the button stays enabled.
    Button(
        onClick = onSave,
        modifier = Modifier.fillMaxWidth(),
        enabled = LocalSaveState.current !is SaveInProgress,
    ) {
        Text(stringResource(R.string.share_target_action_save))
    }
    OutlinedButton(onClick = onShare, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.share_target_action_share))
    }
    // Puts the save progress panel and any save note between Share and Done.
    SaveNote(saveNote)
    TextButton(onClick = onDone, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.share_target_done))
    }
}

/**
 * Uses the same ordered status chain as DecryptedFileResult. It then shows the decrypted text in
 * the proportional font, an optional decrypt note, and the shared copy, save, share and done row.
 */
@Composable
fun DecryptedTextResult(
    state: ShareTargetUiState,
    onCopy: () -> Unit,
    onSave: () -> Unit,
    onShare: () -> Unit,
    onDone: () -> Unit,
    saveNote: String?,
) {
    val verified = state.signatureVerified
    val signerName = state.signerName
    val status = if (verified && signerName != null) {
        stringResource(R.string.share_target_decrypt_result_signed_format, signerName)
    } else if (state.unknownSigner) {
        stringResource(R.string.share_target_decrypt_result_unknown_signer)
    } else if (state.signatureKeyId != null && !verified) {
        stringResource(R.string.share_target_decrypt_result_unverified)
    } else {
        stringResource(R.string.share_target_decrypt_result_unsigned)
    }
    Text(
        text = status,
        color = if (state.signatureVerified) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.onSurfaceVariant
        },
        style = MaterialTheme.typography.bodySmall,
    )
    SignatureDetails(state)
    PgpTextCard(state.resultText, monospace = false)
    val decryptNote = state.decryptNote
    if (decryptNote != null) {
        Text(
            text = decryptNote,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    ResultActions(onCopy, onSave, onShare, onDone, saveNote)
}

/**
 * Uses the same layout as the decrypted-file screen but has no signature lines. The fallback name
 * is encrypted.gpg, and the size takes encryptedBytes first, then the file length, then 0.
 */
@Composable
fun EncryptedFileResult(
    state: ShareTargetUiState,
    onSave: () -> Unit,
    saveNote: String?,
    onShare: () -> Unit,
    onDone: () -> Unit,
) {
    val fileName = state.encryptedFileName ?: "encrypted.gpg"
    val size = state.encryptedBytes?.size?.toLong() ?: (state.encryptedFile?.length() ?: 0L)
    Text(
        text = stringResource(R.string.share_target_encrypt_file_result_subtitle),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceContainerHighest,
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(text = fileName, style = MaterialTheme.typography.titleSmall)
            Text(
                text = Formatter.formatShortFileSize(LocalContext.current, size),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    Button(
        onClick = onSave,
        modifier = Modifier.fillMaxWidth(),
        enabled = LocalSaveState.current !is SaveInProgress,
    ) {
        Text(stringResource(R.string.share_target_action_save))
    }
    OutlinedButton(onClick = onShare, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.share_target_action_share))
    }
    SaveNote(saveNote)
    TextButton(onClick = onDone, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.share_target_done))
    }
}

/**
 * The subtitle receives the character count of resultText as its format argument; a 1200-character
 * armored block passes 1200. Kotlin String length counts UTF-16 units.
 */
@Composable
fun EncryptedTextResult(
    state: ShareTargetUiState,
    onCopy: () -> Unit,
    onSave: () -> Unit,
    onShare: () -> Unit,
    onDone: () -> Unit,
    saveNote: String?,
) {
    Text(
        text = stringResource(R.string.share_target_encrypt_result_subtitle_format, state.resultText.length),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    // Encrypted output keeps the default monospace font, unlike decrypted text.
    PgpTextCard(state.resultText)
    ResultActions(onCopy, onSave, onShare, onDone, saveNote)
}

/**
 * A null message falls back to the generic error format, filled in with the unknown-detail string.
 * The two buttons split the row equally through weight(1f).
 */
@Composable
fun ShareTargetError(message: String?, onBack: () -> Unit, onDismiss: () -> Unit) {
    Text(
        text = message ?: stringResource(
            R.string.share_target_error_generic_format,
            stringResource(R.string.share_target_error_unknown_detail),
        ),
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.bodyMedium,
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        OutlinedButton(onClick = onBack, modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.share_target_error_try_file))
        }
        Button(onClick = onDismiss, modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.share_target_error_close))
        }
    }
}

/**
 * Wraps caller content in the same rounded, padded surface style used by the file summaries; the
 * content lambda runs inside the Column's scope.
 */
@Composable
fun ResultCard(content: @Composable ColumnScope.() -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceContainerHighest,
    ) {
        Column(modifier = Modifier.padding(12.dp), content = content)
    }
}

/**
 * The signature summary needs a verified signature, but the signer-key line depends only on
 * signerKey being non-null. An unverified signature can therefore still list its key ID and user
 * ID.
 */
@Composable
fun SignatureDetails(state: ShareTargetUiState) {
    // Signature details are only shown for a verified signature.
    val signature = state.signatureInfo?.takeIf { state.signatureVerified }
    if (signature != null) {
        Text(
            text = signatureSummary(signature),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    val signerKey = state.signerKey
    if (signerKey != null) {
        Text(
            text = signerKeySummary(signerKey.keyId, signerKey.userId),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
fun ProcessingIndicator() {
    // Centers a spinner above the processing label, with 48dp of vertical padding so the indicator
    // sits clear of the top bar.
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator()
            Text(
                text = stringResource(R.string.share_target_processing),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Copy, Save and Share split one row into equal thirds. Only Save is gated on SaveInProgress. Done
 * is a filled button here, while the file result screens use a TextButton.
 */
@Composable
fun ResultActions(
    onCopy: () -> Unit,
    onSave: () -> Unit,
    onShare: () -> Unit,
    onDone: () -> Unit,
    saveNote: String?,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        OutlinedButton(onClick = onCopy, modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.share_target_action_copy))
        }
        val saveEnabled = LocalSaveState.current !is SaveInProgress
        OutlinedButton(onClick = onSave, modifier = Modifier.weight(1f), enabled = saveEnabled) {
            Text(stringResource(R.string.share_target_action_save))
        }
        OutlinedButton(onClick = onShare, modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.share_target_action_share))
        }
    }
    SaveNote(saveNote)
    Button(onClick = onDone, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.share_target_done))
    }
}

/**
 * Decides the root actions in a fixed order, and each early return ends the decision. A backup
 * file gets only Restore. With no keys, no recipients and no importable key block, the user gets
 * only the open-app card. Input without text gets file actions or the encrypt card. Any other
 * input gets one card for each detected PGP block.
 */
@Composable
fun ShareTargetActions(
    state: ShareTargetUiState,
    onEncrypt: () -> Unit,
    onDecrypt: () -> Unit,
    onSignFile: () -> Unit,
    onRestoreBackup: (SharedInput.File) -> Unit,
    onOpenApp: () -> Unit,
    onImportKey: (Pair<String, Boolean>) -> Unit,
    onTextAction: (Pair<ShareAction, String>) -> Unit,
    onVerify: (String) -> Unit,
) {
    val input = state.input
    // SharedInput.None yields an empty subtitle, and the isNotBlank check below hides it. A file
    // without a name uses the unnamed-file string.
    val subtitle = when (input) {
        is SharedInput.Text -> stringResource(R.string.share_target_root_subtitle_text)
        is SharedInput.File -> stringResource(
            R.string.share_target_root_subtitle_file_format,
            input.name ?: stringResource(R.string.share_target_file_unnamed),
        )
        SharedInput.None -> ""
    }
    if (subtitle.isNotBlank()) {
        Text(
            text = subtitle,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    // A card decryption fingerprint counts as a decryption key, so a card alone keeps the decrypt
    // card enabled.
    val noKeyPairs = state.availableKeyPairs.isEmpty() && state.cardDecryptKeyFingerprint == null
    val noRecipients = state.availableRecipients.isEmpty()
    val text = when (input) {
        is SharedInput.Text -> input.text
        is SharedInput.File -> input.text
        SharedInput.None -> null
    }
    // detectPgpBlocks runs again only when the text changes. blocks is null exactly when the input
    // has no text, which is the case for None and for a file whose text is null.
    val blocks = remember(text) { if (text != null) detectPgpBlocks(text) else null }
    val file = input as? SharedInput.File

    // This check comes before the key checks, so Restore is offered even when no keys exist yet.
    if (file != null && file.isBackup) {
        ShareActionList(
            listOf(ShareAction.RESTORE),
            state,
            onEncrypt,
            onDecrypt,
            onSignFile,
            { onRestoreBackup(file) },
        )
        return
    }

    // Nothing can be done without keys or an importable key block: send the user to the app.
    if (noKeyPairs && noRecipients && blocks?.publicKey == null && blocks?.secretKey == null) {
        ActionCard(
            stringResource(R.string.share_target_open_full_app),
            stringResource(R.string.share_target_open_full_app_subtitle_setup),
            Icons.Filled.Settings,
            onOpenApp,
        )
        return
    }

    // Without text there are no blocks to inspect. An encrypted file offers Decrypt, any other
    // file offers Encrypt and Sign, and textless non-file input gets only the encrypt card.
    if (blocks == null) {
        if (file != null) {
            val actions = if (file.isEncrypted) {
                listOf(ShareAction.DECRYPT)
            } else {
                listOf(ShareAction.ENCRYPT, ShareAction.SIGN)
            }
            // The restore callback is passed only to fill the parameter, since neither list here
            // contains RESTORE.
            ShareActionList(actions, state, onEncrypt, onDecrypt, onSignFile, { onRestoreBackup(file) })
        } else {
            EncryptActionCard(onEncrypt, noRecipients)
        }
        return
    }

    val signedMessage = blocks.signedMessage
    val encryptedMessage = blocks.encryptedMessage
    val secretKey = blocks.secretKey
    val publicKey = blocks.publicKey
    // A public key block yields two cards. The second value of the pair is false for a plain
    // import and true for import followed by encryption.
    if (publicKey != null) {
        ActionCard(
            stringResource(R.string.share_target_action_import),
            stringResource(R.string.share_target_action_import_subtitle),
            Icons.Filled.Key,
            { onImportKey(publicKey to false) },
        )
        ActionCard(
            stringResource(R.string.share_target_action_import_encrypt),
            stringResource(R.string.share_target_action_import_encrypt_subtitle),
            Icons.Filled.Lock,
            { onImportKey(publicKey to true) },
        )
    }
    // A secret key block offers only the plain import, with the flag false.
    if (secretKey != null) {
        ActionCard(
            stringResource(R.string.share_target_action_import),
            stringResource(R.string.share_target_action_import_subtitle),
            Icons.Filled.Key,
            { onImportKey(secretKey to false) },
        )
    }
    // The decrypt card appears for an encrypted block even without keys, but disabled and with the
    // error line.
    if (encryptedMessage != null) {
        DecryptActionCard(onDecrypt, noKeyPairs)
    }
    // Verify receives the signed message block itself, not the whole shared text.
    if (signedMessage != null) {
        ActionCard(
            stringResource(R.string.share_target_action_verify),
            stringResource(R.string.share_target_action_verify_subtitle),
            Icons.Filled.Verified,
            { onVerify(signedMessage) },
        )
    }
    // When no known block is found, the whole text is offered for encryption and signing. text is
    // non-null here because blocks exists only for non-null text, so the empty-string fallback is
    // not reached.
    if (publicKey == null && secretKey == null && encryptedMessage == null && signedMessage == null) {
        EncryptActionCard(onEncrypt, noRecipients)
        ActionCard(
            stringResource(R.string.share_target_action_sign),
            stringResource(R.string.share_target_action_sign_subtitle),
            Icons.Filled.Draw,
            { onTextAction(ShareAction.SIGN to (text ?: "")) },
        )
    } else {
        // When blocks are present, an optional encryptAllText string from detectPgpBlocks is
        // offered as one Encrypt action over that string.
        val encryptAllText = blocks.encryptAllText
        if (encryptAllText != null) {
            ActionCard(
                stringResource(R.string.share_target_action_encrypt_all),
                stringResource(R.string.share_target_action_encrypt_all_subtitle),
                Icons.Filled.Lock,
                { onTextAction(ShareAction.ENCRYPT to encryptAllText) },
            )
        }
    }
}

/**
 * The progress panel is drawn first on every call, even when note is null. The error color is
 * chosen by comparing the note's text with the failed and cancelled strings. Any other note,
 * including the saved note, gets the fixed literal color.
 */
@Composable
fun SaveNote(note: String?) {
    SaveProgressPanel(LocalSaveState.current, LocalOnSaveClick.current)
    if (note == null) {
        return
    }
    val isError = note == stringResource(R.string.result_save_failed_note) ||
        note == stringResource(R.string.save_cancelled)
    Text(
        text = note,
        color = if (isError) MaterialTheme.colorScheme.error else Color(0xFF22C55E),
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * The close icon calls onDismiss. The content lambda receives the Scaffold's inner padding, and
 * the caller must apply it to avoid drawing under the top bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareTargetScaffold(title: String, onDismiss: () -> Unit, content: @Composable (PaddingValues) -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onDismiss) {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                },
            )
        },
        content = content,
    )
}

/**
 * Unlike the other file results, the size comes only from signatureBytes, with no file fallback;
 * without bytes it shows 0. The fallback name is signature.asc.
 */
@Composable
fun SignatureFileResult(
    state: ShareTargetUiState,
    onSave: () -> Unit,
    saveNote: String?,
    onShare: () -> Unit,
    onDone: () -> Unit,
) {
    val signatureFileName = state.signatureFileName
    val fileName = signatureFileName ?: "signature.asc"
    val signatureBytes = state.signatureBytes
    val size = if (signatureBytes != null) signatureBytes.size.toLong() else 0L
    Text(
        text = stringResource(R.string.share_target_sign_result_subtitle),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceContainerHighest,
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(text = fileName, style = MaterialTheme.typography.titleSmall)
            Text(
                text = Formatter.formatShortFileSize(LocalContext.current, size),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    Button(
        onClick = onSave,
        modifier = Modifier.fillMaxWidth(),
        enabled = LocalSaveState.current !is SaveInProgress,
    ) {
        Text(stringResource(R.string.share_target_action_save))
    }
    OutlinedButton(onClick = onShare, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.share_target_action_share))
    }
    SaveNote(saveNote)
    TextButton(onClick = onDone, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.share_target_done))
    }
}

/**
 * Root of the share-target flow: collects [ShareTargetViewModel.uiState], hosts the
 * chooser and notice dialogs, and provides the save state to the result screens.
 */
@Composable
fun ShareTargetScreen(vm: ShareTargetViewModel, onDismiss: () -> Unit) {
    val state = vm.uiState.collectAsState()
    // A non-null value holds the chooser options and a callback, and it opens the dialog.
    // ShareTargetContent receives this state holder so it can request a chooser.
    val pendingChooser = remember { mutableStateOf<Pair<List<Any>, () -> Unit>?>(null) }
    val chooser = pendingChooser.value
    if (chooser != null) {
        val options = chooser.first
        val onPicked = chooser.second
        ShareChooserDialog(
            options,
            {
                // The holder is cleared before onPicked runs, so a chooser set by that callback is
                // not overwritten and stays open.
                pendingChooser.value = null
                onPicked()
            },
            { pendingChooser.value = null },
        )
    }
    if (state.value.showNoticeDialog) {
        // Both the outside-dismiss and OK paths call vm.dismissNotice. Visibility follows
        // showNoticeDialog in the collected state.
        AlertDialog(
            onDismissRequest = { vm.dismissNotice() },
            confirmButton = {
                TextButton(onClick = { vm.dismissNotice() }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            icon = { Icon(Icons.Filled.Info, contentDescription = null) },
            title = { Text(stringResource(R.string.share_target_notice_title)) },
            text = { Text(stringResource(R.string.share_target_notice_text)) },
        )
    }
    val context = LocalContext.current
    val saveNote = remember { mutableStateOf<String?>(null) }
    // A new screen starts without a stale save note.
    LaunchedEffect(state.value.screen) {
        saveNote.value = null
    }
    // Starts with the "quick" save config. rememberSaveState derives the current save state from
    // whichever config this holder contains.
    val saveConfig = remember { mutableStateOf(SaveConfigs.forKey("quick")) }
    val saveState = rememberSaveState(saveConfig.value)
    // Registers under the same "quick" key that SaveConfigs.forKey uses above.
    RegisterSaveLauncher("quick")
    // These strings are resolved during composition because stringResource is composable and
    // cannot be called inside LaunchedEffect or plain lambdas.
    val savedNote = stringResource(R.string.result_save_saved_note)
    val failedNote = stringResource(R.string.result_save_failed_note)
    val cancelledNote = stringResource(R.string.save_cancelled)
    // Restarts whenever saveState changes and maps the three finished outcomes to notes. Other
    // states leave the current note as it is.
    LaunchedEffect(saveState) {
        when (saveState) {
            is SaveSucceeded -> saveNote.value = savedNote
            is SaveFailed -> saveNote.value = failedNote
            is SaveCancelled -> saveNote.value = cancelledNote
            else -> Unit
        }
    }
    // Given to the save panel through LocalOnSaveClick. It resets the config to "quick" and leaves
    // the note unchanged.
    val onSaveClick: () -> Unit = { saveConfig.value = SaveConfigs.forKey("quick") }
    // Clears the note before switching configs so the outcome of an earlier save does not remain
    // visible during a new one.
    val onRequestSave: (SaveConfig) -> Unit = { config ->
        saveNote.value = null
        saveConfig.value = config
    }
    // The card and NFC messages are resolved here for the same composable-only reason and passed
    // down as plain strings.
    val nfcUnavailable = stringResource(R.string.card_scan_nfc_unavailable)
    val fileTooLargeForCard = stringResource(R.string.encdec_error_file_too_large_for_card)
    val pairCardFirst = stringResource(R.string.card_sign_pair_first)
    val cardSignFailed = stringResource(R.string.card_sign_failed_generic)
    // Every result screen composed inside ShareTargetContent reads saveState and onSaveClick from
    // these locals.
    CompositionLocalProvider(
        LocalSaveState provides saveState,
        LocalOnSaveClick provides onSaveClick,
    ) {
        ShareTargetContent(
            state,
            pendingChooser,
            saveNote,
            context,
            onDismiss,
            onRequestSave,
            fileTooLargeForCard,
            nfcUnavailable,
            pairCardFirst,
            cardSignFailed,
            vm,
        )
    }
}

/**
 * Disabled, with an error line below it, when noSigners is true; ShareActionList passes an empty
 * availableSigners list as that flag.
 */
@Composable
fun SignFileActionCard(onClick: () -> Unit, noSigners: Boolean) {
    ActionCard(
        stringResource(R.string.sign_file_sheet_title),
        stringResource(R.string.share_target_action_sign_file_subtitle),
        Icons.Filled.Edit,
        onClick,
        !noSigners,
    )
    if (noSigners) {
        Text(
            text = stringResource(R.string.encrypt_sign_as_no_key_pair),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
fun ShareActionList(
    actions: List<ShareAction>,
    state: ShareTargetUiState,
    onEncrypt: () -> Unit,
    onDecrypt: () -> Unit,
    onSignFile: () -> Unit,
    onRestore: () -> Unit,
) {
    // Cards are emitted in the list's order. DECRYPT computes the no-key condition the same way as
    // ShareTargetActions, so the card counts a card fingerprint as a key.
    for (action in actions) {
        when (action) {
            ShareAction.RESTORE -> ActionCard(
                stringResource(R.string.backup_menu_restore_title),
                stringResource(R.string.share_target_action_restore_subtitle),
                Icons.Filled.Restore,
                onRestore,
            )
            ShareAction.DECRYPT -> DecryptActionCard(
                onDecrypt,
                state.availableKeyPairs.isEmpty() && state.cardDecryptKeyFingerprint == null,
            )
            ShareAction.ENCRYPT -> EncryptActionCard(onEncrypt, state.availableRecipients.isEmpty())
            ShareAction.SIGN -> SignFileActionCard(onSignFile, state.availableSigners.isEmpty())
        }
    }
}

fun copyToClipboard(context: Context, text: String, encrypted: Boolean) {
    // Returns without doing anything when the clipboard service cannot be obtained as a
    // ClipboardManager. The clip label depends on the encrypted flag.
    val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    val label = context.getString(
        if (encrypted) R.string.share_target_clip_label_encrypted else R.string.share_target_clip_label_decrypted,
    )
    manager.setPrimaryClip(ClipData.newPlainText(label, text))
}

fun shareText(context: Context, text: String, encrypted: Boolean) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, text)
    val chooser = Intent.createChooser(
        intent,
        context.getString(
            if (encrypted) R.string.share_target_share_chooser_encrypted else R.string.share_target_share_chooser_decrypted,
        ),
    )
    // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a Context that is not
    // an Activity.
    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(chooser)
}

/**
 * When a file is given it is served directly. Otherwise the bytes are written to cache/exports
 * under a sanitized name. In both cases the content URI goes to a send chooser. The
 * ".fileprovider" authority must match the FileProvider declared for the package, or getUriForFile
 * throws and the catch block drops the share.
 */
fun shareFile(
    context: Context,
    bytes: ByteArray?,
    file: File?,
    fileName: String?,
    mimeType: String?,
    chooserTitleRes: Int,
) {
    try {
        val uri: Uri
        if (file != null) {
            uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } else {
            // In-memory results are written to the cache so FileProvider can serve them.
            val exportDir = File(context.cacheDir, "exports")
            exportDir.mkdirs()
            // A null result from the sanitizer falls back to decrypted_file, whatever kind of
            // result is being shared.
            val safeName = FileNameSanitizer.sanitizeFileName(fileName) ?: "decrypted_file"
            val target = File(exportDir, safeName)
            // Requires the canonical parent of the target to be the export directory itself. A
            // name that still resolved elsewhere, such as one containing "../x", throws and is
            // caught below.
            if (target.canonicalFile.parentFile != exportDir.canonicalFile) {
                throw IllegalArgumentException("unsafe output name")
            }
            // Null bytes produce an empty file. An existing export with the same name is
            // overwritten.
            target.writeBytes(bytes ?: ByteArray(0))
            uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", target)
        }
        val intent = Intent(Intent.ACTION_SEND)
        // A null mimeType leaves the intent type unset.
        intent.type = mimeType
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Without this grant the receiving app cannot read the FileProvider content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, context.getString(chooserTitleRes))
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    } catch (e: Exception) {
        // Sharing is best effort; failures are ignored.
    }
}
