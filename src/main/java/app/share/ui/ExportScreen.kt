package app.share.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.contacts.ContactsViewModel
import com.zaldavia.android.R

/**
 * The `contacts` route (appNavGraph's KeyringRoute.CONTACTS): the device's contacts as [ContactsViewModel] loads them, those with linked
 * or e-mail-matched keys first, with Refresh and Discover keys (the view model's bulk keyserver
 * scan). The screen's decompiled pieces (app/contacts item and status content) stay on the list;
 * this is the thin join to the view model.
 */
@Composable
fun ExportScreen(viewModel: ContactsViewModel) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { viewModel.loadContacts() }
    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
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
        state.errorMessage?.let { Text(it) }
        state.successMessage?.let { Text(it) }
        listOf(
            R.string.contacts_section_encrypted to state.contactsWithKeys,
            R.string.contacts_section_other to state.contactsWithoutKeys,
        ).forEach { (heading, contacts) ->
            if (contacts.isNotEmpty()) {
                Text(stringResource(heading), style = MaterialTheme.typography.titleSmall)
                contacts.forEach { contact ->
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
