package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.groups.ui.GroupsScreenContent
import app.groups.ui.KeyServerViewModel
import app.keyring2.GroupOperationException
import app.keyring2.GroupValidationError
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.launch

/**
 * The `groups` route: the recipient groups of the groups view model ([KeyServerViewModel]) with
 * their member counts, and a New action that names a group, picks its keys and creates it through
 * the view model's group repository. Its title, New icon, name label and save error are the first
 * commit's GroupsScreenContent pieces; the rest of the screen's decompiled pieces (RecipientSheet,
 * RecipientItemContent and the lambdas over missing CardData/groupRow) stay on the list.
 */
@Composable
fun GroupsRoute(viewModel: KeyServerViewModel = viewModel { KeyServerViewModel() }) {
    val state by viewModel.uiStateFlow.collectAsState()
    val scope = rememberCoroutineScope()
    var editing by remember { mutableStateOf(false) }
    var name by remember { mutableStateOf("") }
    var selected by remember { mutableStateOf(setOf<String>()) }
    var error by remember { mutableStateOf<GroupValidationError?>(null) }
    LaunchedEffect(Unit) { viewModel.refreshKeyServers() }
    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
        ProvideTextStyle(MaterialTheme.typography.titleLarge) { GroupsScreenContent.titleContent.invoke(currentComposer, 0) }
        state.message?.let { Text(it) }
        if (state.groups.isEmpty() && !editing) Text(stringResource(R.string.groups_empty))
        state.groups.forEach { group ->
            Text("${group.name} (${group.memberFingerprints.size})", Modifier.padding(vertical = 8.dp))
        }
        if (!editing) {
            Button({ editing = true }) { GroupsScreenContent.newGroupContent.invoke(currentComposer, 0) }
        } else {
            OutlinedTextField(
                name,
                { name = it; error = null },
                label = { GroupsScreenContent.nameLabelContent.invoke(currentComposer, 0) },
                isError = error != null,
            )
            error?.let {
                if (it == GroupValidationError.BLANK) Text(stringResource(R.string.groups_error_name_required))
                else GroupsScreenContent.saveErrorContent.invoke(currentComposer, 0)
            }
            Text(stringResource(R.string.groups_keys_heading), style = MaterialTheme.typography.titleSmall)
            state.keys.filterIsInstance<PGPKeyEntity>().forEach { key ->
                val checked = key.fingerprint in selected
                Row(Modifier.toggleable(checked) { selected = if (it) selected + key.fingerprint else selected - key.fingerprint }) {
                    Checkbox(checked, null)
                    Text(key.userID)
                }
            }
            Row {
                TextButton({ editing = false }) { Text(stringResource(R.string.common_button_cancel)) }
                Button({
                    scope.launch {
                        val repository = KeyServerViewModel.getKeyServerSource(viewModel)
                        error = viewModel.fetchKeyServerInfo {
                            try {
                                repository.createGroup(name, selected)
                                null
                            } catch (e: GroupOperationException) {
                                e.reason
                            }
                        }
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
