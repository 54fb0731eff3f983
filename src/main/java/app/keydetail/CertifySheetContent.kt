/*
 * Renders a certification form that keeps no state of its own: the caller owns every form value as
 * a MutableState, and the sheet only reads and writes those holders before handing the collected
 * values to onConfirm. With no certifier cards it shows just an error line and a close button.
 * Otherwise it stacks, top to bottom, user ID checkboxes, a certifier dropdown, level radios,
 * expiry chips, a local-only switch, the fingerprint with a confirm checkbox, a secret field, an
 * optional note and the cancel and submit buttons. While busy the inputs are disabled, but the
 * submit button follows submitEnabled alone.
 */
package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import app.pgp.CertifyLevel
import app.ui.certifyExpiryLabel
import app.ui.certifyLevelLabel

/** Bottom-sheet body for certifying user IDs of a key. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun CertifySheetContent(
    certifiers: List<CertifierCard>,
    onDismiss: () -> Unit,
    userIds: ArrayList<KeyUserIdInfo>,
    busy: Boolean,
    fingerprint: String,
    showCardHint: Boolean,
    note: String?,
    selectedUserIds: MutableState<Set<String>>,
    certifierMenuOpen: MutableState<Boolean>,
    selectedCertifier: MutableState<CertifierCard?>,
    selectedLevel: MutableState<CertifyLevel>,
    expiryState: MutableState<CertifyExpiry>,
    localOnly: MutableState<Boolean>,
    fingerprintConfirmed: MutableState<Boolean>,
    pin: MutableState<String>,
    onConfirm: (CertifierCard?, String, List<String>, CertifyLevel, CertifyExpiry, Boolean) -> Unit,
    submitEnabled: Boolean
) {
    // The nested-scroll interop connection lets this scrolling column cooperate with a View-based
    // host. The inset paddings come after verticalScroll, so they apply inside the scroll area.
    // Space for the navigation bar and keyboard becomes extra scrollable room at the bottom,
    // letting the lower fields and buttons scroll clear of the keyboard.
    Column(modifier = Modifier.fillMaxWidth()
               .nestedScroll(rememberNestedScrollInteropConnection())
               .verticalScroll(rememberScrollState())
               .navigationBarsPadding()
               .imePadding()
               .padding(horizontal = 24.dp)
               .padding(bottom = 32.dp),
           verticalArrangement = Arrangement.spacedBy(14.dp)) {
        Text(stringResource(R.string.certify_sheet_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.certify_sheet_subtitle),
             color = MaterialTheme.colorScheme.onSurfaceVariant,
             style = MaterialTheme.typography.bodyMedium)
        // In this branch no form state holder is read or written, so dismissing is the only action
        // offered.
        if (certifiers.isEmpty()) {
            Text(stringResource(R.string.certify_no_certifier_card),
                 color = MaterialTheme.colorScheme.error,
                 style = MaterialTheme.typography.bodyMedium)
            OutlinedButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.close)) }
        } else {
            // This one flag, computed once per composition, disables every input row and the
            // cancel button while busy. The submit button does not use it.
            val enabled = !busy
            Text(stringResource(R.string.certify_userids_label), style = MaterialTheme.typography.titleSmall)
            // One row is drawn per user ID, and selection is keyed by the raw string. Two entries
            // with the same raw value therefore check and uncheck together. The toggle builds a
            // new Set with plus or minus instead of mutating the old one, so the MutableState
            // receives a new value and recomposition follows.
            userIds.forEach { uid ->
                val checked = selectedUserIds.value.contains(uid.raw)
                // The whole row toggles; the checkbox only mirrors the state.
                Row(modifier = Modifier.fillMaxWidth().toggleable(
                        value = checked,
                        enabled = enabled,
                        role = Role.Checkbox,
                        onValueChange = { on ->
                            selectedUserIds.value =
                                if (on) selectedUserIds.value + uid.raw else selectedUserIds.value - uid.raw
                        }),
                    verticalAlignment = Alignment.CenterVertically) {
                    // With onCheckedChange set to null the checkbox takes no clicks itself. The
                    // row's toggleable handles them, and the minimum interactive size keeps the
                    // row's touch height.
                    Checkbox(checked = selectedUserIds.value.contains(uid.raw),
                             onCheckedChange = null,
                             modifier = Modifier.minimumInteractiveComponentSize(),
                             enabled = enabled)
                    Text(uid.raw, style = MaterialTheme.typography.bodyMedium)
                }
            }
            Text(stringResource(R.string.certify_certifier_label), style = MaterialTheme.typography.titleSmall)
            Box {
                // The button only opens the menu. Its text is the chosen card's label, or an empty
                // string while no certifier has been picked.
                OutlinedButton(onClick = { certifierMenuOpen.value = true },
                               modifier = Modifier.fillMaxWidth(),
                               enabled = enabled) {
                    Text(selectedCertifier.value?.label.orEmpty())
                }
                // Whether the menu is expanded lives in caller state. Both the dismiss request and
                // a selection write false, so picking a card closes the menu as well as storing
                // it.
                DropdownMenu(expanded = certifierMenuOpen.value,
                             onDismissRequest = { certifierMenuOpen.value = false }) {
                    certifiers.forEach { card ->
                        DropdownMenuItem(text = { Text(card.label) },
                                         onClick = {
                                             selectedCertifier.value = card
                                             certifierMenuOpen.value = false
                                         })
                    }
                }
            }
            Text(stringResource(R.string.certify_level_label), style = MaterialTheme.typography.titleSmall)
            // One radio row is drawn per CertifyLevel entry, in declaration order. Because
            // selectedLevel never holds null, exactly one row is marked at a time.
            CertifyLevel.entries.forEach { lvl ->
                Row(modifier = Modifier.fillMaxWidth().selectable(
                        selected = selectedLevel.value == lvl,
                        enabled = enabled,
                        onClick = { selectedLevel.value = lvl }),
                    verticalAlignment = Alignment.CenterVertically) {
                    // A null onClick leaves clicks to the row's selectable modifier, just as the
                    // checkboxes defer to toggleable.
                    RadioButton(selected = selectedLevel.value == lvl, onClick = null)
                    Spacer(Modifier.width(8.dp))
                    Text(certifyLevelLabel(lvl), style = MaterialTheme.typography.bodyMedium)
                }
            }
            Text(stringResource(R.string.certify_expiry_label), style = MaterialTheme.typography.titleSmall)
            // FlowRow wraps the chips onto further lines when they don't fit the width. Each chip
            // compares against expiryState, so only the matching option shows as selected.
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                CertifyExpiry.entries.forEach { option ->
                    FilterChip(selected = expiryState.value == option,
                               onClick = { expiryState.value = option },
                               label = { Text(certifyExpiryLabel(option)) },
                               enabled = !busy)
                }
            }
            // This follows the same whole-row toggle pattern as the user ID rows. Role.Switch
            // tells accessibility services to announce the row as a switch.
            Row(modifier = Modifier.fillMaxWidth().toggleable(
                    value = localOnly.value,
                    enabled = enabled,
                    role = Role.Switch,
                    onValueChange = { localOnly.value = it }),
                verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(stringResource(R.string.certify_local_only_label), style = MaterialTheme.typography.bodyMedium)
                    Text(stringResource(R.string.certify_local_only_hint),
                         color = MaterialTheme.colorScheme.onSurfaceVariant,
                         style = MaterialTheme.typography.bodySmall)
                }
                Switch(checked = localOnly.value,
                       onCheckedChange = null,
                       modifier = Modifier.minimumInteractiveComponentSize(),
                       enabled = enabled)
            }
            // Monospace gives every fingerprint character the same width, which makes it easier to
            // compare against another copy character by character.
            Text(stringResource(R.string.import_preview_detail_fingerprint_label), style = MaterialTheme.typography.titleSmall)
            Text(text = fingerprint, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodyMedium)
            // The confirmation is only stored in caller state. This sheet neither passes it to
            // onConfirm nor checks it for the submit button, whose enabled state comes solely from
            // submitEnabled.
            Row(modifier = Modifier.fillMaxWidth().toggleable(
                    value = fingerprintConfirmed.value,
                    enabled = enabled,
                    role = Role.Checkbox,
                    onValueChange = { fingerprintConfirmed.value = it }),
                verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = fingerprintConfirmed.value,
                         onCheckedChange = null,
                         modifier = Modifier.minimumInteractiveComponentSize(),
                         enabled = enabled)
                Text(stringResource(R.string.certify_fingerprint_confirm), style = MaterialTheme.typography.bodyMedium)
            }
            // A single field serves as either the card PIN or the passphrase, with the label
            // chosen by showCardHint. Its input is masked, uses a password keyboard and stays on
            // one line.
            OutlinedTextField(value = pin.value,
                              onValueChange = { pin.value = it },
                              modifier = Modifier.fillMaxWidth(),
                              enabled = enabled,
                              label = {
                                  Text(stringResource(if (showCardHint) R.string.certify_card_pin_label
                                                      else R.string.certify_passphrase_label))
                              },
                              visualTransformation = PasswordVisualTransformation(),
                              keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                              singleLine = true)
            // The extra hint appears only in card mode, matching the PIN label chosen above.
            if (showCardHint) Text(stringResource(R.string.certify_card_hint),
                                   color = MaterialTheme.colorScheme.onSurfaceVariant,
                                   style = MaterialTheme.typography.bodySmall)
            // A note is rendered in the error colour only when it is non-null; a null note leaves
            // no empty gap.
            note?.let {
                Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }
            // The two buttons split the width equally through weight(1f). Cancel honours busy,
            // while submit is governed only by submitEnabled.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f), enabled = enabled) {
                    Text(stringResource(android.R.string.cancel))
                }
                // The selected IDs are collected by walking userIds in display order and keeping
                // those found in the set, so the result follows list order rather than click
                // order. For example, userIds A, B, C with selection {C, A} yields [A, C]. The
                // certifier argument can be null when no card was picked from the menu.
                Button(onClick = {
                           onConfirm(selectedCertifier.value,
                                     pin.value,
                                     userIds.map { it.raw }.filter { it in selectedUserIds.value },
                                     selectedLevel.value,
                                     expiryState.value,
                                     localOnly.value)
                       },
                       modifier = Modifier.weight(1f),
                       enabled = submitEnabled) { Text(stringResource(R.string.certify_pick_card_cta)) }
            }
        }
    }
}
