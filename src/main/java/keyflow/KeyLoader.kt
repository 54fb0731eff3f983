/*
 * Loads the key with the given fingerprint and the publish-enabled key servers into UI state, then
 * seeds per-server flags from where the key is already published. After that it calls
 * MutationRequest and then SuspendTask once per listed server, each on the IO dispatcher. Each
 * task result is stored in results under its server id.
 */
package keyflow

import app.compose.runtime.c1_2
import com.zaldavia.android.data.PGPKeyEntity
import keys.KeyRepository
import app.keyserver.KeyServer
import app.keyserver.KeyServerClient
import app.keyserver.KeyServerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.pairing.nav.SuspendTask
import pairing.getPublishedTo
import share.MutationRequest

internal suspend fun KeyLoader(repository: KeyRepository, keyId: String, serverRepository: KeyServerRepository, progressMap: MutableMap<String, Any?>, keyEntityState: c1_2<PGPKeyEntity?>, itemsState: c1_2<List<KeyServer>>, uploadedState: c1_2<Boolean?>, enabledMap: MutableMap<String, Boolean>, servers: MutableMap<String, Any?>, sendingState: c1_2<Any?>, responseState: c1_2<Any?>, results: MutableMap<String, Any?>, source: KeyServerClient) {
    val key = repository.keyDao.getByFingerprint(keyId)
    keyEntityState.value = key
    val allServers = serverRepository.serversFlow.first()
    itemsState.value = allServers.filter { it.publishEnabled }
    val publishedTo = getPublishedTo(keyId)
    progressMap.putAll(publishedTo)
    // Uploaded is true when any publication is recorded, or when the key exists and is flagged as
    // uploaded; a missing key with no publications gives false.
    uploadedState.value = publishedTo.isNotEmpty() || key != null && key.keyServerUploaded
    for (server in itemsState.value) {
        val serverId = server.id
        // putIfAbsent keeps choices already in the map. With no recorded publications every server
        // starts enabled; otherwise only servers already published to do, so publishedTo = {a}
        // with servers a and b gives a=true and b=false.
        enabledMap.putIfAbsent(serverId, publishedTo.isEmpty() || publishedTo.containsKey(serverId))
        servers.putIfAbsent(serverId, Idle)
    }
    withContext(Dispatchers.IO) { MutationRequest(repository, keyId, key, sendingState, responseState) }
    // The tasks run one after another, because each withContext call suspends until its task
    // returns.
    for (server in itemsState.value) {
        val serverId = server.id
        val task = withContext(Dispatchers.IO) { SuspendTask(source, server, keyId) }
        results[serverId] = task
    }
}
