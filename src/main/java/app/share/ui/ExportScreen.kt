package app.share.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.contacts.ContactsButtons
import app.contacts.ContactsUiState
import app.contacts.ContactsViewModelCallback
import com.zaldavia.android.MainActivity
import app.contacts.ContactsViewModel
import app.screens.CONTACTS_QUERY_KEY
import app.screens.LocalNavController
import com.zaldavia.android.R

/**
 * The `contacts` route (appNavGraph's KeyringRoute.CONTACTS): the device's contacts as [ContactsViewModel] loads them, those with linked
 * or e-mail-matched keys first, with Refresh and Discover keys (the view model's bulk keyserver
 * scan). The permission button, section headers and the empty list's refresh button are the
 * first commit's ContactsButtons, the permission answer and the search go through its
 * ContactsViewModelCallback, the search filter is ContactsUiState.matchesQuery; the screen's other decompiled pieces (app/contacts item and status content)
 * stay on the list; this is the thin join to the view model.
 */
@Composable
fun ExportScreen(viewModel: ContactsViewModel) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // The first commit's callbacks: kind 1 takes the contacts permission's answer (authorizes and
    // loads), kind 0 the search query.
    val onPermission = remember(viewModel) { ContactsViewModelCallback(viewModel, 1) }
    val onSearch = remember(viewModel) { ContactsViewModelCallback(viewModel, 0) }
    // An address handed over by whoever opened the route (a key's contacts action) is the search.
    val navController = LocalNavController.current
    LaunchedEffect(Unit) {
        navController?.currentBackStackEntry?.savedStateHandle?.remove<String>(CONTACTS_QUERY_KEY)?.let { onSearch(it) }
        if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) onPermission(true)
    }
    LazyColumn(Modifier.fillMaxSize().padding(16.dp)) {
        item {
            Text(stringResource(R.string.contacts_screen_title), style = MaterialTheme.typography.titleLarge)
            Row {
                TextButton({ viewModel.loadContacts() }) { Text(stringResource(R.string.contacts_menu_refresh)) }
                TextButton({ viewModel.bulkScan() }, enabled = !state.bulkScanActive) {
                    Text(stringResource(R.string.contacts_menu_discover_keys))
                }
            }
            if (state.bulkScanActive) {
                Text(stringResource(R.string.contacts_scan_in_progress_format, state.bulkScanProgress, state.bulkScanTotal))
            }
            // Without the permission: the first commit's permission button, asking through MainActivity.
            if (!state.isAuthorized) {
                Button(
                    { (context as? MainActivity)?.requestPermission(Manifest.permission.READ_CONTACTS) { onPermission(it) } },
                    content = ContactsButtons.BUTTON,
                )
            }
            OutlinedTextField(state.searchQuery, { onSearch(it) }, label = { Text(stringResource(R.string.contacts_search_placeholder)) })
            state.errorMessage?.let { Text(it) }
            state.successMessage?.let { Text(it) }
            // The empty list's refresh button (the first commit's ContactsButtons content).
            if (state.isAuthorized && state.contactsList.isEmpty() && !state.isLoading) {
                OutlinedButton({ viewModel.loadContacts() }, content = ContactsButtons.OUTLINED_BUTTON)
            }
        }
        // Each section under the first commit's header (ContactsButtons.ITEM_ENCRYPTED / ITEM_OTHER).
        listOf(
            ContactsButtons.ITEM_ENCRYPTED to state.contactsWithKeys,
            ContactsButtons.ITEM_OTHER to state.contactsWithoutKeys,
        ).forEach { (header, all) ->
            val contacts = all.filter { ContactsUiState.matchesQuery(it, state.searchQuery) }
            if (contacts.isNotEmpty()) {
                item(content = header)
                items(contacts) { contact ->
                    Column(Modifier.padding(vertical = 8.dp)) {
                        Text(contact.displayName, style = MaterialTheme.typography.bodyLarge)
                        contact.emails.forEach { Text(it, style = MaterialTheme.typography.bodySmall) }
                        contact.linkedKeys.forEach { Text(it.userID, style = MaterialTheme.typography.bodySmall) }
                    }
                }
            }
        }
    }
}
