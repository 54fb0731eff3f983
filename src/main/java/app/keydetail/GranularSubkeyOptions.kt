// The generate form's auth and granular-subkey options of another version of the keyring screen
// (moved here from KeyringScreenKt.kt): they work over an app.keygen subkey model (SubkeySpec,
// KeyFamily, ExclusiveSubkey) that the tree lacks; this version's form is GenerateKeyContent.
package app.keydetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.backup.DeleteKeyDialog
import app.dialogs.MessageDialog
import app.export.ExportDialog
import app.haptics.rememberHapticFeedback
import app.keygen.AlgorithmSubkey
import app.keygen.ExclusiveSubkey
import app.pgp.KeyAlgorithm
import app.keygen.KeyFamily
import app.pgp.KeyUsage
import app.keygen.SubkeySpec
import app.onboarding.FeatureTooltip
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.launch

/**
 * Auth subkey opt-in. On ECDSA primaries (Brainpool, secp256k1) the user also picks
 * between an auth subkey on the same curve and an Ed25519 one.
 */
@Composable
fun KeyAuthOptions(
    state: KeyringUiState,
    viewModel: KeyringViewModel,
) {
    val algorithm = state.generateAlgorithm
    val authEnabled = state.generateAuthSubkey
    val usesEd25519 = state.authUsesEd25519
    // Only these four primaries get the choice between the same curve and Ed25519 below. Every
    // other algorithm shows one caption that names its default auth subkey.
    val isEcdsa =
        algorithm == KeyAlgorithm.ECDSA_BRAINPOOL_P256 ||
            algorithm == KeyAlgorithm.ECDSA_BRAINPOOL_P384 ||
            algorithm == KeyAlgorithm.ECDSA_BRAINPOOL_P512 ||
            algorithm == KeyAlgorithm.ECDSA_SECP256K1
    val label = algorithm.label
    val defaultAuthSubkey = AlgorithmSubkey(KeyAlgorithm.authAlgorithmFor(algorithm, false))
    Row(
        modifier =
            Modifier.fillMaxWidth().toggleable(
                value = authEnabled,
                enabled = true,
                role = Role.Checkbox,
                onValueChange = { viewModel.setAuthEnabled(it) },
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox only mirrors state. The toggleable row handles the tap and reports the
        // Checkbox role.
        Checkbox(checked = state.generateAuthSubkey, onCheckedChange = null, modifier = Modifier.minimumInteractiveComponentSize())
        Spacer(modifier = Modifier.width(8.dp))
        Column {
            Text(text = stringResource(R.string.keyring_generate_auth_toggle))

            // There are three captions. Non-ECDSA primaries name the default auth subkey, and
            // ECDSA primaries use a choice wording that differs by whether auth is on.
            val captionText =
                if (!isEcdsa) {
                    stringResource(R.string.keyring_generate_auth_caption, subkeyLabel(defaultAuthSubkey))
                } else if (authEnabled) {
                    stringResource(R.string.keyring_generate_auth_caption_choice_on, label)
                } else {
                    stringResource(R.string.keyring_generate_auth_caption_choice, label)
                }
            Text(
                text = captionText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

    if (authEnabled && isEcdsa) {
        // A start padding of 56 dp lines the radio buttons up under the toggle text. That is the
        // 48 dp minimum touch size of the checkbox plus the 8 dp spacer.
        Column(modifier = Modifier.fillMaxWidth().padding(start = 56.dp).selectableGroup()) {
            LabeledRadioButton(
                text = stringResource(R.string.keyring_generate_auth_same_curve),
                selected = !usesEd25519,
                onClick = { viewModel.setAuthUsesEd25519(false) },
            )
            LabeledRadioButton(
                text = stringResource(R.string.keyring_generate_auth_ed25519),
                selected = usesEd25519,
                onClick = { viewModel.setAuthUsesEd25519(true) },
            )
        }
    }
}

/**
 * Granular-key options: the primary caption, the certify-only and include-default toggles,
 * the fixed and chosen subkeys, the dropped-subkey notice and the picker for further subkeys.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SubkeyOptions(
    state: KeyringUiState,
    viewModel: KeyringViewModel,
) {
    val algorithm = state.generateAlgorithm
    val dropped = state.granularDroppedSubkeys
    val chosen = state.granularSubkeys
    val isV6 = algorithm.isV6
    val namedKeyLabel = algorithm.label
    Spacer(modifier = Modifier.height(4.dp))

    // The version shown is 6 for v6 primaries and 4 for all others.
    Text(
        text = stringResource(R.string.keyring_generate_granular_primary_caption, namedKeyLabel, if (isV6) 6 else 4, "Ed25519 v6"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )

    if (algorithm in KeyAlgorithm.cardNoteAlgorithms) {
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.keyring_generate_granular_card_note, namedKeyLabel),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    Spacer(modifier = Modifier.height(8.dp))

    // Certify-only is offered only on v4-style primaries, never on v6.
    if (!isV6) {
        ToggleOption(
            checked = state.granularCertifyOnly,
            onCheckedChange = { viewModel.setCertifyOnly(it) },
            title = stringResource(R.string.keyring_generate_granular_certify_only),
            caption = stringResource(R.string.keyring_generate_granular_certify_only_caption),
        )
    }
    // The caption is null when the algorithm has no default encryption subkey, and the toggle then
    // shows only its title.
    ToggleOption(
        checked = state.granularIncludeDefaultEncryption,
        onCheckedChange = { viewModel.setIncludeDefaultEncryption(it) },
        title = stringResource(R.string.keyring_generate_granular_include_default),
        caption =
            SubkeySpec.defaultEncryptionSubkey(algorithm)?.let { subkey ->
                stringResource(R.string.keyring_generate_granular_include_default_caption_format, subkeyLabel(subkey))
            },
    )
    Spacer(modifier = Modifier.height(8.dp))

    // A null family gets no fixed subkeys, and V6 gets only the v6 fixed subkey. The other
    // families derive theirs from certify-only and the chosen subkeys, so this list changes as
    // subkeys are added or removed.
    val fixedSubkeys: List<SubkeySpec> =
        when (SubkeySpec.familyOf(algorithm)) {
            null -> emptyList()
            KeyFamily.V6 -> listOf(v6FixedSubkey)
            else -> SubkeySpec.fixedSubkeys(algorithm, state.granularCertifyOnly, chosen)
        }
    if (fixedSubkeys.isNotEmpty() || chosen.isNotEmpty()) {
        // Fixed subkeys are shown selected but disabled, with a no-op click, so they cannot be
        // removed. Only chosen subkeys remove themselves when tapped.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            fixedSubkeys.forEach { spec ->
                FilterChip(
                    selected = true,
                    onClick = {},
                    label = { Text(text = subkeyLabel(spec)) },
                    enabled = false,
                )
            }
            chosen.forEach { spec ->
                InputChip(
                    selected = true,
                    onClick = { viewModel.removeGranularSubkey(spec) },
                    label = { Text(text = subkeyLabel(spec)) },
                    trailingIcon = { Icon(Icons.Filled.Close, contentDescription = null) },
                )
            }
        }
    }

    // Only the first fixed subkey is named in this caption.
    val firstFixed = fixedSubkeys.firstOrNull()
    if (firstFixed != null) {
        Text(
            text =
                stringResource(
                    if (isV6) R.string.keyring_generate_granular_fixed_v6 else R.string.keyring_generate_granular_fixed_signing,
                    subkeyLabel(firstFixed),
                ),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    // Dropped subkeys are listed in the error color. The plural form follows the count, and the
    // names are joined with ", ", so two dropped subkeys A and B read "A, B".
    if (dropped.isNotEmpty()) {
        val droppedNames = dropped.map { subkeyLabel(it) }
        Text(
            text = pluralStringResource(R.plurals.keyring_generate_granular_dropped_named, dropped.size, droppedNames.joinToString(", ")),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    if (chosen.any { isEcdsaAuthSubkey(it) }) {
        Text(
            text = stringResource(R.string.key_detail_add_subkey_ecdsa_ssh_note),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    Spacer(modifier = Modifier.height(8.dp))

    // This uses plain remember, not rememberSaveable, so an open picker closes after a
    // configuration change.
    var addingSubkey by remember { mutableStateOf(false) }
    val family = SubkeySpec.familyOf(algorithm)
    val offerable: List<SubkeySpec> =
        if (family == null) {
            emptyList()
        } else {
            val options = subkeyOptionsFor(family, true, algorithm)
            // The v6 fixed subkey is always present, so it is removed from the choices to keep it
            // from being added a second time.
            val available = if (family == KeyFamily.V6) options - v6FixedSubkey else options
            // A v4 key takes at most one exclusive subkey.
            if (family == KeyFamily.V4 && chosen.any { it is ExclusiveSubkey }) {
                available.filterNot { it is ExclusiveSubkey }
            } else {
                available
            }
        }

    if (!addingSubkey) {
        // The add button is disabled when nothing can be offered. That covers a null family, and a
        // v4 key that already holds an exclusive subkey while everything else left is exclusive.
        TextButton(onClick = { addingSubkey = true }, enabled = offerable.isNotEmpty()) {
            Icon(Icons.Filled.Add, contentDescription = null)
        }
    } else {
        // These are the usages passed to suggestSubkey. SIGN is always included. ENCRYPT is added
        // only when the default encryption subkey is both requested and exists for this algorithm.
        // Each chosen subkey adds its own usage.
        val usages = mutableSetOf(KeyUsage.SIGN)
        if (state.granularIncludeDefaultEncryption && SubkeySpec.defaultEncryptionSubkey(algorithm) != null) {
            usages.add(KeyUsage.ENCRYPT)
        }
        for (spec in chosen) {
            usages.add(SubkeySpec.usageOf(spec))
        }
        val suggested = suggestSubkey(offerable, usages, algorithm)
        // Keying on algorithm drops the user's pick when the primary algorithm changes. Otherwise
        // it stays across recompositions.
        var picked by remember(algorithm) { mutableStateOf<SubkeySpec?>(suggested) }
        // A stale pick falls back to the suggestion. This happens when a remembered choice is no
        // longer offered, for example after an exclusive subkey was added and the others were
        // filtered out. current is null only when suggestSubkey returned null, and that disables
        // OK.
        val current = picked?.takeIf { it in offerable } ?: suggested
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.surfaceContainerHighest,
        ) {
            Column(modifier = Modifier.padding(12.dp).selectableGroup()) {
                offerable.forEach { spec ->
                    LabeledRadioButton(
                        text = subkeyLabel(spec),
                        selected = spec == current,
                        onClick = { picked = spec },
                    )
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = { addingSubkey = false }) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                    // OK adds the current subkey and then closes the picker. It is disabled while
                    // there is nothing to add.
                    TextButton(
                        onClick = {
                            current?.let { viewModel.addGranularSubkey(it) }
                            addingSubkey = false
                        },
                        enabled = current != null,
                    ) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
    Spacer(modifier = Modifier.height(12.dp))
}

