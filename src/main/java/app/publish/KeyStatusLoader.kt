/*
 * Loads a key's stored record and publication state into shared Compose state and maps that the
 * publish screen reads. load runs its steps in a fixed order. The entity, the selected servers and
 * the published map are stored first, because later steps iterate the list written to userIdsFlow
 * and use the published map for default selection. Each holder is then looked up in turn, and the
 * result is stored in pendingUploads.
 */
package app.publish

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import app.keyserver.KeyHolder
import app.keyserver.KeyServerRegistry
import app.keyring3.KeyRepository
import app.keyserver.KeyServerClient
import app.camera.UiHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import com.zaldavia.android.data.PGPKeyEntity

class KeyStatusLoader(
    private val keyRepository: KeyRepository,
    private val fingerprint: String,
    private val settings: KeyServerRegistry,
    private val serverStatus: MutableMap<String, UploadStatus?>,
    private val keyEntityFlow: MutableState<PGPKeyEntity?>,
    private val userIdsFlow: MutableState<List<KeyHolder>>,
    private val keyServerUploadedFlow: MutableState<Boolean>,
    private val userIdSelected: MutableMap<String, Boolean>,
    private val userIdStates: MutableMap<String, UploadStatus>,
    private val progressFlow: MutableState<String?>,
    private val errorFlow: MutableState<String?>,
    private val pendingUploads: MutableMap<String, UploadStatus>,
    private val uploadRepository: KeyServerClient,
) {
    @SuppressLint("SuspiciousIndentation")
    suspend fun load() {
        // 1. Load key entity
        val entity = keyRepository.keyDao.getByFingerprint(fingerprint)
        // The entity may be null when no row matches the fingerprint; step 3 reads it with a safe
        // call, so a missing row counts as not uploaded.
        keyEntityFlow.value = entity

        // 2. Load enabled key servers
        val keyServers = settings.keyServers.first()
        val activeServers = keyServers.filter { it.selected }
        userIdsFlow.value = activeServers

        // 3. Copy upload status for key servers (initial)
        val published = UiHelpers.getPublishedToMap(fingerprint)
        serverStatus.putAll(published)
        val alreadyUploaded = published.isNotEmpty() || entity?.keyServerUploaded == true
        keyServerUploadedFlow.value = alreadyUploaded

        // 4. Prepare upload status for each user ID
        for (holder in userIdsFlow.value) {
            val id = holder.id
            // A holder defaults to selected when nothing is published yet, and otherwise only if
            // it appears in the published map. For example, published {a} with holders a and b
            // gives a=true and b=false. putIfAbsent keeps choices already in the map across
            // repeated loads.
            userIdSelected.putIfAbsent(
                id, published.isEmpty() || published.containsKey(id)
            )
            userIdStates.putIfAbsent(id, UploadStatus.Idle)
        }
        // 5. Load key details on the IO dispatcher
            withContext(Dispatchers.IO) {
                loadKeyDetails(
                    keyRepository, fingerprint, entity,
                    progressFlow, errorFlow
                )
            }
        // 6. Query each key server for the key on the IO dispatcher
        for (holder in userIdsFlow.value) {
            val id = holder.id
            // Lookups run one after another, so a slow server delays the ones after it.
            val result = withContext(Dispatchers.IO) {
                uploadRepository.lookupKey(holder, fingerprint)
            }
            pendingUploads[id] = result
        }
    }
}
