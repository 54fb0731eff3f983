package app.publish

import androidx.compose.runtime.MutableState
import app.keyring3.KeyringManager
import app.keyring3.Ready
import app.keyserver.Failed
import app.keyserver.KeyResult
import app.keyserver.KeyServer
import app.keyserver.KeyServerClient
import app.keyserver.Ok
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The publish sheet's states and its publish step (app/publish/PublishSheetContent.kt SheetBody),
// which the first commit names but lacks; its older shape is KeyUploadTask.

/** Nothing sent to this server yet. */
object Idle : PublishState()

/** The key is being sent to this server. */
object Publishing : PublishState()

/**
 * Sends the ready key to each selected server at once (one coroutine a server): the server shows
 * [Publishing] until its answer, then [Done] with it, kept in [results] too. An accepted upload
 * records the time in [timestamps] and the key as published to that server.
 */
fun publishSelected(
    ready: Ready?,
    entries: MutableState<List<KeyServer>>,
    selections: MutableMap<String, Boolean>,
    statuses: MutableMap<String, PublishState>,
    scope: CoroutineScope,
    client: KeyServerClient,
    keyring: KeyringManager,
    fingerprint: String,
    timestamps: MutableMap<String, Long>,
    results: MutableMap<String, KeyResult>,
) {
    val armored = ready?.armored ?: return
    for (entry in entries.value.filter { selections[it.id] == true }) {
        statuses[entry.id] = Publishing
        scope.launch {
            // A server without the VKS upload (404) takes the key on the HKP /pks/add.
            val result = runCatching { client.uploadKey(entry, armored) ?: client.addKey(entry, armored) }
                .getOrElse { Failed(it.message ?: it.javaClass.simpleName) }
            if (result is Ok) {
                keyring.recordPublishedTo(fingerprint, entry.id)
                timestamps[entry.id] = System.currentTimeMillis()
            }
            results[entry.id] = result
            statuses[entry.id] = Done(result)
        }
    }
}
