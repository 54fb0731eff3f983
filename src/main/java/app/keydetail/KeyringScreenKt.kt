/*
 * Builds the keyring list screen in Jetpack Compose. The screen collects KeyringViewModel.uiState
 * and renders a scaffold whose top bar shows one of three things: a selection count, a search
 * field or the app title. Below it sits a lazy list of three collapsible key sections, and each
 * dialog or sheet appears only while its uiState field is set. The selection and the search query
 * live in saveable state through selectionSaver, while short-lived UI flags are only remembered.
 * User actions go back to view-model calls that clear the matching fields, and small row
 * composables plus the LazyListScope.KeyList extension draw the pieces.
 */
@file:JvmName("KeyringScreenKt")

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
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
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
import androidx.compose.material3.TextField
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
import app.pgp.KeyAlgorithm
import app.onboarding.FeatureTooltip
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.launch
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState
import sh.calvin.reorderable.rememberReorderableLazyListState

/** Keeps the selection and the search query across configuration changes. */
@Suppress("UNCHECKED_CAST")
val selectionSaver: Saver<KeyringSelectionState, Any> =
    Saver(
        save = { listOf(it.selection, it.searchQuery) },
        restore = {
            val saved = it as List<Any?>
            KeyringSelectionState(saved[0] as List<String>?, saved[1] as String?)
        },
    )

/**
 * Radio row in which the whole row is the click target, so tapping the label selects it just like
 * tapping the button.
 */
@Composable
fun LabeledRadioButton(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().selectable(selected = selected, role = Role.RadioButton, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onClick is null so the Row's selectable handles the tap; otherwise the button would be a
        // second, separate target and accessibility would announce two controls.
        RadioButton(selected = selected, onClick = null, modifier = Modifier.minimumInteractiveComponentSize())
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = s(text))
    }
}

private fun s(text: String): String = text

/**
 * Checkbox row that toggles from anywhere on the row; toggleable passes the negated value, so a
 * tap while checked calls onCheckedChange(false). The caption line is drawn only when caption is
 * non-null.
 */
