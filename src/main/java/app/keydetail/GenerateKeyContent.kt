/*
 * Renders the key generation form in Compose, with `kind` choosing what `invoke` emits: 0 emits
 * the subkey chips, 1 emits the expiration chips, and any other value emits the whole scrollable
 * sheet. The full sheet builds this class again with kinds 0 and 1 inside its own `FlowRow`s.
 * Every value shown is read from `state`, and every edit is sent to a `callbacks` method, so the
 * view model owns the form data. Granular mode changes which controls appear: the algorithm and
 * SSH controls give way to the subkey list and the add-subkey menu.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

/**
 * Content of the key generation bottom sheet and of its chip rows, selected by [kind]
 * and driven by the captured [state] and [callbacks].
 */
class GenerateKeyContent(
    private val state: KeyringUiState,
    private val callbacks: KeyGenViewModel,
    private val kind: Int,
) {
    /**
     * Kinds 0 and 1 emit bare chips with no layout of their own. They must run inside a container
     * that arranges them, as the full sheet does by calling them inside a `FlowRow`.
     */
    @OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            // subkey chips; tapping one removes it
            0 -> {
                // A chip removes its subkey by position. The index is therefore only correct while
                // `granularSubkeys` keeps the same order in the view model as when this list was
                // drawn.
                state.granularSubkeys.forEachIndexed { index, subkey ->
                    AssistChip(
                        onClick = { callbacks.removeSubkey(index) },
                        label = { SubkeyChipLabel(subkey) },
                        leadingIcon = { Icon(Icons.Filled.Close, contentDescription = null) },
                    )
                }
            }

            // expiration chips
            1 -> {
                // Each enum entry gets one chip, in declaration order. The `when` is an exhaustive
                // expression, so adding an entry will not compile until it has a label branch
                // here.
                ExpirationOption.entries.forEach { period ->
                    val label = when (period) {
                        ExpirationOption.ONE_YEAR -> stringResource(R.string.expiration_one_year)
                        ExpirationOption.TWO_YEARS -> stringResource(R.string.expiration_two_years)
                        ExpirationOption.FIVE_YEARS -> stringResource(R.string.expiration_five_years)
                        ExpirationOption.NEVER -> stringResource(R.string.expiration_never)
                    }
                    // A chip shows as selected only when its option equals
                    // `state.generateExpiration`. Tapping it just reports the choice through
                    // `setExpiration`, and the highlight moves once state changes.
                    FilterChip(
                        selected = state.generateExpiration == period,
                        onClick = { callbacks.setExpiration(period) },
                        label = { Text(label) },
                    )
                }
            }

            // bottom sheet content
            else -> {
                // Vertical scroll, together with navigation-bar and IME padding, keeps the lower
                // fields and the button reachable when the keyboard opens over the sheet.
                Column(
                    modifier = androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .navigationBarsPadding()
                        .imePadding()
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                ) {
                    Text(stringResource(R.string.keyring_generate_title), style = MaterialTheme.typography.headlineSmall)
                    Spacer(Modifier.height(16.dp))
                    // This is a controlled field: its text always comes from `state.generateName`.
                    // A keystroke appears only after `setName` has updated state, and if state is
                    // not updated the typed character is dropped.
                    TextField(
                        value = state.generateName,
                        onValueChange = { callbacks.setName(it) },
                        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.keyring_generate_name_label)) },
                        singleLine = true,
                    )
                    Spacer(Modifier.height(8.dp))
                    TextField(
                        value = state.generateEmail,
                        onValueChange = { callbacks.setEmail(it) },
                        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.keyring_generate_email_label)) },
                        singleLine = true,
                    )
                    Spacer(Modifier.height(12.dp))
                    // The algorithm picker shows only outside granular mode. In granular mode, key
                    // types are chosen per subkey through the add-subkey menu instead.
                    if (!state.generateGranular) {
                        AlgorithmPicker(state.generateAlgorithm, onSelect = callbacks::setAlgorithm)
                        Spacer(Modifier.height(12.dp))
                    }
                    if (!state.generateGranular) {
                        // The whole row is the toggle target, with `Role.Switch` for
                        // accessibility. The inner `Switch` gets a null `onCheckedChange`, so it
                        // only displays the value and a tap is not handled twice.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .toggleable(
                                    value = state.generateAuthForSsh,
                                    enabled = true,
                                    role = Role.Switch,
                                    onValueChange = callbacks::setSshAuth,
                                ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Switch(checked = state.generateAuthForSsh, onCheckedChange = null)
                            Spacer(Modifier.width(8.dp))
                            Column(Modifier) {
                                Text(stringResource(R.string.keyring_generate_ssh_auth_toggle))
                                Text(
                                    stringResource(R.string.keyring_generate_ssh_auth_caption),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                        Spacer(Modifier.height(8.dp))
                    }
                    // The granular toggle shows in both modes. Flipping it through
                    // `setGranularMode` is what swaps the two groups of controls above and below.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .toggleable(
                                value = state.generateGranular,
                                enabled = true,
                                role = Role.Switch,
                                onValueChange = callbacks::setGranularMode,
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Switch(checked = state.generateGranular, onCheckedChange = null)
                        Spacer(Modifier.width(8.dp))
                        Text(stringResource(R.string.keyring_generate_granular_toggle))
                    }
                    if (state.generateGranular) {
                        Spacer(Modifier.height(8.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .toggleable(
                                    value = state.granularIncludeDefaultEncryption,
                                    enabled = true,
                                    role = Role.Switch,
                                    onValueChange = callbacks::setIncludeDefaultEncryption,
                                ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Switch(checked = state.granularIncludeDefaultEncryption, onCheckedChange = null)
                            Spacer(Modifier.width(8.dp))
                            Text(stringResource(R.string.keyring_generate_granular_include_default))
                        }
                        Spacer(Modifier.height(8.dp))
                        // The chip row and its spacer are skipped when there are no subkeys, so no
                        // empty gap is left.
                        if (state.granularSubkeys.isNotEmpty()) {
                            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                // Runs this class again with kind 0 on the same state and
                                // callbacks. The chips then flow and wrap inside this `FlowRow`.
                                GenerateKeyContent(state, callbacks, 0)(this)
                            }
                            Spacer(Modifier.height(8.dp))
                        }
                        // The menu's open flag is the only UI state held locally. It is remembered
                        // only while the granular section stays in composition, so leaving
                        // granular mode resets it to closed.
                        val expanded = remember { mutableStateOf(false) }
                        Box {
                            TextButton(onClick = { expanded.value = true }) {
                                Text(stringResource(R.string.keyring_generate_add_subkey))
                            }
                            DropdownMenu(
                                expanded = expanded.value,
                                onDismissRequest = { expanded.value = false },
                            ) {
                                // The menu items receive the callbacks and the same `expanded`
                                // holder used by the button and `onDismissRequest`.
                                SubkeyTypeMenuItems(callbacks, expanded)
                            }
                        }
                        Spacer(Modifier.height(12.dp))
                    }
                    Text(
                        stringResource(R.string.keyring_generate_expiration_label),
                        style = MaterialTheme.typography.labelMedium,
                    )
                    Spacer(Modifier.height(4.dp))
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Kind 1 fills this row with one expiration chip per option.
                        GenerateKeyContent(state, callbacks, 1)(this)
                    }
                    Spacer(Modifier.height(12.dp))
                    // Both passphrase fields are masked and use the password keyboard. This form
                    // does not compare them and only forwards each value to its own setter.
                    TextField(
                        value = state.generatePassphrase,
                        onValueChange = { callbacks.setPassphrase(it) },
                        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.keyring_generate_passphrase_label)) },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        singleLine = true,
                    )
                    Spacer(Modifier.height(8.dp))
                    TextField(
                        value = state.generateConfirmPassphrase,
                        onValueChange = { callbacks.setConfirmPassphrase(it) },
                        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.keyring_generate_passphrase_confirm_label)) },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        singleLine = true,
                    )
                    Spacer(Modifier.height(16.dp))
                    // The error line and its spacer are shown only while `state.errorMessage` is
                    // non-null.
                    state.errorMessage?.let {
                        Text(
                            it,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Spacer(Modifier.height(8.dp))
                    }
                    // The button is disabled while `state.isGenerating` is true, so taps during
                    // generation do not call `validateAndGenerate` again. Its label is built from
                    // the same state.
                    Button(
                        onClick = callbacks::validateAndGenerate,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !state.isGenerating,
                    ) { GenerateButtonLabel(state) }
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }
}
