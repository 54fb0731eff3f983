/*
 * Lists the recipient groups from the view model's UI state and drives one shared form that either
 * creates a group or edits an existing one. Three local states steer the screen: editing shows the
 * form, editingGroup picks which save path runs (null means create), and deleting holds the group
 * waiting on the confirm dialog. The name, required and error states are plain states handed to
 * the name field, and the chosen keys are kept as a set of fingerprints. Edits and deletes go
 * through the view model's runAction. Creation runs in this screen's coroutine scope, so its
 * failure reason can be kept in error.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.groups.ui.GroupMemberUpdate
import app.groups.ui.GroupsScreenContent
import app.groups.ui.RecipientGroupActions
import app.groups.ui.KeyServerInputContent
import app.groups.ui.KeyServerViewModel
import app.keyring2.GroupOperationException
import app.keyring2.RecipientGroup
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.launch

/**
 * The `groups` route: the recipient groups of the groups view model ([KeyServerViewModel]) with
 * their member counts, and a New action that names a group, picks its keys and creates it through
 * the view model's group repository; each group's menu renames it and edits its keys (the first
 * commit's RecipientGroupActions.DESCRIPTION and GroupMemberUpdate.Replace) or deletes it after a
 * confirm. Its name field is the first commit's KeyServerInputContent; its title, New icon and
 * menu items are the first commit's GroupsScreenContent pieces; the rest of the screen's decompiled pieces (RecipientSheet,
 * RecipientItemContent and the lambdas over missing CardData/groupRow) stay on the list.
 */
