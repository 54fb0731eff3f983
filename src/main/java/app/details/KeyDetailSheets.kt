/*
 * Sheets and dialogs for one key's detail screen. Each takes a KeyDetailUiState snapshot, keeps
 * its form fields in remembered MutableState, and hands them to a sheet body from app.keydetail.
 * The confirm action goes to KeyDetailViewModel or to a caller lambda. In-flight flags in the
 * state lock the form, and error strings appear as its note. Dismissing calls the view model's
 * dismiss or close method, or the caller's onClose, so the caller's state decides which sheet is
 * shown. Expiry choices become seconds from a base time before they reach the view model, and
 * ExpiryDatePicker is shared by the expiry and add-subkey sheets.
 */
package app.details

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.runtime.mutableStateMapOf
import app.keydetail.MoveToCardResult
import app.keydetail.MoveToCardSheet
import app.keydetail.ExportPrivateKeySheet
import android.content.Intent
import app.keydetail.RevKeyKind
import app.keydetail.RevokeKeySheet
import app.openpgp.card.CardSlot
import com.zaldavia.android.MainActivity
import androidx.compose.ui.unit.dp
import app.applock.ui.QrCodeBoxContent
import app.applock.ui.QrPageState
import app.applock.ui.RenderedQr
import app.applock.ui.autoAdvance
import app.scanner.QrRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.keydetail.CertifierCard
import app.keydetail.CertifyKeyAction
import androidx.compose.runtime.SideEffect
import app.keydetail.CertifyExpiry
import app.keydetail.CertifySheetContent
import app.keydetail.ContentSelection
import app.keydetail.ExpiryPreset
import app.keydetail.ExpirySheetContent
import app.keydetail.KeyDetailUiState
import app.keydetail.KeyDetailViewModel
import app.keydetail.KeyNotationDraft
import app.keydetail.KeyNotationsSheet
import app.keydetail.PassphraseSheetContent
import app.pgp.CertifyLevel
import app.pgp.Notation
import com.zaldavia.android.R
import app.keydetail.KeyPassphraseSheet
import app.keydetail.UserIdAction
import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import app.keydetail.ExportKeySheet
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.launch
import app.keydetail.AddSubkeySheetContent
import app.keydetail.AddUserIdSheetContent
import app.pgp.KeyAlgorithm
import app.pgp.KeyCapabilities
import app.pgp.SubkeyPurpose
import app.pgp.SubkeyType
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.currentComposer
import app.keydetail.KeyDetailContent3
import app.share.ComposeTextContent

/*
 * The key detail screen's sheets (the first commit's sheet bodies in app/keydetail) in bottom
 * sheets, each opened and closed through the view model's show...Sheet state.
 */

