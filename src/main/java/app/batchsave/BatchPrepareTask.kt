/*
 * Wraps a suspend block that builds the batch work from the stored context, uri, callbacks, total
 * size and message byte limit, then hands it to BatchStore.runBatch; nothing runs until invoke is
 * called with a scope.
 */
package app.batchsave

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/** Builds the batch work for the given source and starts it through [BatchStore]. */
internal class BatchPrepareTask(
    private val callback: (Any?) -> Any?,
    private val maxMessageBytes: Long,
    private val context: Context?,
    private val taskCallback: BatchCallback,
    private val uri: Uri,
    private val totalSize: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val work = createBatchWork(
            UriAction(context, uri, 4),
            callback,
            TaskAction(taskCallback, 3),
            TaskSizeAction(taskCallback, totalSize, 1),
            UriAction(context, uri, 5),
            maxMessageBytes = maxMessageBytes
        )
        // context is nullable in the constructor, but it must be set by this point, because the !!
        // throws a NullPointerException otherwise.
        BatchStore.runBatch(context!!, taskCallback, uri, work)
    }
}