@Composable
fun ToggleOption(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    title: String,
    caption: String?,
) {
    Row(
        modifier =
            Modifier.fillMaxWidth().toggleable(
                value = checked,
                enabled = true,
                role = Role.Checkbox,
                onValueChange = onCheckedChange,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onCheckedChange is null so only the Row's toggleable reacts, which gives one touch
        // target and one Checkbox role.
        Checkbox(checked = checked, onCheckedChange = null, modifier = Modifier.minimumInteractiveComponentSize())
        Spacer(modifier = Modifier.width(8.dp))
        Column {
            Text(text = title)
            if (caption != null) {
                Text(
                    text = caption,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Bottom sheet shown while uiState.showGenerateSheet is set; swiping or tapping outside calls
 * hideGenerateDialog, which is expected to clear that flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GenerateKeySheet(
    state: KeyringUiState,
    viewModel: KeyringViewModel,
) {
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    ModalBottomSheet(
        onDismissRequest = { viewModel.hideGenerateDialog() },
        sheetState = sheetState,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
        ) {
            // GenerateKeyContent scrolls itself, so this column must not scroll too.
            GenerateKeyContent(state, viewModel, 2)(this)
            // The hide animation runs first, and invokeOnCompletion starts validateAndGenerate
            // once that job ends, whether it finished or was cancelled, so generation begins after
            // the sheet has left the screen.
            Button(
                onClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion { viewModel.validateAndGenerate() }
                },
            ) {
                Icon(Icons.Filled.Check, contentDescription = null)
            }
        }
    }
}

/**
 * Callbacks passed in handle navigation, and extraActions is placed in the top bar only outside
 * selection mode. Everything else is driven by viewModel state.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun KeyringScreen(
    viewModel: KeyringViewModel,
    onOpenKey: (PGPKeyEntity) -> Unit,
    onAddKey: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenAbout: () -> Unit,
    onImported: (PGPKeyEntity) -> Unit,
    onOpenBackups: () -> Unit,
    onOpenHelp: () -> Unit,
    extraActions: @Composable RowScope.() -> Unit = {},
) {
    // Each new uiState value recomposes the screen, and that is how dialogs appear and disappear.
    val uiState by viewModel.uiState.collectAsState()
    // Holds the tapped key when several keys share its identityKey; while non-null the picker
    // dialog below is shown.
    val identityPicker = remember { mutableStateOf<PGPKeyEntity?>(null) }
    // selection == null means not in selection mode, and searchQuery == null means the search
    // field is closed. An empty string means it is open but empty, which is the state set when the
    // search icon is tapped.
    val selection =
        rememberSaveable(stateSaver = selectionSaver) {
            mutableStateOf(KeyringSelectionState(null, null))
        }
    val selected = selection.value.selection
    val searching = selection.value.searchQuery != null
    // Armored text from the last export; while non-null ExportDialog is shown, and setting it to
    // null closes the dialog.
    val exportText = remember { mutableStateOf<String?>(null) }
    val sortMenu = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The most recently added enabled back callback wins, so with both selection and search active
    // the handler registered below runs first and Back closes search before it clears the
    // selection.
    BackHandler(enabled = selected != null) {
        selection.value = selection.value.copy(selection = null)
    }
    BackHandler(enabled = searching) {
        selection.value = selection.value.copy(searchQuery = null)
        // The view-model filter is cleared too; otherwise the list would stay filtered after the
        // field disappears.
        viewModel.setSearchQuery("")
    }
    // Adds or removes a fingerprint and leaves selection mode when none remain. Example: selection
    // ["A"], toggling A gives [] and then null; toggling B instead gives ["A","B"].
    val toggleSelection: (PGPKeyEntity) -> Unit = { key ->
        val current = selection.value.selection.orEmpty()
        val next = if (key.fingerprint in current) current - key.fingerprint else current + key.fingerprint
        selection.value = selection.value.copy(selection = next.ifEmpty { null })
    }
    val haptics = rememberHapticFeedback()
    // A long press enters selection mode with its first key, and inside selection mode it toggles
    // keys like a tap does.
    val onLongPress: (PGPKeyEntity) -> Unit = { key ->
        haptics.longPress()
        toggleSelection(key)
    }
    // The Unit key runs refresh once, when the screen first enters composition, and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.refresh()
    }
    val snackbarHostState = remember { SnackbarHostState() }
    // showSnackbar suspends until the snackbar is dismissed, and only then is the message cleared,
    // so the same text can show again later. A new message cancels this run and restarts the
    // effect.
    LaunchedEffect(uiState.successMessage) {
        uiState.successMessage?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.clearSuccessMessage()
        }
    }
    // Errors follow the same show-then-clear order as success messages and share the same snackbar
    // host, so they queue behind one another.
    LaunchedEffect(uiState.errorMessage) {
        uiState.errorMessage?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.hideError()
        }
    }
    // fabVisible drives fabAlpha; fabHidden is the lasting preference that the effect below copies
    // back into fabVisible.
    val fabVisible = remember { mutableStateOf(true) }
    val fabHidden = remember { mutableStateOf(false) }
    val lastInteraction = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Fades the FAB between fully shown (1f) and transparent (0f) over 250 ms.
    val fabAlpha by animateFloatAsState(
        targetValue = if (fabVisible.value) 1f else 0f,
        animationSpec = tween(durationMillis = 250),
        label = "keyringFabAlpha",
    )
    // Called on FAB taps and key opens; it records the time and forces the FAB visible at once.
    val markInteraction = {
        lastInteraction.longValue = System.currentTimeMillis()
        fabVisible.value = true
    }
    // Reruns whenever a new interaction time or fabHidden changes, resetting visibility to
    // !fabHidden.
    LaunchedEffect(lastInteraction.longValue, fabHidden.value) {
        fabVisible.value = !fabHidden.value
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    if (selected != null) {
                        // Shows how many fingerprints are selected, for example "3".
                        Text(text = selected.size.toString())
                    } else if (searching) {
                        // The query filters the list below (KeyringUiState.matchesSearch).
                        TextField(
                            value = selection.value.searchQuery.orEmpty(),
                            onValueChange = { selection.value = selection.value.copy(searchQuery = it); viewModel.setSearchQuery(it) },
                            placeholder = { Text(stringResource(R.string.keyring_search_placeholder)) },
                            singleLine = true,
                        )
                    } else {
                        Text(text = stringResource(R.string.app_name))
                    }
                },
                actions = {
                    if (selected != null) {
                        // The export runs in the screen's coroutine scope over the selection
                        // captured at this composition, and the result goes into exportText, which
                        // opens ExportDialog.
                        IconButton(onClick = { scope.launch { exportText.value = viewModel.exportArmored(selected) } }) {
                            Icon(Icons.Filled.Share, contentDescription = null)
                        }
                    } else {
                        if (!searching) {
                            // Setting the query to an empty string, not null, makes searching true
                            // and swaps the title for the TextField; the view-model filter is
                            // untouched until the user types.
                            IconButton(onClick = { selection.value = selection.value.copy(searchQuery = "") }) {
                                Icon(Icons.Filled.Search, contentDescription = stringResource(R.string.keyring_search_placeholder))
                            }
                        }
                        IconButton(onClick = { sortMenu.value = true }) {
                            Icon(Icons.Filled.Sort, contentDescription = stringResource(R.string.keyring_sort_cd))
                        }
                        DropdownMenu(expanded = sortMenu.value, onDismissRequest = { sortMenu.value = false }) {
                            // Each sort mode is paired with its label, and the entry equal to
                            // uiState.sortMode gets a checkmark. Choosing one closes the menu
                            // before the new mode is set.
                            listOf(
                                SortMode.MANUAL to R.string.keyring_sort_manual,
                                SortMode.ALPHA_ASC to R.string.keyring_sort_alpha_asc,
                                SortMode.ALPHA_DESC to R.string.keyring_sort_alpha_desc,
                            ).forEach { (mode, label) ->
                                CheckableMenuItem(stringResource(label), uiState.sortMode == mode) {
                                    sortMenu.value = false
                                    viewModel.setSortMode(mode)
                                }
                            }
                        }
                        // Caller-supplied actions sit between the sort menu and Settings.
                        extraActions()
                        IconButton(onClick = onOpenSettings) {
                            Icon(Icons.Filled.Settings, contentDescription = null)
                        }
                        IconButton(onClick = onOpenAbout) {
                            Icon(Icons.Filled.Info, contentDescription = null)
                        }
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    markInteraction()
                    onAddKey()
                },
                modifier = Modifier.alpha(fabAlpha),
            ) {
                Icon(Icons.Filled.Add, contentDescription = null)
            }
        },
    ) { padding ->
        val listState = rememberLazyListState()
        // Drag-to-reorder (KeyOrderSwapJob) stores the manual order; it is offered while that order
        // is the sort and the Settings switch is on.
        val reorderState = rememberReorderableLazyListState(listState, onMove = keyOrderSwapJob(viewModel))
        // All three conditions must hold: the switch is on, the sort is MANUAL and nothing is
        // selected. For example, ALPHA_ASC or one selected key turns dragging off.
        val dragEnabled = uiState.dragReorderEnabled && uiState.sortMode == SortMode.MANUAL && selected == null
        // Read once here because MaterialTheme cannot be read inside the LazyColumn builder, which
        // is not composable.
        val headerColor = MaterialTheme.colorScheme.primary
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding), state = listState) {
            // Own keys, contacts and other public keys, each a collapsible section. A section shows
            // as collapsed only while not searching, so matches are never hidden.
            listOf(
                Triple(uiState.ownKeys(), R.string.keyring_section_my_keys, "MINE"),
                Triple(uiState.contacts(), R.string.keyring_section_contacts, "CONTACT"),
                Triple(uiState.publicKeys(), R.string.keyring_section_public_keys, "PUBLIC"),
            ).forEach { (keys, titleRes, section) ->
                val collapsed = section in uiState.collapsedSections && !searching
                // Fingerprint labels are empty so names are shown, fingerprints are displayed,
                // export is a no-op and rows are not compact. The identity check counts over all
                // of uiState.keys, so keys in other sections count too.
                KeyList(
                    keys, titleRes, headerColor, if (collapsed) -90f else 0f, collapsed, { viewModel.toggleSection(section) },
                    reorderState, selected != null,
                    { key ->
                        markInteraction()
                        // Outside selection mode, if more than one key shares this identityKey, the
                        // picker opens instead of a key. A lone key opens directly.
                        if (uiState.keys.count { it.identityKey == key.identityKey } > 1) identityPicker.value = key else onOpenKey(key)
                    },
                    emptyMap(), onLongPress, selected.orEmpty().toSet(), toggleSelection, true, {}, false, dragEnabled,
                )
            }
        }
    }

    // The sheet's own dismiss calls and its generate button drive the flag that removes it.
    if (uiState.showGenerateSheet) {
        GenerateKeySheet(uiState, viewModel)
    }
    // Closing replaces the view model's uiState with a copy whose pendingPublishFingerprint is
    // null, and the sheet drops out on the next recomposition.
    uiState.pendingPublishFingerprint?.let { fingerprint ->
        app.publish.PublishSheet(fingerprint) { viewModel.uiState.value = viewModel.uiState.value.copy(pendingPublishFingerprint = null) }
    }

    val infoMessage = uiState.infoMessage
    if (infoMessage != null) {
        // Dismissing calls clearInfoMessage, which removes the dialog once infoMessage is null.
        MessageDialog(infoMessage, { viewModel.clearInfoMessage() })
    }

    val exportValue = exportText.value
    if (exportValue != null) {
        // The plural label uses the current selection size, and falls back to 0 if the selection
        // was cleared while the dialog is open.
        val count = selected?.size ?: 0
        ExportDialog(
            pluralStringResource(R.plurals.keyring_export_selected_label, count, count),
            "",
            "",
            exportValue.length,
            {
                // If the clipboard service is null, nothing is copied.
                context.getSystemService(ClipboardManager::class.java)
                    ?.setPrimaryClip(ClipData.newPlainText(null, exportValue))
            },
            {
                // Shares the armored text as plain text through the system chooser.
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, exportValue)
                context.startActivity(Intent.createChooser(intent, null))
            },
            {
                // Shares the same text tagged with the application/pgp-keys MIME type, so apps
                // that handle key files can offer themselves.
                val intent = Intent(Intent.ACTION_SEND).setType("application/pgp-keys").putExtra(Intent.EXTRA_TEXT, exportValue)
                context.startActivity(Intent.createChooser(intent, null))
            },
            { exportText.value = null },
        )
    }

    // Picker for keys sharing one identityKey.
    val pickerKey = identityPicker.value
    if (pickerKey != null) {
        // siblings includes the tapped key itself, so there are always at least two rows.
        val siblings = uiState.keys.filter { it.identityKey == pickerKey.identityKey }
        AlertDialog(
            onDismissRequest = { identityPicker.value = null },
            confirmButton = {
                TextButton(onClick = { identityPicker.value = null }) {
                    Text(text = stringResource(android.R.string.cancel))
                }
            },
            title = { Text(text = pickerKey.userName) },
            text = {
                Column {
                    // Each row shows a short fingerprint, since the keys share a name; a tap
                    // closes the picker before opening the key.
                    siblings.forEach { key ->
                        ListItem(
                            headlineContent = { Text(text = key.shortFingerprint) },
                            modifier =
                                Modifier.clickable {
                                    identityPicker.value = null
                                    onOpenKey(key)
                                },
                        )
                    }
                }
            },
        )
    }

    // The sheet gets onImported so the caller can navigate to the new key.
    if (uiState.showImportSheet) {
        ImportKeySheet(uiState, viewModel, onImported)
    }

    // A key the keyring already held was merged with the imported copy (KeyOperationTask).
    val duplicate = uiState.duplicateImportResult
    // The "view key" button closes the dialog, then looks the fingerprint up in the current key
    // list; if no key matches, nothing opens.
    if (duplicate != null) {
        AlertDialog(
            onDismissRequest = { viewModel.dismissCollisionDialog() },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.dismissCollisionDialog()
                        uiState.keys.firstOrNull { it.fingerprint == duplicate.fingerprint }?.let(onOpenKey)
                    },
                ) {
                    Text(text = stringResource(R.string.import_duplicate_view_key))
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.dismissCollisionDialog() }) {
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            title = { Text(text = stringResource(R.string.import_duplicate_alert_title)) },
            text = {
                Column {
                    Text(text = stringResource(R.string.import_duplicate_alert_body_format, duplicate.keyName))
                    // The extra note is shown only when the merged key holds a secret part.
                    if (duplicate.isKeyPair) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(text = stringResource(R.string.import_duplicate_own_key_note))
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // The notice is told whether the merge turned a public key into a key pair.
                    DuplicateNotice(duplicate.upgradedToKeyPair, false)
                }
            },
        )
    }

    val confirmation = uiState.pendingConfirmation
    // OK accepts the pending confirmation and then opens its key; Cancel or an outside tap only
    // dismisses it.
    if (confirmation != null) {
        AlertDialog(
            onDismissRequest = { viewModel.dismissConfirmation() },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.acceptConfirmation(confirmation)
                        onOpenKey(confirmation.key)
                    },
                ) {
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.dismissConfirmation() }) {
                    Text(text = stringResource(android.R.string.cancel))
                }
            },
            title = { Icon(Icons.Filled.Info, contentDescription = null) },
            text = { Text(text = confirmation.message) },
        )
    }

    // Key pairs get the full delete dialog with backup options, and public-only keys get a plain
    // OK/Cancel prompt.
    val entity = uiState.keyToDelete
    if (entity != null) {
        if (entity.isKeyPair) {
            // Display-name fallback: userName, else userEmail, else shortFingerprint. Example:
            // blank name and email "a@b" gives "a@b".
            val userName = entity.userName.ifBlank { entity.userEmail.ifBlank { entity.shortFingerprint } }
            // This scope and context exist only while this branch is composed, that is while
            // keyToDelete is a key pair.
            val deleteScope = rememberCoroutineScope()
            val deleteContext = LocalContext.current
            // The dialog receives the last backup time so it can show it, a delete callback whose
            // Boolean chooses whether the secret part is deleted, and a backup-export callback.
            DeleteKeyDialog(
                userName,
                entity.shortFingerprint,
                entity.lastBackedUpAt,
                { deleteSecret: Boolean ->
                    viewModel.deleteKey(entity, deleteSecret)
                    // After deletion is requested, the snackbar shows the key's display name.
                    deleteScope.launch { snackbarHostState.showSnackbar(userName) }
                },
                { viewModel.exportBackup(deleteContext) },
                onDismiss = { viewModel.clearDialogs() },
            )
        } else {
            // A public-only key is deleted through confirmDelete, which takes no flag.
            AlertDialog(
                onDismissRequest = { viewModel.clearDialogs() },
                confirmButton = {
                    TextButton(onClick = { viewModel.confirmDelete() }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { viewModel.clearDialogs() }) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                },
                title = { Icon(Icons.Filled.Delete, contentDescription = null) },
                text = { Text(text = entity.userName) },
            )
        }
    }

    // Shown only after the first load finds no keys, so it does not flash before loading finishes.
    FeatureTooltip(
        "keyring_fab",
        stringResource(R.string.keyring_tooltip_fab),
        uiState.hasLoaded && uiState.keys.isEmpty(),
    )
}

/**
 * Dismissible message card on a half-transparent errorContainer background; the weighted text
 * takes the width the close button leaves.
 */
@Composable
fun BorderedCard(
    messageRes: Int,
    onDismiss: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.5f)),
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(messageRes), modifier = Modifier.weight(1f))
            IconButton(onClick = onDismiss) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        }
    }
}

