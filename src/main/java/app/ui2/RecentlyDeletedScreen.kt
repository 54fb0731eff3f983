/*
 * Lists the recycle bin's keys and restores or purges them one at a time. On entering the screen
 * it fetches the deleted keys from the view model's repository into the shared KeyGenViewModel
 * state. The list is drawn from that state, so anything that later replaces deletedKeys there
 * redraws it. Each button starts a RecycleBinRestoreAction for its key on the screen's own
 * coroutine scope.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.keydetail.KeyGenViewModel
import app.keydetail.RecycleBinRestoreAction
import com.zaldavia.android.R
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.launch

/**
 * The recycle bin (route recently_deleted of app/ui2/AppNavGraph.kt): the keys deleted in the last
 * 14 days (the start-up sync purges older ones, PeriodicSyncCoroutine kind 1), each with Restore
 * and Delete now (RecycleBinRestoreAction RESTORE / PURGE). The back arrow pops the route.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecentlyDeletedScreen(viewModel: KeyGenViewModel, navController: NavController) {
    // Collecting the state recomposes the list whenever deletedKeys, or any other field of the
    // view model's state, is replaced.
    val state by viewModel.state.collectAsState()
    val scope = rememberCoroutineScope()
    // Runs once each time the screen enters composition, so returning to the route fetches the
    // list again; copy keeps every other field of the shared state as it was.
    LaunchedEffect(Unit) {
        viewModel.state.value = viewModel.state.value.copy(deletedKeys = viewModel.repository.getDeletedKeys())
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.recycle_bin_title)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.key_detail_back_cd))
                    }
                },
            )
        },
    ) { padding ->
        val format = DateFormat.getDateInstance(DateFormat.MEDIUM)
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // This note is the first row whether or not any keys follow, with 14 passed as its day
            // count.
            item { Text(stringResource(R.string.recycle_bin_empty_state, 14), Modifier.padding(16.dp), style = MaterialTheme.typography.bodyMedium) }
            // Keying rows by id keeps each row tied to its key when others leave the list; ids
            // must be unique here, since LazyColumn rejects duplicate keys.
            items(state.deletedKeys, key = { it.id }) { key ->
                Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                    // An empty name falls back to the email; with both empty the title line is
                    // blank.
                    Text(key.userName.ifEmpty { key.userEmail }, fontWeight = FontWeight.Medium)
                    if (key.userEmail.isNotEmpty()) Text(key.userEmail, style = MaterialTheme.typography.bodySmall)
                    // A key with no deletedAt gets no date line; the value is read as epoch
                    // milliseconds and shown as a medium date in the device's locale.
                    key.deletedAt?.let {
                        Text(stringResource(R.string.recycle_bin_deleted_on, format.format(Date(it))), style = MaterialTheme.typography.bodySmall)
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The launched job belongs to the screen's scope, so leaving the screen
                        // cancels an action still running; run receives the job's own
                        // CoroutineScope.
                        TextButton(onClick = { scope.launch { RecycleBinRestoreAction(viewModel, key, RecycleBinRestoreAction.RESTORE).run(this) } }) {
                            Text(stringResource(R.string.recycle_bin_restore))
                        }
                        TextButton(onClick = { scope.launch { RecycleBinRestoreAction(viewModel, key, RecycleBinRestoreAction.PURGE).run(this) } }) {
                            Text(stringResource(R.string.recycle_bin_delete_now), color = MaterialTheme.colorScheme.error)
                        }
                    }
                }
                // A divider follows every row, the last one included.
                HorizontalDivider()
            }
        }
    }
}
