package app.details

import androidx.compose.foundation.text.KeyboardActions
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewModelScope
import app.keydetail.CertifierCard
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
import kotlinx.coroutines.launch

/*
 * The key detail screen's sheets (the first commit's sheet bodies in app/keydetail) in bottom
 * sheets, each opened and closed through the view model's show...Sheet state.
 */

/** The expiry sheet (ExpirySheetContent) of the key or of the state's expirySubkey. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun KeyExpirySheet(state: KeyDetailUiState, viewModel: KeyDetailViewModel) {
    val key = state.key ?: return
    val preset: MutableState<ExpiryPreset?> = remember { mutableStateOf(ContentSelection.TWO_YEARS) }
    val pickDate = remember { mutableStateOf(false) }
    val customDate = remember { mutableStateOf<Long?>(null) }
    val passphrase = remember { mutableStateOf("") }
    val subkey = state.expirySubkey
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
    ModalBottomSheet(onDismissRequest = { viewModel.dismissExpiryDialog() }) { sheet(this) }
    if (pickDate.value) {
        val picker = rememberDatePickerState(initialSelectedDateMillis = customDate.value)
        DatePickerDialog(
            onDismissRequest = { pickDate.value = false },
            confirmButton = {
                TextButton(onClick = { customDate.value = picker.selectedDateMillis; pickDate.value = false }) { Text(stringResource(R.string.common_save)) }
            },
            dismissButton = { TextButton(onClick = { pickDate.value = false }) { Text(stringResource(R.string.cancel)) } },
        ) { DatePicker(picker) }
    }
}

/** The change-passphrase sheet (PassphraseSheetContent). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ChangePassphraseSheet(state: KeyDetailUiState, viewModel: KeyDetailViewModel) {
    val current = remember { mutableStateOf("") }
    val newPassphrase = remember { mutableStateOf("") }
    val confirmation = remember { mutableStateOf("") }
    val removeAcknowledged = remember { mutableStateOf(false) }
    val matches = newPassphrase.value == confirmation.value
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
    val key = state.key ?: return
    val certifiers = state.certifierChoices.map { CertifierCard(it.key.fingerprint, it.key.userID, it.key.isCardBacked && !it.key.isKeyPair) }
    val selected = remember { mutableStateOf(certifiers.firstOrNull()) }
    val selectedUserIds = remember { mutableStateOf(state.userIds.filter { !it.isRevoked }.map { it.raw }.toSet()) }
    val confirmed = remember { mutableStateOf(false) }
    ModalBottomSheet(onDismissRequest = { viewModel.dismissCertifySheet() }) {
        CertifySheetContent(
            certifiers = certifiers, onDismiss = { viewModel.dismissCertifySheet() }, userIds = ArrayList(state.userIds),
            busy = state.certifyInFlight, fingerprint = key.fingerprint, showCardHint = selected.value?.onCard == true,
            note = state.certifyError, selectedUserIds = selectedUserIds, certifierMenuOpen = remember { mutableStateOf(false) },
            selectedCertifier = selected, selectedLevel = remember { mutableStateOf(CertifyLevel.POSITIVE) },
            expiryState = remember { mutableStateOf(CertifyExpiry.NEVER) }, localOnly = remember { mutableStateOf(false) },
            fingerprintConfirmed = confirmed, pin = remember { mutableStateOf("") },
            onConfirm = { certifier, pin, uids, level, expiry, localOnly ->
                val fingerprint = certifier?.fingerprint ?: return@CertifySheetContent
                viewModel.viewModelScope.launch {
                    viewModel.certifyKey(key, fingerprint, pin.ifEmpty { null }, uids, level.trust, expiry.expiresAt(System.currentTimeMillis()), !localOnly)
                }
            },
            submitEnabled = !state.certifyInFlight && selected.value != null && confirmed.value && selectedUserIds.value.isNotEmpty(),
        )
    }
}

/** The notations sheet (KeyNotationsSheet): edit the name@domain = value notations of the key. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun NotationsSheet(state: KeyDetailUiState, viewModel: KeyDetailViewModel) {
    val key = state.key ?: return
    val drafts = remember { state.notations.map { KeyNotationDraft(it.name, it.value) }.toMutableStateList() }
    val passphrase = remember { mutableStateOf("") }
    val valid = drafts.all { it.name.isNotBlank() && '@' in it.name }
    ModalBottomSheet(onDismissRequest = { viewModel.dismissNotationsSheet() }) {
        KeyNotationsSheet(
            keyName = key.userID, notations = drafts, readOnly = state.notationsInFlight, showNameHint = !valid,
            showPassphrase = key.isKeyPair, errorMessage = state.notationsError, passphrase = passphrase,
            passphraseVisible = remember { mutableStateOf(false) }, onDismiss = { viewModel.dismissNotationsSheet() },
            onSave = { rows, pw -> viewModel.updateNotations(rows.map { Notation(it.name.trim(), it.value) }, pw.ifEmpty { null }) },
            saveEnabled = !state.notationsInFlight && valid,
        )
    }
}
