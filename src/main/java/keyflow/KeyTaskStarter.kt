/*
 * Starts one upload coroutine per enabled key server when invoked. Each server is marked
 * InProgress first, and ExtractMetadataTask then receives the armored key together with the shared
 * maps.
 */
package keyflow

import app.compose.runtime.c1_2
import keys.KeyRepository
import app.keys3.Ready
import app.keyserver.KeyServer
import app.keyserver.KeyServerClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class KeyTaskStarter(
    private val request: Ready?,
    private val itemsState: c1_2<List<KeyServer>>,
    private val enabledMap: MutableMap<String, Boolean>,
    private val progressMap: MutableMap<String, Any?>,
    private val scope: CoroutineScope,
    private val source: KeyServerClient,
    private val repository: KeyRepository,
    private val fingerprint: String,
    private val responseState: MutableMap<String, Any?>,
    private val sendingState: MutableMap<String, Any?>,
) : () -> Unit {
    override fun invoke() {
        // Does nothing when there is no request or the request has no armored text.
        val data = request?.armored ?: return
        // Only servers mapped to exactly true are used; ids missing from enabledMap are skipped.
        val enabled = itemsState.value.filter { enabledMap[it.id] == true }
        for (server in enabled) {
            val serverId = server.id
            // The flag is set before launch, so the progress state changes at once, even before
            // the coroutine is scheduled.
            progressMap[serverId] = InProgress
            scope.launch {
                ExtractMetadataTask(source, server, data, progressMap, repository, fingerprint, responseState, sendingState)
            }
        }
    }
}
