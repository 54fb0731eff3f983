/*
 * Renders the detail screen of one stored key. It asks the view model to load the key by
 * fingerprint, collects its UI state, and builds a scrolling list: a header, the contact and notes
 * sections, user IDs, a row for the primary key and one per subkey, and the key's actions. Each
 * sheet and dialog is drawn after the Scaffold. It opens from a local remembered flag or from a
 * flag in the view model's state, and most clicks only call a view model method that then changes
 * that state. KeyActions keeps its own flags and coroutine scope for the export, revoke,
 * revocation-certificate and delete flows.
 */
package app.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import java.util.Locale
import android.content.Context
import android.content.Intent
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.platform.LocalContext
import app.keydetail.BiometricStatus
import app.keydetail.KeyActionDispatcher
import app.keydetail.KeyDetailContent2
import android.Manifest
import app.keydetail.KeyDetailUiState
import app.keyring.TrustLevel
import app.pgp.KeyDescriptions
import app.screens.CONTACTS_QUERY_KEY
import app.screens.LocalNavController
import app.ui2.KeyringRoute
import app.keydetail.KeyDetailViewModel
import app.keydetail.UserIdAction
import app.keydetail.UserIdsItem
import app.keydetail.SubkeyDisplayInfo
import app.util2.AppHelpers
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import crypto.KeyUsage
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.launch