/** The expiry sheet (ExpirySheetContent) of the key or of the state's expirySubkey. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun KeyExpirySheet(state: KeyDetailUiState, viewModel: KeyDetailViewModel) {
    // Nothing is drawn while no key is loaded, and none of the remembered fields below are
    // created.
    val key = state.key ?: return
    // Starts on the two-year preset. In onCardTap a non-null preset wins over customDate, so a
    // picked date only counts once the preset is null.
    val preset: MutableState<ExpiryPreset?> = remember { mutableStateOf(ContentSelection.TWO_YEARS) }
    // Set by the sheet's date request and cleared by either picker button; while true, the date
    // picker is composed beside the sheet.
    val pickDate = remember { mutableStateOf(false) }
    // Milliseconds from the picker's Save; stays null until then.
    val customDate = remember { mutableStateOf<Long?>(null) }
    // Entered into the sheet's card-holder field; an empty passphrase reaches updateExpiry as
    // null.
    val passphrase = remember { mutableStateOf("") }
    // Null means the primary key's own expiry is edited; otherwise the subkey's createdAt becomes
    // the base of the new expiry.
    val subkey = state.expirySubkey
    // The sheet's card fields are reused: cardHolderState carries the passphrase, and onCardTap is
    // the confirm. Example: a key created at 1,000,000 ms and expiring at 61,000,000 ms gives
    // updateExpiry 60,000 s. With neither a preset nor a date, null is passed, but isEnabled
    // already blocks that.
    val sheet = ExpirySheetContent(
        subkeyId = subkey?.keyId, userName = key.userID, canEditSubkeys = false, subkeysChecked = state.expiryInFlight,
        isCardMode = false, isLoading = state.expiryInFlight,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password), keyboardActions = KeyboardActions.Default,
        note = state.expiryError, expiryState = preset, onDateRequest = pickDate, expiryMillis = customDate,
        subkeysCheckedState = remember { mutableStateOf(false) }, cardNumberState = remember { mutableStateOf("") },
        cardHolderState = passphrase, cardFocusedState = remember { mutableStateOf(false) },
        onSubkeysConfirm = { viewModel.dismissExpiryDialog() },
        onCardTap = {
            // The new expiry is counted in seconds from the creation of the key (or subkey).
            val expiresAt = preset.value?.let { it.expiresAt(System.currentTimeMillis()) } ?: customDate.value
            val createdAt = subkey?.createdAt ?: key.createdAt
            viewModel.updateExpiry(expiresAt?.let { (it - createdAt) / 1000L }, passphrase.value.ifEmpty { null })
        },
        isEnabled = !state.expiryInFlight && (preset.value != null || customDate.value != null),
    )
    // The content is invoked with the bottom sheet's column scope as its receiver.
    ModalBottomSheet(onDismissRequest = { viewModel.dismissExpiryDialog() }) { sheet(this) }
    // The dialog sits outside the bottom sheet, so it draws over the sheet rather than inside it.
    if (pickDate.value) ExpiryDatePicker(pickDate, customDate)
}

/** The custom expiry's date picker: Save takes the picked day into [customDate]; both buttons close it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExpiryDatePicker(pickDate: MutableState<Boolean>, customDate: MutableState<Long?>) {
    // Opens on the last saved custom date. The state is remembered only while the dialog is in
    // composition, so each opening starts from customDate again.
    val picker = rememberDatePickerState(initialSelectedDateMillis = customDate.value)
    // Save copies selectedDateMillis as it is, so saving with no day picked sets customDate back
    // to null.
    DatePickerDialog(
        onDismissRequest = { pickDate.value = false },
        confirmButton = {
            TextButton(onClick = { customDate.value = picker.selectedDateMillis; pickDate.value = false }) { Text(stringResource(R.string.common_save)) }
        },
        dismissButton = { TextButton(onClick = { pickDate.value = false }) { Text(stringResource(R.string.cancel)) } },
    ) { DatePicker(picker) }
}

/** The change-passphrase sheet (PassphraseSheetContent). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ChangePassphraseSheet(state: KeyDetailUiState, viewModel: KeyDetailViewModel) {
    // The key's present passphrase, passed as the sheet's passphrase field.
    val current = remember { mutableStateOf("") }
    // The new passphrase, passed as the sheet's confirmation field; the next state goes in as its
    // hint field.
    val newPassphrase = remember { mutableStateOf("") }
    val confirmation = remember { mutableStateOf("") }
    // Must be ticked before an empty new passphrase (removing protection) can be submitted.
    val removeAcknowledged = remember { mutableStateOf(false) }
    // Two empty fields also match, which is why submitting an empty passphrase needs
    // removeAcknowledged.
    val matches = newPassphrase.value == confirmation.value
    // Dismissal and the sheet's onSubmit both only close the sheet; onConfirm starts the change,
    // with a null old passphrase sent as an empty string.
    ModalBottomSheet(onDismissRequest = { viewModel.dismissChangePassphraseSheet() }) {
        PassphraseSheetContent(
            showPassphrase = true, readOnly = state.changePassphraseInFlight, passphrasesMatch = matches,
            showRemoveWarning = newPassphrase.value.isEmpty(), footerNote = state.changePassphraseError,
            passphrase = current, confirmation = newPassphrase, hint = confirmation, removeAcknowledged = removeAcknowledged,
            onSubmit = { viewModel.dismissChangePassphraseSheet() },
            onConfirm = { old, new -> viewModel.changePassphrase(old.orEmpty(), new) },
            submitEnabled = !state.changePassphraseInFlight && matches && (newPassphrase.value.isNotEmpty() || removeAcknowledged.value),
        )
    }
}

/** The certify sheet (CertifySheetContent): certify the shown key's user IDs with one of my keys. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CertifySheet(state: KeyDetailUiState, viewModel: KeyDetailViewModel) {
    // Without a loaded key there is nothing to certify, so nothing is drawn.
    val key = state.key ?: return
    // A certifier counts as on-card only when its secret is on a card and not held locally
    // (isKeyPair false); onCard turns on the card hint.
    val certifiers = state.certifierChoices.map { CertifierCard(it.key.fingerprint, it.key.userID, it.key.isCardBacked && !it.key.isKeyPair) }
    // Preselects the first certifier once. A null choice (no certifiers) keeps submit disabled,
    // and later changes to certifierChoices do not change the pick.
    val selected = remember { mutableStateOf(certifiers.firstOrNull()) }
    // Starts with every non-revoked user ID ticked, keyed by its raw text. Computed only at first
    // composition.
    val selectedUserIds = remember { mutableStateOf(state.userIds.filter { !it.isRevoked }.map { it.raw }.toSet()) }
    val confirmed = remember { mutableStateOf(false) }
    // Null when the screen is not hosted by MainActivity; CertifyKeyAction receives it as it is.
    val activity = LocalContext.current as? MainActivity
    // Resolved here because stringResource needs composition, and the message is used later from
    // the confirm lambda.
    val noCardMessage = stringResource(R.string.card_scan_nfc_unavailable)
    // Holds the newest state for CertifyKeyAction. Lambdas built earlier would otherwise keep the
    // state captured when they were made.
    val keysState = remember { mutableStateOf(state) }
    // Runs after every applied recomposition, so keysState follows each new state the screen
    // passes in.
    SideEffect { keysState.value = state }
    ModalBottomSheet(onDismissRequest = { viewModel.dismissCertifySheet() }) {
        // Confirm returns early without a certifier. An empty PIN is sent as null, and the expiry
        // preset becomes an absolute time at the moment of confirming. Submit needs no
        // certification in flight, a certifier, the fingerprint confirmation and at least one user
        // ID.
        CertifySheetContent(
            certifiers = certifiers, onDismiss = { viewModel.dismissCertifySheet() }, userIds = ArrayList(state.userIds),
            busy = state.certifyInFlight, fingerprint = key.fingerprint, showCardHint = selected.value?.onCard == true,
            note = state.certifyError, selectedUserIds = selectedUserIds, certifierMenuOpen = remember { mutableStateOf(false) },
            selectedCertifier = selected, selectedLevel = remember { mutableStateOf(CertifyLevel.POSITIVE) },
            expiryState = remember { mutableStateOf(CertifyExpiry.NEVER) }, localOnly = remember { mutableStateOf(false) },
            fingerprintConfirmed = confirmed, pin = remember { mutableStateOf("") },
            onConfirm = { certifier, pin, uids, level, expiry, localOnly ->
                val card = certifier ?: return@CertifySheetContent
                // A card-backed certifier certifies on the card the user taps; any other certifies here.
                CertifyKeyAction(key, viewModel, activity, noCardMessage, keysState, card.label)
                    .invoke(card.fingerprint, pin.ifEmpty { null }, uids, level.trust, expiry.expiresAt(System.currentTimeMillis()), !localOnly)
            },
            submitEnabled = !state.certifyInFlight && selected.value != null && confirmed.value && selectedUserIds.value.isNotEmpty(),
        )
    }
}

/** The notations sheet (KeyNotationsSheet): edit the name@domain = value notations of the key. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun NotationsSheet(state: KeyDetailUiState, viewModel: KeyDetailViewModel) {
    // Nothing to edit without a key.
    val key = state.key ?: return
    // Drafts are copied once into a snapshot list, so row edits recompose the sheet. Later
    // state.notations changes do not reload them.
    val drafts = remember { state.notations.map { KeyNotationDraft(it.name, it.value) }.toMutableStateList() }
    val passphrase = remember { mutableStateOf("") }
    // Every name must be non-blank and contain '@'; values are not checked. An empty list counts
    // as valid, so all notations can be removed and saved.
    val valid = drafts.all { it.name.isNotBlank() && '@' in it.name }
    ModalBottomSheet(onDismissRequest = { viewModel.dismissNotationsSheet() }) {
        // The passphrase field shows only for keys with a secret part. On save, names are trimmed
        // but values are sent unchanged, and an empty passphrase becomes null.
        KeyNotationsSheet(
            keyName = key.userID, notations = drafts, readOnly = state.notationsInFlight, showNameHint = !valid,
            showPassphrase = key.isKeyPair, errorMessage = state.notationsError, passphrase = passphrase,
            passphraseVisible = remember { mutableStateOf(false) }, onDismiss = { viewModel.dismissNotationsSheet() },
            onSave = { rows, pw -> viewModel.updateNotations(rows.map { Notation(it.name.trim(), it.value) }, pw.ifEmpty { null }) },
            saveEnabled = !state.notationsInFlight && valid,
        )
    }
}

/** The key's QR sheet: the QR codes of the public key (QrCodeBoxContent), shown in turn. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun KeyQrSheet(state: KeyDetailUiState, viewModel: KeyDetailViewModel) {
    // Dismissing calls closeQr, which the caller's state uses to hide the sheet.
    ModalBottomSheet(onDismissRequest = { viewModel.closeQr() }) {
        Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // A spinner stays until the view model has produced the QR renderer.
            val store = state.qrStore
            if (store == null) CircularProgressIndicator() else KeyQrCode(store)
        }
    }
}

/**
 * Shows one page of the renderer's texts at a time, with automatic paging when there are several.
 */
