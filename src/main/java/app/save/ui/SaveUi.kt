package app.save.ui

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.save.SaveCancelled
import app.save.SaveConfig
import app.save.SaveFailed
import app.save.SaveInProgress
import app.save.SaveState
import app.save.SaveSucceeded
import com.zaldavia.android.R
import documents.CreateDocumentLauncher
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** The create-document launchers of the screens on show, by key; the host activity hands them its results. */
object SaveLaunchers {
    private const val REQUEST_BASE = 0x5A00
    val launchers = ConcurrentHashMap<String, CreateDocumentLauncher>()

    fun register(key: String): CreateDocumentLauncher =
        launchers.getOrPut(key) { CreateDocumentLauncher(REQUEST_BASE + (key.hashCode() and 0xFF)) { } }

    /** Called from the host activity's onActivityResult. */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        launchers.values.forEach { it.onResult(requestCode, resultCode, data) }
    }
}

/** Registers the create-document launcher of [key] while the caller is composed. */
@Composable
fun RegisterSaveLauncher(key: String) {
    DisposableEffect(key) {
        SaveLaunchers.register(key)
        onDispose { SaveLaunchers.launchers.remove(key) }
    }
}

/**
 * Runs the save [config] asks for: the user picks a document (named after the config's file name),
 * the bytes are written there; returns where that stands. An idle config clears the state.
 */
@Composable
fun rememberSaveState(config: SaveConfig): SaveState? {
    val state = remember { mutableStateOf<SaveState?>(null) }
    val context = LocalContext.current
    LaunchedEffect(config) {
        val bytes = config.bytes
        val activity = context as? Activity
        if (bytes == null || activity == null) {
            state.value = null
            return@LaunchedEffect
        }
        state.value = SaveInProgress
        val launcher = SaveLaunchers.register(config.key)
        val uri = suspendCancellableCoroutine { cont ->
            launcher.launch(activity, config.fileName ?: "output") { cont.resume(it) }
        }
        if (uri == null) {
            state.value = SaveCancelled
            return@LaunchedEffect
        }
        state.value = try {
            withContext(Dispatchers.IO) {
                (context.contentResolver.openOutputStream(uri) ?: throw java.io.IOException("cannot write $uri")).use { it.write(bytes) }
            }
            SaveSucceeded
        } catch (e: Exception) {
            SaveFailed(e)
        }
    }
    return state.value
}

/** While a save runs: a progress bar with a button that drops it ([onClick]). */
@Composable
fun SaveProgressPanel(state: SaveState?, onClick: (() -> Unit)?) {
    if (state !is SaveInProgress) return
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        LinearProgressIndicator()
        if (onClick != null) {
            TextButton(onClick = onClick) { Text(stringResource(R.string.cancel)) }
        }
    }
}