/**
 * Dropdown entry whose trailing checkmark appears only when checked is true.
 */
@Composable
fun CheckableMenuItem(
    text: String,
    checked: Boolean,
    onClick: () -> Unit,
) {
    DropdownMenuItem(
        text = { Text(text = text) },
        onClick = onClick,
        trailingIcon = {
            if (checked) {
                Icon(Icons.Filled.Check, contentDescription = null)
            }
        },
    )
}

/** A collapsible key section: a header item and, unless collapsed, one item per key. */
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.KeyList(
    keys: List<PGPKeyEntity>,
    titleRes: Int,
    color: Color,
    arrowRotation: Float,
    collapsed: Boolean,
    onToggleCollapsed: () -> Unit,
    itemState: ReorderableLazyListState,
    selectionMode: Boolean,
    onOpen: (PGPKeyEntity) -> Unit,
    labels: Map<String, String>,
    onLongPress: (PGPKeyEntity) -> Unit,
    selected: Set<String>,
    onToggle: (PGPKeyEntity) -> Unit,
    showFingerprints: Boolean,
    onExport: (PGPKeyEntity) -> Unit,
    compact: Boolean,
    dragEnabled: Boolean,
) {
    // An empty section emits no items at all, not even its header.
    if (keys.isNotEmpty()) {
        item {
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onToggleCollapsed).padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = stringResource(titleRes), color = color, modifier = Modifier.weight(1f))
                // The count covers the whole section even while collapsed.
                Text(text = keys.size.toString(), color = color)
                Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null, modifier = Modifier.rotate(arrowRotation))
            }
        }
        if (!collapsed) {
            // Items are keyed by fingerprint so Compose and the reorder state can follow rows as
            // they move; LazyColumn keys must be unique across every section.
            items(keys, key = { it.fingerprint }) { key ->
                ReorderableItem(itemState, key = key.fingerprint, enabled = dragEnabled) {
                // A label from the labels map overrides userName. A selected row shows a checkmark
                // in place of the drag handle.
                ListItem(
                    headlineContent = { Text(text = labels[key.fingerprint] ?: key.userName) },
                    supportingContent = {
                        if (showFingerprints) {
                            Text(text = key.shortFingerprint)
                        }
                    },
                    trailingContent = {
                        if (key.fingerprint in selected) {
                            Icon(Icons.Filled.Check, contentDescription = null)
                        } else if (dragEnabled) {
                            // draggableHandle makes only this icon start a drag, leaving taps and
                            // long presses on the row free.
                            Icon(Icons.Filled.DragHandle, stringResource(R.string.keyring_drag_handle_cd), Modifier.draggableHandle())
                        }
                    },
                    modifier =
                        Modifier.combinedClickable(
                            onClick = { if (selectionMode) onToggle(key) else onOpen(key) },
                            onLongClick = { onLongPress(key) },
                        ),
                )
                }
            }
        }
    }
}