@Composable
private fun KeyQrCode(store: QrRenderer) {
    // Keyed on the renderer, so a new renderer restarts paging from fresh page state.
    val pages = remember(store) { QrPageState(store) }
    // The box's measured width in pixels; 0 until it has been measured, and rendering waits for
    // it.
    val width = remember { mutableIntStateOf(0) }
    // The rendered frame, reset to null for each new renderer until its first render.
    val shown = remember(store) { mutableStateOf<RenderedQr?>(null) }
    val visible = remember { mutableStateOf(true) }
    // Wraps the page counter into range; for example, selectedIndex 5 with 3 texts shows page
    // index 2.
    val index = pages.selectedIndex.intValue % store.texts.size
    // Restarted when the renderer changes, which cancels the old loop. A single-text renderer
    // never pages, and the size is checked again after each autoAdvance returns.
    LaunchedEffect(store) { while (store.texts.size > 1) autoAdvance(store, true, true, true, pages.pages, pages, visible) }
    // The frame shown is rendered for the measured width of the box.
    LaunchedEffect(store, index, width.intValue) {
        // Re-run on each new page or width. Starting a new run cancels a render still going for
        // the old page or width.
        val pixels = width.intValue
        // Rendering runs on Dispatchers.Default off the main thread, and the frame records the
        // page and width it was made for.
        if (pixels > 0) shown.value = RenderedQr(index, pixels, withContext(Dispatchers.Default) { store.render(index, pixels) })
    }
    // Density is a key of the box below, so a density change builds a new box.
    val density = LocalDensity.current
    // The box receives the same width and shown states: it gets the width the effect above reads
    // and the frame that effect fills.
    val box = remember(store, density) { QrCodeBoxContent(300f, width, shown, density, mutableStateOf(false)) }
    // BoxWithConstraints gives Content the available size to measure against.
    BoxWithConstraints { with(box) { Content() } }
    // Page numbers start at 1 for the reader, e.g. index 0 of 3 texts shows 1 and 3.
    if (store.texts.size > 1) Text(stringResource(R.string.qr_enhanced_progress_format, index + 1, store.texts.size))
}

