package app.publish

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.keyring3.KeyStatus
import app.keyring3.Ready
import app.keyserver.KeyResult
import app.keyserver.KeyServer
import app.keyserver.KeyServerClient
import app.keyserver.KeyServerRepository
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// The holder of the publish sheet's state around SheetBody (app/publish/PublishSheetContent.kt),
// which the first commit names but lacks (its older shape is KeyFingerprintDialog with
// KeyStatusLoader): the key, the servers that publish, and the key's armored public ring.

/** The publish sheet for the key [fingerprint], as a bottom sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PublishSheet(fingerprint: String, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    val keyring = remember { ZaldaViaApp.instance.keyRepository }
    val statuses = remember { mutableStateMapOf<String, PublishState>() }
    val isUpdate = remember { mutableStateOf(false) }
    val primaryKey = remember { mutableStateOf<PGPKeyEntity?>(null) }
    val entries = remember { mutableStateOf<List<KeyServer>>(emptyList()) }
    val selections = remember { mutableStateMapOf<String, Boolean>() }
    val results = remember { mutableStateMapOf<String, KeyResult>() }
    val timestamps = remember { mutableStateMapOf<String, Long>() }
    val publishedKeys = remember { mutableStateOf<List<String>>(emptyList()) }
    // No status until the armored key is read (publish stays disabled, no repair notice).
    val keyStatus = remember { mutableStateOf<KeyStatus?>(null) }
    LaunchedEffect(fingerprint) {
        val key = keyring.keyByFingerprint(fingerprint)
        primaryKey.value = key
        isUpdate.value = key?.keyServerUploaded == true
        publishedKeys.value = listOfNotNull(key?.userEmail?.takeIf { it.isNotBlank() })
        val servers = KeyServerRepository.getInstance(ZaldaViaApp.instance).serversFlow.first().filter { it.publishEnabled }
        for (server in servers) selections.putIfAbsent(server.id, true)
        entries.value = servers
        withContext(Dispatchers.IO) { keyring.exportPublicKey(fingerprint) }?.let { keyStatus.value = Ready(it) }
    }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        SheetBody(
            statuses, scope, keyring, fingerprint, onDismiss, isUpdate, primaryKey, entries, selections, results,
            timestamps, publishedKeys, @Suppress("UNCHECKED_CAST") (keyStatus as MutableState<KeyStatus>), KeyServerClient,
        )
    }
}
