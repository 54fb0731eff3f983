/*
 * Builds the bottom-sheet dialog for adding a subkey, along with its expiry chips, date picker,
 * subkey-type selector and display helpers. AddSubkeyDialog works out a key-flow flavour from the
 * primary key, builds the subkey options from it and seeds the initial choice from the flags of
 * existing subkeys. It keeps all form state in MutableState holders that it passes to
 * AddSubkeySheetContent, and recomputes canApply on every recomposition. The date picker sits
 * outside the sheet and opens when the showDatePicker flag is set. defaultExpiry turns the expiry
 * state into epoch seconds.
 */
package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pgp.ClassicalKey
import app.pgp.ClassicalKeyType
import app.pgp.CompositeEncryptChoice
import app.pgp.CompositeSignChoice
import app.pgp.KeyAlgorithm
import app.pgp.KeyFlowSteps
import app.pgp.KeyUsage
import app.pgp.KeyUsage2
import app.pgp.PgpDefaults
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeSignSuite
import com.zaldavia.android.crypto.pqc.CompositeSuite
import org.bouncycastle.bcpg.sig.KeyFlags

/**
 * isAuthWithNonSshCurve treats these three NIST curves as the SSH-usable ones; any other
 * authentication curve triggers the SSH note.
 */
val ecdsaCurves: Set<KeyAlgorithm> = setOf(KeyAlgorithm.ECDSA_NIST_P256, KeyAlgorithm.ECDSA_NIST_P384, KeyAlgorithm.ECDSA_NIST_P521)

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ExpirationChips(selected: ExpirationOptions?, enabled: Boolean, onSelect: (ExpirationOptions) -> Unit, onPickDate: () -> Unit) {
    // Every preset gets its own chip, and one extra chip stands for a custom date; that chip calls
    // onPickDate instead of onSelect.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        ExpirationOptions.entries.forEach { option ->
            FilterChip(selected = option == selected, onClick = { onSelect(option) }, label = { Text(stringResource(option.labelRes)) }, enabled = enabled)
        }
        // No preset selected means a custom date is used
        FilterChip(selected = selected == null, onClick = onPickDate, label = { Text(stringResource(R.string.key_detail_add_subkey_expiry_custom)) }, enabled = enabled)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddSubkeyDialog(
    keyOwnerLabel: String,
    isBusy: Boolean,
    errorMessage: String?,
    isV6Primary: Boolean,
    isCompositeSign: Boolean,
    onApply: (PgpDefaults, Long?, Boolean) -> Unit,
    onDismiss: () -> Unit,
    isLimited: Boolean,
    onApplyWithPassphrase: ((PgpDefaults, Long?, Boolean, String, String) -> Unit)?,
    skipConfirmation: Boolean,
    primaryCurve: KeyAlgorithm?,
    existingKeyFlags: List<Int>,
) {
    val requiresPassphrase = onApplyWithPassphrase != null
    val sheetState = rememberModalBottomSheetState()
    // The flavour is chosen in order. A v6 primary with composite signing wins first, then any v6
    // primary, then a v4 primary whose curve is in PgpDefaults.DEFAULTS; every other case becomes
    // V4_OTHER.
    val flavour = when {
        isV6Primary && isCompositeSign -> KeyFlowSteps.V6_COMPOSITE_SIGN
        isV6Primary -> KeyFlowSteps.V6
        primaryCurve in PgpDefaults.DEFAULTS -> KeyFlowSteps.V4
        else -> KeyFlowSteps.V4_OTHER
    }
    // The options are recomputed only when the flavour, the limited flag or the primary curve
    // changes; subkeyOptions receives the inverse of isLimited.
    val options = remember(flavour, isLimited, primaryCurve) { subkeyOptions(flavour, !isLimited, primaryCurve) }
    // This state is remembered without keys, so later changes to existingKeyFlags or options do
    // not reset the user's pick.
    val choice = remember {
        // Usages already covered by the key's existing subkeys
        val usages = mutableSetOf(KeyUsage.SIGN)
        for (flags in existingKeyFlags) {
            if (flags and KeyFlags.ENCRYPT_COMMS != 0) usages.add(KeyUsage.ENCRYPT)
            if (flags and KeyFlags.AUTHENTICATION != 0) usages.add(KeyUsage.AUTHENTICATE)
        }
        // If initialChoice finds nothing, the choice falls back to an Ed25519 signing key.
        mutableStateOf<PgpDefaults>(initialChoice(options, usages, primaryCurve) ?: ClassicalKey(ClassicalKeyType.ED25519_SIGN))
    }
    // The NEVER preset is selected when the form opens, so an expiry counts as chosen from the
    // start.
    val expiryOption = remember { mutableStateOf<ExpirationOptions?>(ExpirationOptions.NEVER) }
    val customDateMillis = remember { mutableStateOf<Long?>(null) }
    val showDatePicker = remember { mutableStateOf(false) }
    val passphrase = remember { mutableStateOf("") }
    val passphraseVisible = remember { mutableStateOf(false) }
    val currentPassphrase = remember { mutableStateOf("") }
    // A confirmation field is needed only when a passphrase is required and the caller has not
    // asked to skip confirmation.
    val needsConfirmation = requiresPassphrase && !skipConfirmation
    val confirmPassphrase = remember { mutableStateOf("") }
    val confirmVisible = remember { mutableStateOf(false) }
    // This is false only while confirmation is needed and the new passphrase is blank or differs
    // from the confirmation. Without confirmation it is always true.
    val passphrasesMatch = !(needsConfirmation && (passphrase.value.isBlank() || passphrase.value != confirmPassphrase.value))
    val expiryChosen = expiryOption.value != null || customDateMillis.value != null
    // Apply is allowed when nothing is busy, an expiry exists and the current passphrase is filled
    // in where needed. When confirmation is skipped, the new passphrase must also be non-empty.
    val canApply = !isBusy && expiryChosen && (!requiresPassphrase || currentPassphrase.value.isNotEmpty()) && passphrasesMatch &&
        (!requiresPassphrase || !skipConfirmation || passphrase.value.isNotEmpty())
    // Requests to dismiss the sheet are ignored while an operation is busy.
    ModalBottomSheet(onDismissRequest = { if (!isBusy) onDismiss() }, sheetState = sheetState) {
        AddSubkeySheetContent(
            keyOwnerLabel = keyOwnerLabel,
            options = options,
            primaryCurve = primaryCurve,
            isBusy = isBusy,
            isCompositeSign = isCompositeSign,
            isLimited = isLimited,
            requiresPassphrase = requiresPassphrase,
            skipConfirmation = skipConfirmation,
            needsConfirmation = needsConfirmation,
            errorMessage = errorMessage,
            choice = choice,
            expiryOption = expiryOption,
            showDatePicker = showDatePicker,
            customDateMillis = customDateMillis,
            passphrase = passphrase,
            passphraseVisible = passphraseVisible,
            confirmPassphrase = confirmPassphrase,
            confirmVisible = confirmVisible,
            currentPassphrase = currentPassphrase,
            onDismiss = onDismiss,
            onApplyWithPassphrase = onApplyWithPassphrase,
            onApply = onApply,
            canApply = canApply,
        )
    }
    // The date picker is drawn outside the sheet and is driven only by the showDatePicker flag.
    if (showDatePicker.value) {
        // The picker opens on the previously chosen custom date, or on the current time if there
        // is none.
        val datePickerState = rememberDatePickerState(customDateMillis.value ?: System.currentTimeMillis())
        DatePickerDialog(
            onDismissRequest = { showDatePicker.value = false },
            confirmButton = {
                TextButton(onClick = {
                    customDateMillis.value = datePickerState.selectedDateMillis
                    showDatePicker.value = false
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = { TextButton(onClick = { showDatePicker.value = false }) { Text(stringResource(android.R.string.cancel)) } },
        ) {
            DatePicker(state = datePickerState)
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LabeledChipGroup(label: String, content: @Composable () -> Unit) {
    // A small label sits above a wrapping row of chips spaced 8 dp apart.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { content() }
    }
}

@Composable
fun SubkeyTypeSelector(options: List<PgpDefaults>, selected: PgpDefaults, primaryCurve: KeyAlgorithm?, onSelect: (PgpDefaults) -> Unit, enabled: Boolean = true) {
    // The selection is a three-step tree of usage, then family, then variant, and each step is
    // derived from the current choice rather than held in its own state.
    val usage = PgpDefaults.usageOf(selected)
    val family = familyOf(selected)
    val families = familiesFor(options, usage)
    val variants = variantsFor(options, usage, family)
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        LabeledChipGroup(stringResource(R.string.key_detail_add_subkey_use_label)) {
            UsageChips(options, usage, selected, primaryCurve, onSelect, enabled)
        }
        // The family row is hidden when the chosen usage offers only one family.
        if (families.size > 1) {
            LabeledChipGroup(stringResource(R.string.key_detail_add_subkey_type_label)) {
                FamilyChips(families, family, options, selected, primaryCurve, onSelect, enabled, usage)
            }
        }
        // The variant row appears only when there is more than one variant to choose between. Its
        // heading reads as a curve for ECC, a size for RSA and a level for other families.
        if (variants.size > 1) {
            val variantLabel = when (family) {
                KeyFamily.ECC -> R.string.key_detail_add_subkey_curve_heading
                KeyFamily.RSA -> R.string.key_detail_add_subkey_size_label
                else -> R.string.key_detail_add_subkey_level_label
            }
            LabeledChipGroup(stringResource(variantLabel)) {
                VariantChips(variants, selected, onSelect, enabled)
            }
        }
        Text(subkeyChoiceLabel(selected), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium)
        // The extra note is shown only for authentication keys on a curve outside ecdsaCurves.
        if (selected.isAuthWithNonSshCurve()) {
            Text(stringResource(R.string.key_detail_add_subkey_ecdsa_ssh_note), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

// Expiry in epoch seconds: a preset counts from now, otherwise the custom date is used
fun defaultExpiry(expiryOption: MutableState<ExpirationOptions?>, customDateMillis: MutableState<Long?>): Long? {
    // A selected preset takes priority over any stored custom date.
    val option = expiryOption.value
    if (option != null) {
        // A preset whose seconds value is null yields no expiry.
        val seconds = option.seconds ?: return null
        // The preset counts forward from now in whole seconds. For example, at 5,000 ms now with a
        // 60-second preset, this returns 5 + 60 = 65.
        return System.currentTimeMillis() / 1000L + seconds
    }
    val custom = customDateMillis.value ?: return null
    // Dividing by 1000 drops the millisecond part, so 65,999 ms becomes 65.
    return custom / 1000L
}

@Composable
fun subkeyChoiceLabel(choice: PgpDefaults): String = when (choice) {
    is ClassicalKey -> {
        val type = choice.type
        when (type) {
            ClassicalKeyType.RSA_2048_SIGN -> stringResource(R.string.key_detail_add_subkey_type_rsa_2048_sign)
            ClassicalKeyType.RSA_2048_ENCRYPT -> stringResource(R.string.key_detail_add_subkey_type_rsa_2048_encrypt)
            ClassicalKeyType.RSA_4096_SIGN -> stringResource(R.string.key_detail_add_subkey_type_rsa_4096_sign)
            ClassicalKeyType.RSA_4096_ENCRYPT -> stringResource(R.string.key_detail_add_subkey_type_rsa_4096_encrypt)
            ClassicalKeyType.RSA_2048_AUTH -> stringResource(R.string.key_detail_add_subkey_type_rsa_2048_auth)
            ClassicalKeyType.RSA_4096_AUTH -> stringResource(R.string.key_detail_add_subkey_type_rsa_4096_auth)
            ClassicalKeyType.ED25519_SIGN -> stringResource(R.string.key_detail_add_subkey_type_ed25519_sign)
            ClassicalKeyType.ED25519_AUTH -> stringResource(R.string.key_detail_add_subkey_type_ed25519_auth)
            ClassicalKeyType.X25519_ENCRYPT -> stringResource(R.string.key_detail_add_subkey_type_x25519_encrypt)
            else -> {
                // Every remaining type is labelled by its usage with the curve name filled in; a
                // type with no curve gets an empty name.
                val curveName = type.curve?.displayName ?: ""
                when (type.usage) {
                    KeyUsage2.SIGN -> stringResource(R.string.key_detail_add_subkey_type_ecdsa_sign, curveName)
                    KeyUsage2.ENCRYPT -> stringResource(R.string.key_detail_add_subkey_type_ecdh_encrypt, curveName)
                    KeyUsage2.AUTHENTICATE -> stringResource(R.string.key_detail_add_subkey_type_ecdsa_auth, curveName)
                }
            }
        }
    }
    is CompositeEncryptChoice -> when (choice.suite) {
        // Only the MLKEM1024_X448 suite gets its own label; every other encryption suite shares
        // the ML-KEM-768 label.
        CompositeSuite.MLKEM1024_X448 -> stringResource(R.string.key_detail_add_subkey_type_mlkem1024)
        else -> stringResource(R.string.key_detail_add_subkey_type_mlkem768)
    }
    is CompositeSignChoice -> when (choice.suite) {
        // Only MLDSA87_ED448 gets its own label; every other signing suite shares the ML-DSA-65
        // label.
        CompositeSignSuite.MLDSA87_ED448 -> stringResource(R.string.key_detail_add_subkey_type_mldsa87)
        else -> stringResource(R.string.key_detail_add_subkey_type_mldsa65)
    }
}

fun PgpDefaults.isAuthWithNonSshCurve(): Boolean {
    // Non-classical choices always return false.
    if (this is ClassicalKey) {
        val type = type
        if (type.usage == KeyUsage2.AUTHENTICATE) {
            val curve = type.curve
            // Authentication types without a curve return false, as do those on the three NIST
            // curves.
            if (curve != null && curve !in ecdsaCurves) return true
        }
    }
    return false
}