/** The move-to-card sheet (MoveToCardSheet): the key's keys into the slots of a card the user taps. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MoveToCardBottomSheet(state: KeyDetailUiState, viewModel: KeyDetailViewModel, onBackup: () -> Unit) {
    // Without MainActivity the move cannot start: confirm stays disabled and the selection
    // callback does nothing.
    val activity = LocalContext.current as? MainActivity
    // Candidates are fetched again only when the shown key changes.
    val items = remember(state.key) { viewModel.moveToCardCandidates() }
    // Each card slot maps to the label picked for it; the sheet writes into this map.
    val slotLabels = remember { mutableStateMapOf<CardSlot, String>() }
    // The slots given a key (the empty choice leaves a slot as it is); one key goes to one slot only.
    val chosen = slotLabels.filterValues { it.isNotEmpty() }
    // Duplicate labels shrink the set. For example, two slots both given label A leave a set of 1
    // against 2 entries, which gives false.
    val oneSlotEach = chosen.values.toSet().size == chosen.size
    // Confirm needs this box, the replace box and a non-empty admin PIN.
    val backupChecked = remember { mutableStateOf(false) }
    val replaceChecked = remember { mutableStateOf(false) }
    val adminPin = remember { mutableStateOf("") }
    // Removing from the phone is offered only when the key has secrets to remove. The callback
    // uses only the passphrase (empty becomes null), the admin PIN and the remove flag, and it
    // moves just the slots that were given a label.
    ModalBottomSheet(onDismissRequest = { viewModel.dismissMoveToCardSheet() }) {
        MoveToCardSheet(
            items = items, onDismiss = { viewModel.dismissMoveToCardSheet() }, oneSlotEach = oneSlotEach,
            isWaiting = state.moveToCardInFlight, onBackupClick = onBackup, canRemove = state.moveToCardSecretCount > 0, showPassphrase = true,
            message = state.moveToCardError, slotLabels = slotLabels, backupChecked = backupChecked,
            removeChecked = remember { mutableStateOf(false) }, replaceChecked = replaceChecked,
            passphrase = remember { mutableStateOf("") }, adminPin = adminPin, userPin = remember { mutableStateOf("") },
            onItemSelected = { _, passphrase, admin, _, remove, _ ->
                activity?.let { viewModel.moveToCard(it, chosen, passphrase.ifEmpty { null }, admin, remove) }
            },
            selectionMap = LinkedHashMap(chosen.mapValues { true }),
            confirmEnabled = activity != null && !state.moveToCardInFlight && chosen.isNotEmpty() && oneSlotEach &&
                backupChecked.value && replaceChecked.value && adminPin.value.isNotEmpty(),
        )
    }
}

/** The revoke sheet (RevokeKeySheet): reason, comment and passphrase; the key is revoked for that reason. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RevokeSheet(state: KeyDetailUiState, viewModel: KeyDetailViewModel, onClose: () -> Unit) {
    // Nothing to revoke without a key; dismissal goes through the caller's onClose.
    val key = state.key ?: return
    ModalBottomSheet(onDismissRequest = onClose) {
        // The revoke call receives the reason of the picked kind, starting from no reason, with an
        // empty comment or passphrase sent as null. The running revocation is passed into
        // isCardOnly.
        RevokeKeySheet(
            keyEmail = key.userEmail.ifEmpty { key.userID }, isSmartCard = false, isCardOnly = state.isRevoking,
            revocationError = state.revokeError, selectedKey = remember { mutableStateOf(RevKeyKind.NO_REASON) },
            comment = remember { mutableStateOf("") }, pin = remember { mutableStateOf("") },
            passphraseVisible = remember { mutableStateOf(false) }, onCancel = onClose,
            onRevoke = { kind, comment, passphrase ->
                // The sheet stays while the revocation runs (isRevoking) and closes with it.
                viewModel.revoke(passphrase.ifEmpty { null }, kind.reason, comment.ifEmpty { null })
                onClose()
            },
        )
    }
}

/**
 * The secret-key export sheet (ExportPrivateKeySheet): copy to the clipboard ([onCopy], the detail
 * screen's KeyActionDispatcher), save to a file the user picks, or share.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExportSecretKeySheet(viewModel: KeyDetailViewModel, onCopy: (String, Boolean) -> Unit, onClose: () -> Unit) {
    // Reads the view model's current state directly instead of a state parameter, and returns
    // while no key is loaded.
    val key = viewModel.keyUiState.value.key ?: return
    val context = LocalContext.current
    val passphrase = remember { mutableStateOf("") }
    val confirmation = remember { mutableStateOf("") }
    // Whether the secret key is protected is checked once per key.
    val protectedKey = remember(key) { viewModel.isSecretKeyProtected() }
    // The flag picks the GnuPG-format export or the standard one. A null result means the export
    // produced nothing, and callers then skip writing or sharing.
    val exported: (String, Boolean) -> String? = { pw, gpg -> if (gpg) viewModel.exportGnuSecretKey(pw) else viewModel.exportSecretKey(pw) }
    // The sheet's callbacks are reused: onCopyCompat copies through onCopy, onCopyPrivate saves to
    // a picked file, and onCopyPublic shares. A mismatch is reported only once something is typed.
    // When saving, the export runs before the file picker opens and the sheet closes at once; the
    // file is written only if a location is picked and the export succeeded.
    val sheet = ExportPrivateKeySheet(
        alreadyProtected = protectedKey, passphraseMismatch = passphrase.value.isNotEmpty() && passphrase.value != confirmation.value,
        onCopyCompat = { pw, gpg -> onCopy(pw, gpg); onClose() }, fingerprint = passphrase.value,
        onCopyPrivate = { pw, gpg ->
            val text = exported(pw, gpg)
            (context as? MainActivity)?.createDocument("${key.shortFingerprint}-secret.asc") { uri ->
                if (uri != null && text != null) context.contentResolver.openOutputStream(uri)?.use { it.write(text.toByteArray()) }
            }
            onClose()
        },
        onCopyPublic = { pw, gpg ->
            exported(pw, gpg)?.let { text ->
                val send = Intent(Intent.ACTION_SEND).setType("application/pgp-keys").putExtra(Intent.EXTRA_TEXT, text)
                // The share goes through a chooser with the PGP keys MIME type; the chooser gets a
                // null title.
                context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            onClose()
        },
        onExport = onClose, keyName = key.userName, userEmail = key.userEmail, userId = key.userID, kind = 0,
        passphraseState = passphrase, confirmPassphraseState = confirmation, gpgCompatState = remember { mutableStateOf(false) },
    )
    // Content is an extension on the sheet, so it is called inside with(sheet).
    ModalBottomSheet(onDismissRequest = onClose) { with(sheet) { Content() } }
}

/** The add-user-ID sheet (AddUserIdSheetContent); [onAdd] gets the user ID, primary flag and passphrase (null: none). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AddUserIdSheet(state: KeyDetailUiState, onDismiss: () -> Unit, onAdd: (String, Boolean, String?) -> Unit) {
    // Nothing to add to without a key.
    val key = state.key ?: return
    val name = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    // The new user ID starts as not primary.
    val makePrimary = remember { mutableStateOf(false) }
    val passphrase = remember { mutableStateOf("") }
    // Adding needs a non-blank name and email and nothing in flight; an empty passphrase reaches
    // onAdd as null.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        AddUserIdSheetContent(
            keyLabel = key.userID, busy = state.addUserIdInFlight, errorMessage = state.addUserIdError,
            name = name, email = email, makePrimary = makePrimary, passphrase = passphrase, onCancel = onDismiss,
            onAdd = { userId, primary, pw -> onAdd(userId, primary, pw.ifEmpty { null }) },
            canAdd = !state.addUserIdInFlight && name.value.isNotBlank() && email.value.isNotBlank(),
        )
    }
}

/** The algorithm of a subkey type (null: a kind the add-subkey sheet does not offer). */
private fun subkeyAlgorithm(type: SubkeyType): KeyAlgorithm? = type.curve ?: when {
    // A type with its own curve takes that; the name prefixes below apply only when curve is null.
    type.name.startsWith("RSA_2048") -> KeyAlgorithm.RSA_2048
    type.name.startsWith("RSA_4096") -> KeyAlgorithm.RSA_4096
    // Signing and encryption types of the 25519 family both map to one combined algorithm, so one
    // choice covers either purpose.
    type.name.startsWith("ED25519") || type.name.startsWith("X25519") -> KeyAlgorithm.ED25519_CV25519
    // Checked after the prefix rules, which a name starting with V6 does not match.
    type == SubkeyType.V6_ED25519_AUTH -> KeyAlgorithm.V6_ED25519
    type == SubkeyType.V6_ED448_AUTH -> KeyAlgorithm.V6_ED448
    else -> null
}