/**
 * The key detail screen of route keyring/{fingerprint} (app/screens/ScreenContent.kt): opens the
 * stored key [fingerprint] in [viewModel] and shows its primary user ID, fingerprint, user IDs and
 * subkeys with their capabilities, with the add-user-ID, revoke and delete actions; a user ID's
 * contacts action opens the contacts route on the contacts that match its address. [onNavigateBack]
 * leaves the screen; [onClose] runs once the key went to the recycle bin. [onPrimaryFingerprint] and
 * [onSecondaryFingerprint] are the Encrypt tab's recipient picks of the route (not offered here).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KeyDetailContent(
    fingerprint: String,
    viewModel: KeyDetailViewModel,
    onNavigateBack: () -> Unit,
    onClose: () -> Unit,
    onPrimaryFingerprint: (String) -> Unit,
    onSecondaryFingerprint: (String) -> Unit,
) {
    // Keyed on the fingerprint, so the load runs once when the screen enters composition and again
    // only if the route hands in a different fingerprint, not on every recomposition.
    LaunchedEffect(fingerprint) { viewModel.load(fingerprint) }
    // Every new emission of the view model's state recomposes the screen, so each branch, button
    // and sheet below reflects the latest loaded key and its flags.
    val state by viewModel.keyUiState.collectAsState()
    // These two flags are local to the screen. The view model's in-flight flags keep the matching
    // sheets open past them (see the checks after the Scaffold).
    var showAddUserId by remember { mutableStateOf(false) }
    var showAddSubkey by remember { mutableStateOf(false) }
    // Holds the subkey whose revoke button was tapped; null means no subkey revoke sheet is shown,
    // and the sheet's onClose resets it to null.
    var revokeSubkey by remember { mutableStateOf<SubkeyDisplayInfo?>(null) }
    val snackbarHostState = remember { SnackbarHostState() }
    // May be null; every navigation call on it uses ?. so the contacts action silently does
    // nothing without a NavController.
    val navController = LocalNavController.current
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.key_detail_title)) },
                actions = {
                    IconButton(onClick = { viewModel.openQr() }, enabled = state.key != null) {
                        Icon(Icons.Filled.QrCode, contentDescription = stringResource(R.string.key_detail_show_qr_cd))
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.key_detail_back_cd))
                    }
                },
            )
        },
    ) { padding ->
        val key = state.key
        // notFound is checked before the null key, so a failed lookup shows the error text instead
        // of an endless spinner; a null key without notFound counts as still loading.
        when {
            state.notFound -> Text(stringResource(R.string.err_key_not_found), Modifier.padding(padding).padding(16.dp))
            key == null -> Column(Modifier.fillMaxSize().padding(padding), horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator(Modifier.padding(32.dp))
            }
            else -> LazyColumn(Modifier.fillMaxSize().padding(padding)) {
                item {
                    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        // The title falls back to the email when the user name is empty; with both
                        // empty the title is blank and no email line follows.
                        Text(key.userName.ifEmpty { key.userEmail }, style = MaterialTheme.typography.titleLarge)
                        if (key.userEmail.isNotEmpty()) Text(key.userEmail, style = MaterialTheme.typography.bodyMedium)
                        if (key.isRevoked) Text(stringResource(R.string.key_detail_revoked_badge), color = MaterialTheme.colorScheme.error)
                        SelectionContainer {
                            // Grouped in fours for reading, e.g. "ABCD1234EF" becomes "ABCD 1234
                            // EF". The SelectionContainer lets the user copy it.
                            Text(groupedFingerprint(key.fingerprint), fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                    HorizontalDivider()
                }
                // The first commit's contact (0) and notes (1) sections; their actions come by name.
                item {
                    // sectionAction is composable and reads LocalContext, so it is called inside
                    // the item's composable scope. The same handler serves both sections.
                    val onAction = sectionAction(viewModel)
                    // KeyDetailContent2 returns a composable lambda that is invoked right away to
                    // emit the section into this item.
                    KeyDetailContent2(0, key, onAction)()
                    HorizontalDivider()
                    KeyDetailContent2(1, key, onAction)()
                    HorizontalDivider()
                }
                item {
                    // User-ID editing is enabled only for an unrevoked key pair. Delete and edit
                    // are wired to no-ops, and delete is hidden. Make primary, revoke and remove
                    // go through requestUserIdAction, which drives UserIdActionSheet.
                    UserIdsItem(
                        state, enabled = key.isKeyPair && !key.isRevoked,
                        onSetPrimary = { viewModel.requestUserIdAction(it, UserIdAction.MAKE_PRIMARY) },
                        onRevoke = { viewModel.requestUserIdAction(it, UserIdAction.REVOKE) },
                        deleteHidden = true, onDelete = {}, onAddUserId = { showAddUserId = true }, onEdit = {},
                        onRemove = { viewModel.requestUserIdAction(it, UserIdAction.REMOVE) },
                        onContacts = { address ->
                            navController?.navigate(KeyringRoute.CONTACTS.route)
                            navController?.currentBackStackEntry?.savedStateHandle?.set(CONTACTS_QUERY_KEY, address)
                        },
                    )
                    // In the contacts callback, navigate runs before the query is set, so
                    // currentBackStackEntry is the entry current after navigation rather than this
                    // screen's entry.
                    HorizontalDivider()
                }
                // The primary key gets the same row as its subkeys: its own algorithm and size, and capabilities.
                state.primaryUsage?.let { usage ->
                    val algorithm = KeyDescriptions.lookupKeyInfo(key.fingerprint, key.armoredPublicKey)?.first ?: key.algorithm.displayName
                    // The primary key is wrapped in a SubkeyDisplayInfo built from the key's own
                    // fields so it renders with the same SubkeyRow layout as the subkeys.
                    item { SubkeyRow(SubkeyDisplayInfo(key.fingerprint, key.longKeyId, algorithm, usage, key.createdAt, key.expiresAt, key.isRevoked, key.isCardBacked)) }
                }
                // Expiry and revoke buttons appear only when the key is an unrevoked key pair and
                // the subkey itself is not revoked. Revoke only records the subkey in
                // revokeSubkey, which opens SubkeyRevokeSheet below.
                items(state.subkeys) { subkey ->
                    SubkeyRow(subkey)
                    // A subkey of a key pair gets its own expiry (the expiry sheet in subkey mode).
                    if (key.isKeyPair && !key.isRevoked && !subkey.isRevoked) {
                        TextButton(onClick = { viewModel.openExpirySheet(subkey) }) { Text(stringResource(R.string.key_detail_expiry_sheet_title_subkey)) }
                        TextButton(onClick = { revokeSubkey = subkey }) { Text(stringResource(R.string.key_detail_subkey_revoke_action)) }
                    }
                }
                item {
                    // prepareSubkeyOptions runs before the flag is set, so the options are
                    // requested before AddSubkeySheet first composes.
                    TextButton(onClick = { viewModel.prepareSubkeyOptions(); showAddSubkey = true }, enabled = key.isKeyPair && !key.isRevoked) {
                        Text(stringResource(R.string.key_detail_subkeys_add_action))
                    }
                    HorizontalDivider()
                }
                item { KeyActions(state, viewModel, onClose, snackbarHostState) }
            }
        }
    }
    // The submit callback clears showAddUserId, but the sheet stays composed while
    // addUserIdInFlight is true, so it remains visible until the view model finishes the add.
    if (showAddUserId || state.addUserIdInFlight) {
        AddUserIdSheet(state, onDismiss = { showAddUserId = false }) { userId, primary, passphrase ->
            showAddUserId = false
            viewModel.addUserId(userId, primary, passphrase)
        }
    }
    // Same pattern as the add-user-ID sheet: the view model's in-flight flag keeps the sheet up
    // after the local flag is dismissed.
    if (showAddSubkey || state.addSubkeyInFlight) {
        AddSubkeySheet(state, viewModel, onDismiss = { showAddSubkey = false })
    }
    // The following sheets are driven only by view model state: the view model's open and close
    // methods flip these flags, and the screen just mirrors them.
    if (state.showExpirySheet) KeyExpirySheet(state, viewModel)
    if (state.showChangePassphraseSheet) ChangePassphraseSheet(state, viewModel)
    if (state.showCertifySheet) CertifySheet(state, viewModel)
    if (state.showNotationsSheet) NotationsSheet(state, viewModel)
    if (state.showQRSheet) KeyQrSheet(state, viewModel)
    if (state.userIdAction != null) UserIdActionSheet(state, viewModel)
    revokeSubkey?.let { SubkeyRevokeSheet(it, viewModel, onClose = { revokeSubkey = null }) }
    // The notes sheet and the unlink dialog need the loaded key, so they are skipped while
    // state.key is null even if their flags are set.
    state.key?.let { if (state.showNotesSheet) NotesSheet(it, viewModel) }
    if (state.showContactSheet) ContactLinkSheet(state, viewModel)
    state.key?.let { if (state.showUnlinkConfirm) UnlinkContactDialog(it, viewModel) }
    // A non-null move-to-card result both shows the dialog and supplies its content.
    state.moveToCardDone?.let { MoveToCardDoneDialog(it, viewModel) }
}

/**
 * What the contact and notes sections' OptionSelectAction 10-14 ask for (by the names they hand on):
 * the unlink confirmation, the device contacts (READ_CONTACTS, asked for when missing), the notes editor.
 */
