package app.pass

import android.net.Uri
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.decrypt2.DecryptUiState
import app.decrypt2.PgpOperations
import app.store.model.Entry
import app.store.model.Folder
import app.store.model.Identifiable
import app.store.model.PassStoreReader
import app.store.model.PassStoreRef
import app.store.model.PassStoreRefs
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * The pass-store routes (`pass_store`, `pass_browser/{storeId}`, `pass_entry/{storeId}/{relPath}`)
 * over PassStoreReader and PassStoreRefs. The screens' decompiled pieces (app/passentry,
 * PassEntryComposables' PassEntryScreen, app/exchange's pass browser) stay on the list; these are
 * the thin joins, with the parameters appNavGraph (app/ui2/AppNavGraph.kt) calls them with. Their
 * [onBack]s are the graph's pops; these screens have no back arrow, the system back pops them.
 */

private fun Context.passPrefs() = getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)

/** The store [storeId] of the stored refs, or null. */
private fun Context.passStore(storeId: String): PassStoreRef? = PassStoreRefs.load(passPrefs()).firstOrNull { it.id == storeId }

/** `pass_store`: the added stores, each opening its browser, and Import to add a store folder. */
@Composable
fun PassStoreRoute(onBack: () -> Unit, onOpenStore: (String) -> Unit) {
    val context = LocalContext.current
    var stores by remember { mutableStateOf(PassStoreRefs.load(context.passPrefs())) }
    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
        Text(stringResource(R.string.pass_store_title), style = MaterialTheme.typography.titleLarge)
        if (stores.isEmpty()) Text(stringResource(R.string.pass_store_empty_body))
        stores.forEach { store ->
            Column(Modifier.fillMaxWidth().clickable { onOpenStore(store.id) }.padding(vertical = 8.dp)) {
                Text(store.displayName, style = MaterialTheme.typography.bodyLarge)
                if ((store.rootGpgIds as List<*>).isEmpty()) Text(stringResource(R.string.pass_store_no_gpg_id))
            }
        }
        Button({
            // The tree picker's result comes back through MainActivity's file callback (request
            // 1006, as app/share's tree pick does); the store keeps read access to the folder.
            val activity = context as? MainActivity ?: return@Button
            activity.fileCallback = { uri ->
                if (uri != null) {
                    runCatching {
                        context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    val store = PassStoreReader(context).createStore(uri)
                    PassStoreRefs.save(context.passPrefs(), PassStoreRefs.load(context.passPrefs()) + store)
                    stores = PassStoreRefs.load(context.passPrefs())
                }
            }
            activity.startActivityForResult(
                Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                1006,
            )
        }) { Text(stringResource(R.string.pass_store_import)) }
    }
}

/**
 * `pass_browser/{storeId}`: the store's folders and entries; an entry opens `pass_entry` with its
 * relative path encoded as one route segment (the route argument reads it back decoded).
 */
@Composable
fun PassBrowserRoute(storeId: String, onBack: () -> Unit, onOpenEntry: (String, String) -> Unit) {
    val context = LocalContext.current
    val listing = remember(storeId) {
        val reader = PassStoreReader(context)
        context.passStore(storeId)?.let { store -> reader.openStoreRoot(store)?.let { PassStoreReader.collectEntries(it, "") } }
    }
    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
        Text(context.passStore(storeId)?.displayName ?: "", style = MaterialTheme.typography.titleLarge)
        when {
            listing == null -> Text(stringResource(R.string.pass_browser_unavailable))
            listing.isEmpty() -> Text(stringResource(R.string.pass_browser_empty_folder))
            else -> PassListing(listing, 0) { relPath -> onOpenEntry(storeId, Uri.encode(relPath)) }
        }
    }
}

@Composable
private fun PassListing(items: List<Identifiable>, depth: Int, onOpen: (String) -> Unit) {
    items.forEach { item ->
        when (item) {
            is Folder -> {
                Text("${item.folderName}/", Modifier.padding(start = (16 * depth).dp, top = 8.dp), style = MaterialTheme.typography.titleSmall)
                PassListing(item.children, depth + 1, onOpen)
            }
            is Entry -> Text(
                item.entryName,
                Modifier.fillMaxWidth().clickable { onOpen(item.relativePath) }.padding(start = (16 * depth).dp, top = 8.dp, bottom = 8.dp),
            )
        }
    }
}

/** `pass_entry/{storeId}/{relPath}`: decrypts the entry with the keyring's key pairs and the passphrase. */
@Composable
fun PassEntryRoute(storeId: String, relPath: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var passphrase by remember { mutableStateOf("") }
    var clear by remember { mutableStateOf<String?>(null) }
    var failure by remember { mutableStateOf<String?>(null) }
    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
        Text(relPath, style = MaterialTheme.typography.titleLarge)
        val text = clear
        if (text == null) {
            OutlinedTextField(
                passphrase,
                { passphrase = it },
                label = { Text(stringResource(R.string.pass_entry_passphrase_label)) },
                visualTransformation = PasswordVisualTransformation(),
            )
            failure?.let { Text(it) }
            Button({
                scope.launch {
                    val notFound = context.getString(R.string.pass_entry_not_found)
                    val result = withContext(Dispatchers.IO) {
                        runCatching {
                            val store = context.passStore(storeId) ?: error(notFound)
                            val bytes = PassStoreReader(context).read(store, relPath) ?: error(notFound)
                            val keys = ZaldaViaApp.instance.keyRepository.keyDao.getAllKeys().filter { it.isKeyPair }
                            PgpOperations.decryptBytes(DecryptUiState(passphrase = passphrase), bytes, keys).plaintext
                        }
                    }
                    result.onSuccess { clear = it; failure = null }
                        .onFailure { failure = it.message ?: context.getString(R.string.pass_entry_unreadable) }
                }
            }) { Text(stringResource(R.string.pass_entry_decrypt)) }
        } else {
            Text(stringResource(R.string.pass_entry_password_label), style = MaterialTheme.typography.titleSmall)
            Text(text.substringBefore('\n'))
            val notes = text.substringAfter('\n', "").trim()
            if (notes.isNotEmpty()) {
                Text(stringResource(R.string.pass_entry_notes_label), style = MaterialTheme.typography.titleSmall)
                Text(notes)
            }
        }
    }
}