/**
 * The add-subkey sheet (AddSubkeySheetContent): the new subkey gets the first use the key's subkeys
 * lack (encrypt, sign, authenticate; encrypt when it has them all), in the picked algorithm.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AddSubkeySheet(state: KeyDetailUiState, viewModel: KeyDetailViewModel, onDismiss: () -> Unit) {
    val key = state.key ?: return
    // The capability bits of all subkeys are OR-ed together; with no subkeys it is 0, so ENCRYPT
    // is chosen.
    val covered = state.subkeys.fold(0) { bits, subkey -> bits or subkey.capabilities }
    // Encrypt, then sign, then authenticate sets the order. For example, subkeys that sign and
    // encrypt lead to AUTHENTICATE.
    val purpose = when {
        covered and crypto.KeyUsage.ENCRYPT == 0 -> SubkeyPurpose.ENCRYPT
        covered and crypto.KeyUsage.SIGN == 0 -> SubkeyPurpose.SIGN
        covered and crypto.KeyUsage.AUTHENTICATE == 0 -> SubkeyPurpose.AUTHENTICATE
        else -> SubkeyPurpose.ENCRYPT
    }
    // The bit for the chosen purpose, given to the sheet as its capabilities.
    val usage = when (purpose) {
        SubkeyPurpose.SIGN -> crypto.KeyUsage.SIGN
        SubkeyPurpose.ENCRYPT -> crypto.KeyUsage.ENCRYPT
        SubkeyPurpose.AUTHENTICATE -> crypto.KeyUsage.AUTHENTICATE
    }
    // A v6 key is offered the kinds its v6 subkeys are made of (KeyRepository.addSubkey).
    val types = SubkeyType.entries.filter { it.purpose == purpose && subkeyAlgorithm(it) != null &&
        (!key.isV6Key || subkeyAlgorithm(it) == KeyAlgorithm.ED25519_CV25519 || it == SubkeyType.V6_ED25519_AUTH) }
    // No algorithm is preselected, and submit waits for one.
    val algorithm = remember { mutableStateOf<KeyAlgorithm?>(null) }
    // As in the expiry sheet, a non-null preset wins over a custom date.
    val preset = remember { mutableStateOf<ExpiryPreset?>(ContentSelection.TWO_YEARS) }
    val pickDate = remember { mutableStateOf(false) }
    val customDate = remember { mutableStateOf<Long?>(null) }
    // No new passphrase is asked here, so the confirmation is the passphrase itself.
    val passphrase = remember { mutableStateOf("") }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // Choices are the distinct algorithms of the allowed types; on submit, the first type in
        // entry order with the chosen algorithm is used. The expiry here counts seconds from now,
        // not from a creation time, and an empty passphrase becomes null. The sheet closes before
        // the type is selected by ordinal and addSubkey runs.
        AddSubkeySheetContent(
            keyLabel = key.userID, choices = types.mapNotNull { subkeyAlgorithm(it) }.distinct(), keyCapabilities = KeyCapabilities(usage),
            isLocked = state.addSubkeyInFlight, showV6Note = key.isV6Key, showCardNote = false, isCardKey = false,
            passphraseEditable = true, needsNewPassphrase = false, errorMessage = state.addSubkeyError,
            selectedAlgorithm = algorithm, expiryPreset = preset, showDatePicker = pickDate, customExpiry = customDate,
            passphrase = passphrase, passphraseVisible = remember { mutableStateOf(false) }, confirmPassphrase = passphrase,
            confirmVisible = remember { mutableStateOf(false) }, cardPin = remember { mutableStateOf("") }, onCancel = onDismiss,
            onSubmit = { chosen, chosenPreset, custom, pw ->
                val type = types.first { subkeyAlgorithm(it) == chosen }
                val now = System.currentTimeMillis()
                val expiresAt = if (chosenPreset != null) chosenPreset.expiresAt(now) else custom
                onDismiss()
                viewModel.selectSubkeyType(type.ordinal)
                viewModel.addSubkey(expiresAt?.let { (it - now) / 1000L }, pw.ifEmpty { null })
            },
            onSubmitToCard = { _, _, _ -> },
            isSubmitEnabled = !state.addSubkeyInFlight && algorithm.value != null && (preset.value != null || customDate.value != null),
        )
    }
    // Shares the expiry sheet's picker and draws it over this sheet.
    if (pickDate.value) ExpiryDatePicker(pickDate, customDate)
}

/** The public key's export sheet (ExportKeySheet): copy it, save it to a picked file, or share it; [scope] (the screen's) shows the outcome. */
@Composable
internal fun PublicKeyExportSheet(key: PGPKeyEntity, viewModel: KeyDetailViewModel, scope: CoroutineScope, snackbarHostState: SnackbarHostState, onClose: () -> Unit) {
    // The snackbars use the caller's scope, because onClose removes this sheet as soon as an
    // action ends.
    val context = LocalContext.current
    // Shows the export-failed message; each action calls it when exportPublicKey returns null.
    val fail = { scope.launch { snackbarHostState.showSnackbar(context.getString(R.string.key_detail_status_pub_export_failed)) } }
    // Each action exports again at the moment it is used, and the sheet closes whether the export
    // worked or not.
    ExportKeySheet(
        keyOwnerLabel = key.userName.ifEmpty { key.userID }, keyEmail = key.userEmail, shortFingerprint = key.shortFingerprint,
        keyCount = 1, isPublicOnly = true,
        onCopy = { _, _ ->
            val armored = viewModel.exportPublicKey()
            if (armored == null) fail() else {
                // getSystemService can return null here, and then nothing is copied but the copied
                // message still shows.
                val clipboard = context.getSystemService(ClipboardManager::class.java)
                // The armored key goes on the clipboard as plain text under the public-key clip
                // label.
                clipboard?.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.share_intent_clip_label_public_key), armored))
                // Confirms the copy on the caller's snackbar host.
                scope.launch { snackbarHostState.showSnackbar(context.getString(R.string.key_detail_status_pub_copied)) }
            }
            onClose()
        },
        onSaveFile = { _, _ ->
            val armored = viewModel.exportPublicKey()
            if (armored == null) fail() else (context as? MainActivity)?.createDocument("${key.shortFingerprint}-public.asc") { uri ->
                if (uri != null) context.contentResolver.openOutputStream(uri)?.use { it.write(armored.toByteArray()) }
            }
            onClose()
        },
        onShare = { _, _ ->
            val armored = viewModel.exportPublicKey()
            if (armored == null) fail() else {
                // The public key is shared as plain text through a chooser, so any text-receiving
                // app can take it.
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, armored)
                // The chooser gets a null title and is started from the sheet's context with
                // FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            onClose()
        },
        onDismiss = onClose,
    )
}