@Composable
private fun sectionAction(viewModel: KeyDetailViewModel): (String) -> Unit {
    // Null when the composition's context is not MainActivity. Then the contacts actions do
    // nothing at all: they neither run nor report a denial.
    val activity = LocalContext.current as? MainActivity
    return { action ->
        val withContacts = { run: () -> Unit ->
            activity?.requestPermission(Manifest.permission.READ_CONTACTS) { if (it) run() else viewModel.onContactsPermissionDenied() }
        }
        // Matches the exact action names handed on by the sections. Any name other than the three
        // listed opens the notes sheet.
        when (action) {
            "Unlink Contact" -> viewModel.openUnlinkDialog(true)
            "Link to Contact" -> withContacts { viewModel.linkToContact() }
            "Auto-match by email" -> withContacts { viewModel.matchContactByEmail() }
            else -> viewModel.openNotesSheet(true)
        }
    }
}

/** The fingerprint in groups of four characters. */
private fun groupedFingerprint(fingerprint: String): String = fingerprint.chunked(4).joinToString(" ")

/** Capability letters of a subkey's usage bits: C certify, S sign, E encrypt, A authenticate. */
private fun usageLetters(usage: Int): String = buildString {
    // Letters always come in the order C, S, E, A regardless of bit order, e.g. certify plus sign
    // gives "CS" and usage 0 gives an empty string.
    if (usage and KeyUsage.CERTIFY != 0) append('C')
    if (usage and KeyUsage.SIGN != 0) append('S')
    if (usage and KeyUsage.ENCRYPT != 0) append('E')
    if (usage and KeyUsage.AUTHENTICATE != 0) append('A')
}

/**
 * One row per key or subkey: algorithm label, capability letters, revoked and card badges, key ID
 * in monospace, then creation date with an optional arrow and expiry date.
 */
