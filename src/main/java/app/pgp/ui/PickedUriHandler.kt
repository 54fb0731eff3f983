/*
 * Handles two kinds of callback, chosen by which constructor built it. Id 0 takes picked document
 * URIs, and id 1 takes a byte array of key data. Two or more URIs become PickedFile entries
 * processed as a batch in the view model's scope. A single URI is either passed to a task on the
 * given scope or stored in the UI state as the source file. Key bytes may be added to the shared
 * list and counted through the shared IntRef. Each constructor sets only the fields its branch
 * reads, leaving the rest null.
 */
package app.pgp.ui

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import packets.PgpContext
import packets.PgpPackets
import tasks.ViewModelTask
import util.FileQueries

class PickedUriHandler : (Any?) -> Any? {
    constructor(owner: CryptoViewModel, context: Context, multiple: Boolean, scope: wb.e_2) {
        id = 0
        this.owner = owner
        this.context = context
        this.multiple = multiple
        this.scope = scope
    }
    constructor(multiple: Boolean, keys: ArrayList<Any?>, packet: PgpContext, counter: Ref.IntRef) {
        id = 1
        this.multiple = multiple
        this.keys = keys
        this.packet = packet
        this.counter = counter
    }
    private var counter: Ref.IntRef? = null
    private var packet: PgpContext? = null
    private var context: Context? = null
    private var keys: ArrayList<Any?>? = null
    private var scope: wb.e_2? = null
    private var id: Int
    private var multiple: Boolean
    private var owner: CryptoViewModel? = null

    /**
     * The forced non-null reads assume the id matches the constructor used, since fields of the
     * other branch stay null.
     */
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                val owner = owner!!
                val uiState = owner.uiState
                val context = context!!
                val scope = scope!!
                val uris = p1 as List<Uri>
                // Two or more URIs go to batch processing; an empty list does nothing.
                if (uris.size >= 2) {
                    val files = uris.map { uri ->
                        val (queriedName, size) = try {
                            FileQueries.queryNameAndSize(context, uri)
                        } catch (ex: Exception) {
                            Pair(null, null)
                        }
                        // Name falls back from the queried name to the last path segment and then
                        // to the literal "file", e.g. a URI ending in docs/a.txt with no queried
                        // name gives a.txt.
                        val name = queriedName ?: uri.lastPathSegment?.substringAfterLast('/') ?: "file"
                        PickedFile(name, uri, size)
                    }
                    if (files.isNotEmpty()) {
                        owner.clearOutput()
                        val operationMode = owner.operationMode
                        val previous = uiState.value
                        // The previous state is captured before processing is flagged and old
                        // results are cleared, and it is passed to the batch coroutine.
                        uiState.value = previous.copy(inlineMessage = null, fileResult = null, isProcessing = true,
                                batchResults = emptyList())
                        owner.viewModelScope.launch(block = ProcessFilesCoroutine(operationMode, owner, previous,
                                files, null))
                    }
                } else {
                    val uri = uris.firstOrNull()
                    if (uri != null) {
                        val queriedName = FileQueries.queryNameAndSize(context, uri).first
                        val segmentName = uri.lastPathSegment?.substringAfterLast('/')
                        // When the multiple flag is set, a single URI is still handed to a task
                        // with both candidate names instead of being stored directly.
                        if (multiple) {
                            scope.launch(block = ViewModelTask(owner, queriedName, segmentName, uri, null, 4))
                        } else {
                            val availableName = queriedName ?: segmentName ?: "file"
                            owner.clearOutput()
                            uiState.value = uiState.value.copy(inlineMessage = null, availableName = availableName,
                                    sourceFileUri = uri, fileResult = null, batchResults = emptyList())
                        }
                    }
                }
                return Unit
            }
            else -> {
                val bytes = p1 as ByteArray
                var accepted = true
                // Key data is only added when the multiple flag is set and the packet type read is
                // not 32; otherwise the bytes count as accepted without being added.
                if (multiple && PgpPackets.readType(bytes) != 32) {
                    accepted = PgpPackets.addKey(packet!!, bytes, keys!!, t1.d_2.z(31), false)
                    if (accepted) {
                        // The shared counter rises only for keys that were actually added.
                        counter!!.element++
                    }
                }
                return accepted
            }
        }
    }
}