/** The user ID action sheet (KeyPassphraseSheet) of the state's userIdAction: the key's passphrase, then the action. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun UserIdActionSheet(state: KeyDetailUiState, viewModel: KeyDetailViewModel) {
    // Shown only while a user ID action is pending.
    val request = state.userIdAction ?: return
    val passphrase = remember { mutableStateOf("") }
    // The title comes from the action kind; every kind has its own text.
    val action = stringResource(
        when (request.kind) {
            UserIdAction.MAKE_PRIMARY -> R.string.key_detail_userid_make_primary_action
            UserIdAction.REVOKE -> R.string.key_detail_userid_revoke_action
            UserIdAction.REMOVE -> R.string.key_detail_userid_delete_action
        }
    )
    // Closing sends a null action for the same user ID.
    val close = { viewModel.requestUserIdAction(request.userId, null) }
    // The pending request is passed in as the sheet's state, and the same text serves as title and
    // help. Confirm runs the action with an empty passphrase sent as null.
    val sheet = KeyPassphraseSheet(
        title = action, subtitle = request.userId, state = request, readOnly = state.userIdActionInFlight,
        note = state.userIdActionError, passphraseState = passphrase, onDismiss = close,
        onConfirm = { viewModel.runUserIdAction(it.ifEmpty { null }) }, helpText = action,
    )
    // Dismissing goes through the same close as the sheet's own dismiss.
    ModalBottomSheet(onDismissRequest = close) { sheet(this) }
}

/** The subkey revoke sheet (KeyPassphraseSheet): the key's passphrase, then [subkey] is revoked (runSubkeyAction). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SubkeyRevokeSheet(subkey: app.keydetail.SubkeyDisplayInfo, viewModel: KeyDetailViewModel, onClose: () -> Unit) {
    // The passphrase typed for this one revocation, forgotten when the sheet leaves.
    val passphrase = remember { mutableStateOf("") }
    val action = stringResource(R.string.key_detail_subkey_revoke_action)
    // A REVOKE request built from the subkey's keyId gives the sheet its state. The sheet is never
    // locked and shows no error, because it closes right after starting runSubkeyAction.
    val sheet = KeyPassphraseSheet(
        title = action, subtitle = subkey.keyId, state = app.keydetail.UserIdActionRequest(subkey.keyId, UserIdAction.REVOKE),
        readOnly = false, note = null, passphraseState = passphrase, onDismiss = onClose, helpText = action,
        onConfirm = {
            viewModel.runSubkeyAction(subkey.fingerprint, app.keydetail.SubkeyAction.REVOKE, it.ifEmpty { null }, null, false)
            onClose()
        },
    )
    // Dismissing calls the same onClose as the sheet's own dismiss.
    ModalBottomSheet(onDismissRequest = onClose) { sheet(this) }
}

/** The notes editor (the notes_editor texts): the key's notes, stored on Save. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun NotesSheet(key: PGPKeyEntity, viewModel: KeyDetailViewModel) {
    // The draft starts from the saved notes, or empty, once per composition of the sheet.
    val draft = remember { mutableStateOf(key.notes.orEmpty()) }
    // openNotesSheet(false) is the close, used by dismissal and Cancel.
    ModalBottomSheet(onDismissRequest = { viewModel.openNotesSheet(false) }) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            // The add title shows when the saved notes are null or blank; otherwise the edit title
            // shows.
            Text(stringResource(if (key.notes.isNullOrBlank()) R.string.notes_editor_title_add else R.string.notes_editor_title_edit), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.notes_editor_explainer), style = MaterialTheme.typography.bodySmall)
            OutlinedTextField(draft.value, { draft.value = it }, Modifier.fillMaxWidth(), placeholder = { Text(stringResource(R.string.notes_editor_placeholder)) })
            // The counter shows the draft's length against 500.
            Text("${draft.value.length} / 500", style = MaterialTheme.typography.bodySmall)
            Row {
                TextButton(onClick = { viewModel.openNotesSheet(false) }) { Text(stringResource(R.string.cancel)) }
                // Save passes the draft unchanged; this button does not close the sheet itself.
                TextButton(onClick = { viewModel.saveNotes(draft.value) }) { Text(stringResource(R.string.common_save)) }
            }
        }
    }
}

/** The contact sheet (the contact_link_sheet texts): the device contacts, or none with the state's filter address; a pick links the key to it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ContactLinkSheet(state: KeyDetailUiState, viewModel: KeyDetailViewModel) {
    // A non-blank filter address switches the title to auto-match and shows the filter line.
    val filter = state.contactFilterEmail
    ModalBottomSheet(onDismissRequest = { viewModel.dismissContactLinkDialog() }) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(if (filter.isNullOrBlank()) R.string.contact_link_sheet_title_link else R.string.contact_link_sheet_title_auto_match), style = MaterialTheme.typography.titleMedium)
            if (!filter.isNullOrBlank()) Text(stringResource(R.string.contact_link_sheet_filter_format, filter), style = MaterialTheme.typography.bodySmall)
            // The empty message names the filter address when there is one.
            if (state.deviceContacts.isEmpty()) {
                Text(if (filter.isNullOrBlank()) stringResource(R.string.contact_link_sheet_empty_generic) else stringResource(R.string.contact_link_sheet_empty_filtered_format, filter))
            }
            for (contact in state.deviceContacts) {
                TextButton(onClick = { viewModel.linkContact(contact) }) {
                    // The label falls back from the display name to the first email, then to the
                    // no-name text; a tap links that contact.
                    Text(contact.displayName.ifBlank { contact.emails.firstOrNull() ?: stringResource(R.string.contact_link_sheet_no_name) })
                }
            }
        }
    }
}

/** The unlink confirmation (the first commit's title and body pieces): Unlink drops the key's contact. */
@Composable
internal fun UnlinkContactDialog(key: PGPKeyEntity, viewModel: KeyDetailViewModel) {
    // Confirming links a null contact, which drops the key's contact link. The title piece is
    // invoked directly with the current composer, and the body shows the contact name, empty when
    // none.
    AlertDialog(
        onDismissRequest = { viewModel.openUnlinkDialog(false) },
        title = { KeyDetailContent3.UNLINK_DIALOG_TITLE.invoke(currentComposer, 0) },
        text = { ComposeTextContent(key.contactName.orEmpty(), 16)() },
        confirmButton = { TextButton(onClick = { viewModel.linkContact(null) }) { Text(stringResource(R.string.key_detail_unlink_dialog_confirm)) } },
        dismissButton = { TextButton(onClick = { viewModel.openUnlinkDialog(false) }) { Text(stringResource(R.string.cancel)) } },
    )
}

/**
 * The move-to-card done dialog (the first commit's title piece; the count as app/share/ContentLambda's renderMoveToCardDone
 * and the OK of ButtonLambda.okButton write them, both files outside the build): OK clears the result.
 */
@Composable
internal fun MoveToCardDoneDialog(done: MoveToCardResult, viewModel: KeyDetailViewModel) {
    // The moved count picks the plural form and also fills the text; whether the keys were removed
    // from the phone picks between the two texts. Both dismissal and OK clear the result.
    AlertDialog(
        onDismissRequest = { viewModel.dismissMoveToCardDone() },
        title = { KeyDetailContent3.MOVE_TO_CARD_DONE_TITLE.invoke(currentComposer, 0) },
        text = { Text(pluralStringResource(if (done.removedFromPhone) R.plurals.move_to_card_done_removed else R.plurals.move_to_card_done_kept, done.moved, done.moved)) },
        confirmButton = { TextButton(onClick = { viewModel.dismissMoveToCardDone() }) { Text(stringResource(R.string.common_button_ok)) } },
    )
}