@Composable
private fun SubkeyRow(subkey: SubkeyDisplayInfo) {
    // Remembered so the formatter is built once per row composition. It uses the default locale
    // and medium date style current at that time.
    val format = remember { DateFormat.getDateInstance(DateFormat.MEDIUM) }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(subkey.algorithmLabel, fontWeight = FontWeight.Medium)
            Text(usageLetters(subkey.capabilities))
            if (subkey.isRevoked) Text(stringResource(R.string.key_detail_revoked_badge), color = MaterialTheme.colorScheme.error)
            // The card badge as the first commit's ComposeSlotContent.backedBadge (outside the build) draws it, on the violet of its key detail badges.
            if (subkey.isCardBacked) Text(
                stringResource(R.string.key_detail_subkeys_card_backed_badge).uppercase(Locale.ROOT),
                modifier = Modifier.background(Color(0xFF8B5CF6), RoundedCornerShape(999.dp)).padding(horizontal = 4.dp, vertical = 1.dp),
                color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp),
            )
        }
        Text(subkey.keyId, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
        // createdAt and expiresAt are taken as epoch milliseconds for Date. A null expiresAt
        // appends nothing, so the line shows only the creation date.
        Text(
            stringResource(R.string.key_detail_detail_created) + ": " + format.format(Date(subkey.createdAt)) +
                (subkey.expiresAt?.let { " \u2192 " + format.format(Date(it)) } ?: ""),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * The key actions block: trust level, export, expiry, notations, passphrase, move to card,
 * certify, revoke, revocation certificate, delete, key server checks, and the messages from those
 * operations. It also hosts the sheets and dialogs those buttons open.
 */
@Composable
private fun KeyActions(state: KeyDetailUiState, viewModel: KeyDetailViewModel, onClose: () -> Unit, snackbarHostState: SnackbarHostState) {
    // Emits nothing while no key is loaded. The caller only reaches here with a key, so this
    // mainly gives a non-null key for the lambdas below.
    val key = state.key ?: return
    // Coroutines launched here are tied to this item's composition and are cancelled when it
    // leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    var showRevoke by remember { mutableStateOf(false) }
    var showExport by remember { mutableStateOf(false) }
    var showPublicExport by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // Trust in the key's owner (the trust sheet's levels; a key pair of one's own is ultimate).
        Text(stringResource(R.string.trust_sheet_title), style = MaterialTheme.typography.titleSmall)
        Column {
            // One button per TrustLevel entry. The current level's button is disabled, so tapping
            // another one calls setTrustLevel with that level.
            for (level in TrustLevel.entries) {
                TextButton(onClick = { viewModel.setTrustLevel(level) }, enabled = level != key.trustLevel) {
                    Text(
                        stringResource(
                            when (level) {
                                TrustLevel.UNKNOWN -> R.string.trust_level_unknown_description
                                TrustLevel.UNVERIFIED -> R.string.trust_level_unverified_description
                                TrustLevel.VERIFIED -> R.string.trust_level_verified_description
                                TrustLevel.ULTIMATE -> R.string.trust_level_ultimate_description
                                TrustLevel.DONT_USE -> R.string.trust_level_dont_use_description
                            }
                        )
                    )
                }
            }
        }
        TextButton(onClick = { showPublicExport = true }) { Text(stringResource(R.string.key_detail_action_share_public_key)) }
        if (state.canExportSecretKey) {
            // Goes through the biometric prompt only when the context is MainActivity and
            // biometrics report Available; otherwise the export sheet opens at once. A prompt
            // error leaves the sheet closed.
            TextButton(onClick = {
                // Behind the biometric prompt when biometrics are available, else directly.
                val activity = context as? MainActivity
                if (activity == null || AppHelpers.biometricStatus(activity) != BiometricStatus.Available) showExport = true
                else AppHelpers.showBiometricPrompt(
                    activity, context.getString(R.string.key_detail_export_biometric_title),
                    context.getString(R.string.key_detail_export_biometric_subtitle), onSuccess = { showExport = true }, onError = {},
                )
            }) {
                Text(stringResource(R.string.key_detail_action_export_private_key))
            }
        }
        // Expiry, notations, move to card and revoke are offered only for an unrevoked key pair.
        // The expiry sheet is opened with null here, unlike the per-subkey button that passes a
        // subkey.
        if (key.isKeyPair && !key.isRevoked) {
            TextButton(onClick = { viewModel.openExpirySheet(null) }) { Text(stringResource(R.string.key_detail_expiry_sheet_title)) }
            TextButton(onClick = { viewModel.openNotationsSheet() }) { Text(stringResource(R.string.key_detail_notations_edit_action)) }
        }
        if (state.canChangePassphrase) {
            TextButton(onClick = { viewModel.openChangePassphraseSheet() }) { Text(stringResource(R.string.key_detail_action_change_passphrase)) }
        }
        if (key.isKeyPair && !key.isRevoked) {
            TextButton(onClick = { viewModel.openMoveToCardSheet() }) { Text(stringResource(R.string.move_to_card_action)) }
        }
        // Certify appears only when there is at least one key to certify with.
        if (state.certifierChoices.isNotEmpty()) {
            TextButton(onClick = { viewModel.openCertifySheet() }) { Text(stringResource(R.string.key_detail_action_certify)) }
        }
        if (key.isKeyPair && !key.isRevoked) {
            TextButton(onClick = { showRevoke = true }) { Text(stringResource(R.string.key_detail_action_revoke_key)) }
        }
        if (key.revocationCertificate != null) {
            // Launched in the composable's scope; the loaded text arrives through state, and the
            // dialog further down opens once pendingRevocationCert and the result flag are set.
            TextButton(onClick = { scope.launch { viewModel.loadRevocationText() } }) {
                Text(stringResource(R.string.key_detail_action_export_revocation_cert))
            }
        }
        // Settings' "Hide delete actions" hides the delete action.
        if (!context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).getBoolean("disable_destructive_actions", false)) {
            TextButton(onClick = { viewModel.openDeleteDialog() }) { Text(stringResource(R.string.key_detail_action_delete_key)) }
        }
        // Each operation's error is shown in its own line, so several may appear at once.
        state.revokeError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        state.addUserIdError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        state.addSubkeyError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        state.subkeyActionError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        state.contactMatchError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Each key-server button is disabled while its own request is running, which blocks a
        // second tap until the view model clears the flag.
        TextButton(onClick = { viewModel.checkKeyServer() }, enabled = !state.isCheckingKeyServer) { Text(stringResource(R.string.key_detail_action_check_key_server)) }
        TextButton(onClick = { viewModel.refreshFromKeyServer() }, enabled = !state.isRefreshingFromKeyServer) { Text(stringResource(R.string.key_detail_action_refresh_key_server)) }
        state.successMessage?.let { Text(it) }
        state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
    if (showExport) {
        // A new KeyActionDispatcher is built on each recomposition while the export sheet is
        // shown, using this composable's context, scope and snackbar host.
        ExportSecretKeySheet(viewModel, KeyActionDispatcher(viewModel, key.fingerprint, context, scope, snackbarHostState), onClose = { showExport = false })
    }
    if (showPublicExport) PublicKeyExportSheet(key, viewModel, scope, snackbarHostState, onClose = { showPublicExport = false })
    if (showRevoke || state.isRevoking) RevokeSheet(state, viewModel, onClose = { showRevoke = false })
    if (state.showMoveToCardSheet) {
        // The move-to-card sheet's completion builds a dispatcher for this key and invokes it with
        // an empty string and false.
        MoveToCardBottomSheet(state, viewModel) { KeyActionDispatcher(viewModel, key.fingerprint, context, scope, snackbarHostState).invoke("", false) }
    }
    // Copied to a local val so the null check below smart-casts it for the dialog's lambdas.
    val revocation = state.pendingRevocationCert
    // The dialog needs both the result flag and the certificate text. A set flag with no text
    // shows nothing.
    if (state.showRevocationResultSheet && revocation != null) {
        // Save asks MainActivity for a document named after the short fingerprint and then
        // dismisses at once. The write still happens later in the callback from the captured text,
        // and only if a URI was chosen. Share keeps the dialog open and starts a chooser as a new
        // task.
        AlertDialog(
            onDismissRequest = { viewModel.dismissRevocationText() },
            title = { Text(stringResource(R.string.key_detail_action_export_revocation_cert)) },
            text = { SelectionContainer { Text(revocation, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall) } },
            confirmButton = {
                TextButton(onClick = {
                    (context as? MainActivity)?.createDocument("${key.shortFingerprint}-revocation.asc") { uri ->
                        if (uri != null) context.contentResolver.openOutputStream(uri)?.use { it.write(revocation.toByteArray()) }
                    }
                    viewModel.dismissRevocationText()
                }) { Text(stringResource(R.string.action_save)) }
                TextButton(onClick = {
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, revocation)
                    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }) { Text(stringResource(R.string.action_share)) }
            },
            dismissButton = { TextButton(onClick = { viewModel.dismissRevocationText() }) { Text(stringResource(R.string.cancel)) } },
        )
    }
    // The delete dialog closes first. The coroutine then removes the key and calls onClose only
    // after removeAndDeleteKey returns, so the screen is left once removal is done; an exception
    // there skips onClose.
    if (state.showDeleteConfirm) {
        AlertDialog(
            onDismissRequest = { viewModel.closeDeleteDialog() },
            title = { Text(stringResource(R.string.key_detail_delete_dialog_title)) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.closeDeleteDialog()
                    scope.launch {
                        viewModel.removeAndDeleteKey(key.fingerprint)
                        onClose()
                    }
                }) { Text(stringResource(R.string.key_detail_delete_dialog_confirm)) }
            },
            dismissButton = { TextButton(onClick = { viewModel.closeDeleteDialog() }) { Text(stringResource(R.string.cancel)) } },
        )
    }
}