@Composable
fun GroupsRoute(viewModel: KeyServerViewModel = viewModel { KeyServerViewModel() }) {
    val state by viewModel.uiStateFlow.collectAsState()
    val scope = rememberCoroutineScope()
    var editing by remember { mutableStateOf(false) }
    var editingGroup by remember { mutableStateOf<RecipientGroup?>(null) }
    var deleting by remember { mutableStateOf<RecipientGroup?>(null) }
    // The name field's states as the first commit's KeyServerInputContent (mode 0) takes them.
    val nameState = remember { mutableStateOf<Any?>("") }
    var name by nameState
    val requiredState = remember { mutableStateOf<Any?>(false) }
    // Each toggle replaces this with a new set instead of changing the old one, so every change is
    // a new state value and the checkboxes recompose.
    var selected by remember { mutableStateOf(setOf<String>()) }
    val errorState = remember { mutableStateOf<Any?>(null) }
    var error by errorState
    // Keyed on Unit, so the refresh runs once when the route enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.refreshKeyServers() }
    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
        ProvideTextStyle(MaterialTheme.typography.titleLarge) { GroupsScreenContent.titleContent.invoke(currentComposer, 0) }
        state.message?.let { Text(it) }
        // The empty note shows only when there are no groups and the form is closed.
        if (state.groups.isEmpty() && !editing) Text(stringResource(R.string.groups_empty))
        state.groups.forEach { group ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The count is of stored member fingerprints, which can include members that have
                // no key in state.keys.
                Text("${group.name} (${group.memberFingerprints.size})", Modifier.weight(1f).padding(vertical = 8.dp))
                // The group's menu: rename and edit keys open the form on the group, delete asks first.
                var menu by remember { mutableStateOf(false) }
                IconButton({ menu = true }) { GroupsScreenContent.moreCdContent.invoke(currentComposer, 0) }
                DropdownMenu(menu, { menu = false }) {
                    // Shared by rename and edit keys. Preselection keeps only listed keys whose
                    // fingerprint matches a member ignoring case, in the key's own casing: a
                    // member ABCD and a key abcd give selected = {abcd}. A member with no listed
                    // key is left out, so saving replaces the members with the selection alone.
                    val edit = {
                        menu = false
                        editing = true
                        editingGroup = group
                        name = group.name
                        selected = state.keys.filterIsInstance<PGPKeyEntity>().map { it.fingerprint }
                            .filter { fp -> group.memberFingerprints.any { it.equals(fp, ignoreCase = true) } }.toSet()
                    }
                    DropdownMenuItem({ GroupsScreenContent.renameContent.invoke(currentComposer, 0) }, edit)
                    DropdownMenuItem({ GroupsScreenContent.editKeysContent.invoke(currentComposer, 0) }, edit)
                    DropdownMenuItem({ GroupsScreenContent.deleteButtonContent.invoke(currentComposer, 0) }, { menu = false; deleting = group })
                }
            }
        }
        deleting?.let { group ->
            AlertDialog(
                onDismissRequest = { deleting = null },
                confirmButton = {
                    TextButton({
                        // Cleared before the action is queued, so the dialog closes at once
                        // whatever the delete's outcome.
                        deleting = null
                        viewModel.runAction { KeyServerViewModel.getKeyServerSource(viewModel).deleteGroup(group.id) }
                    }) { GroupsScreenContent.deleteButtonContent.invoke(currentComposer, 0) }
                },
                dismissButton = { TextButton({ deleting = null }) { Text(stringResource(R.string.common_button_cancel)) } },
                title = { GroupsScreenContent.deleteTitleContent.invoke(currentComposer, 0) },
                text = { Text(group.name) },
            )
        }
        if (!editing) {
            // Opens the form with editingGroup still null, so saving takes the create path.
            Button({ editing = true }) { GroupsScreenContent.newGroupContent.invoke(currentComposer, 0) }
        } else {
            KeyServerInputContent(0, errorState, requiredState, nameState)
            Text(stringResource(R.string.groups_keys_heading), style = MaterialTheme.typography.titleSmall)
            // Only PGPKeyEntity keys are offered. The whole row toggles, and the checkbox has no
            // handler of its own, so taps are handled by the row alone.
            state.keys.filterIsInstance<PGPKeyEntity>().forEach { key ->
                val checked = key.fingerprint in selected
                Row(Modifier.toggleable(checked) { selected = if (it) selected + key.fingerprint else selected - key.fingerprint }) {
                    Checkbox(checked, null)
                    Text(key.userID)
                }
            }
            Row {
                TextButton({ editing = false; editingGroup = null }) { Text(stringResource(R.string.common_button_cancel)) }
                Button({
                    val group = editingGroup
                    if (group != null) {
                        // An existing group: the first commit's rename and member-replace actions.
                        // One run, so the members are set after the rename has written the group row.
                        val newName = name as String
                        val members = selected
                        viewModel.runAction {
                            if (newName != group.name) RecipientGroupActions.DESCRIPTION(viewModel, group.id, newName)()
                            GroupMemberUpdate.Replace(viewModel, group.id, members)()
                        }
                        // The form closes and resets right away, without waiting for the action's
                        // result.
                        editing = false
                        editingGroup = null
                        name = ""
                        selected = emptySet()
                        // Ends the click here, so the create path below runs only when no group is
                        // being edited.
                        return@Button
                    }
                    scope.launch {
                        val repository = KeyServerViewModel.getKeyServerSource(viewModel)
                        // The block yields null on success or the exception's reason. Whatever
                        // fetchKeyServerInfo returns is stored in error, the same state the name
                        // field was given.
                        error = viewModel.fetchKeyServerInfo {
                            try {
                                // The name and selection are read when the coroutine runs, not
                                // captured at the click.
                                repository.createGroup(name as String, selected)
                                null
                            } catch (e: GroupOperationException) {
                                e.reason
                            }
                        }
                        // Only a null error closes and clears the form. Otherwise it stays open
                        // with the typed name and chosen keys, so the user can correct them and
                        // save again.
                        if (error == null) {
                            editing = false
                            name = ""
                            selected = emptySet()
                        }
                    }
                }) { Text(stringResource(R.string.common_button_save)) }
            }
        }
    }
}
