package app.pgp.ui

import app.bridge.ActionLambda
import app.pgp.FileRequest
import com.zaldavia.android.ZaldaViaApp
import java.io.File

internal class ResultCallback private constructor(
    private val kind: Int,
    private val owner: CryptoViewModel,
    private val index: Int,
    private val target: Any,
    private val app: Any?,
) : Function1<Any?, Any> {

    /** Passes each batch state, together with [fileUri] and [request], to the owner's batch item update. */
    constructor(owner: CryptoViewModel, index: Int, fileUri: File, request: FileRequest) :
        this(1, owner, index, fileUri, request)

    /** Wraps a result list and hands it to [fileUri] while [index] is the owner's current batch generation. */
    constructor(index: Int, owner: CryptoViewModel, fileUri: (Any?) -> Any?, app: ZaldaViaApp) :
        this(0, owner, index, fileUri, app)

    override fun invoke(p1: Any?): Any {
        // The kind is fixed by the constructor used: 0 for result lists, 1 for batch states.
        return when (kind) {
            0 -> {
                // Only forward the result if this callback still belongs to the current batch generation.
                val list = p1 as List<*>
                // p1 must be a List; anything else throws ClassCastException before the generation
                // check.
                val gen = owner.batchGeneration
                if (index == gen) {
                    @Suppress("UNCHECKED_CAST")
                    val callback = target as (Any?) -> Any?
                    val wrapped = ActionLambda(list, 2, app)
                    callback(wrapped)
                }
                // Unit is returned whether the result was forwarded or dropped.
                Unit
            }
            else -> {
                // Here target is the File and app is the FileRequest; whatever updateBatchItem
                // returns is passed back.
                val resultUri = p1 as FileBatchState
                val streamResult = ActionLambda(target, 6, app)
                owner.updateBatchItem(resultUri, index, streamResult)
            }
        }
    }
}
