/*
 * Uploads a ready key's armored public key when the task is invoked as a plain function, launching
 * one coroutine per selected holder.
 */
package app.publish

import androidx.compose.runtime.MutableState
import app.keyring3.KeyRepository
import app.keyring3.Ready
import app.keyserver.KeyHolder
import app.keyserver.KeyServerClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class KeyUploadTask(
    private val keyEntry: Ready?,
    private val userIdsFlow: MutableState<List<KeyHolder>>,
    private val selectedUserIds:  MutableMap<String, Boolean>,
    private val uploadStates: MutableMap<String, UploadStatus?>,
    private val scope: CoroutineScope,
    private val uploadRepository: KeyServerClient,
    private val keyRepository: KeyRepository,
    private val fingerprint: String,
    private val progressMap: MutableMap<String, String?>,
    private val errorMap: MutableMap<String, String?>
) : () -> Unit
 {
    override fun invoke() {
        // Without a ready entry there is nothing to send, so the call returns before changing any
        // state.
        val armoredPublicKey = keyEntry?.armored ?: return
        // Only ids mapped to true are uploaded; ids missing from the map count as unselected.
        val uploadList = userIdsFlow.value.filter { selectedUserIds[it.id] == true }

        for (holder in uploadList) {
            val id = holder.id
            // The status is set before launch, so it shows in progress at once; uploadKey receives
            // this same map.
            uploadStates[id] = UploadStatus.InProgress
            scope.launch {
                    uploadKey( uploadRepository, holder, armoredPublicKey,
                        uploadStates, keyRepository,
                        fingerprint, progressMap, errorMap)
                }
            }
        }
    }
