/*
 * Saves a batch of files into a folder resolved from a URI, and reports progress and each item's
 * result on the main thread. All input streams are opened first so their sizes can be totalled.
 * The names already in the folder are gathered into one set, which every save shares. Items are
 * then saved in order through SafeSave.saveToFolderItem. On both the failure path and the normal
 * path, the job leaves SafeSave.pending and gets its final state before the callback runs.
 */
package app.batch

import android.content.Context
import android.net.Uri
import app.adapter.KeyActionCoroutine2
import app.keyring.CallbackDispatcher
import app.pgp.ui.ComposableAction
import app.pgp.ui.PgpWorkerCoroutine
import app.pgp.ui.ResultCallback
import app.report.ItemResultCoroutine
import com.zaldavia.android.R
import i5.a_2
import java.io.FileInputStream
import java.util.HashSet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun batchSaveJob(
    context: Context,
    uri: Uri,
    job: DownloadSession,
    items: ArrayList<BatchItem>,
    feed: CallbackDispatcher,
    repository: ResultCallback,
    resolver: ComposableAction,
) {
    // Any exception while resolving the folder is treated the same as a missing folder.
    val folder = try { a_2.d(context, uri) } catch (_: Exception) { null }
    if (folder == null || !folder.g()) {
        val failMsg = context.getString(R.string.batch_save_folder_unusable)
        SafeSave.pending.remove(job.id, job)
        job.update(Failure(failMsg))
        withContext(Dispatchers.Main, PgpWorkerCoroutine(repository, job, context, failMsg, null, 15))
        return
    }
    val streams = items.map { item -> try { FileInputStream(item.file) } catch (_: Exception) { null } }
    // A stream that failed to open, or whose size can't be read, counts as 0 bytes; sizes 100,
    // failed, 50 give a total of 150.
    val sizes = streams.map { stream -> stream?.let { runCatching { it.channel.size() }.getOrDefault(0L) } ?: 0L }
    val totalBytes = sizes.sum()
    job.update(ProgressSource(0L, totalBytes))
    // Names already present in the target folder.
    val taken = HashSet<String>()
    try {
        // Listing errors are swallowed, which may leave the set partial or empty.
        folder.i().forEach { doc -> doc.e()?.let(taken::add) }
    } catch (_: Exception) {
    }
    val results = ArrayList<OperationResult>(items.size)
    val done = Ref.LongRef()
    try {
        for ((index, item) in items.withIndex()) {
            val stream = streams[index]
            val result = when {
                // After cancellation, the remaining items still get a result and a callback, so
                // results stays aligned with the items by index.
                job.cancelled.get() -> OperationResult(null, context.getString(R.string.save_batch_item_cancelled))
                stream == null -> OperationResult(null, context.getString(R.string.batch_save_failed_item))
                else -> SafeSave.saveToFolderItem(context, folder, stream, item.name, taken, feed, job, AutoSaveCoroutine(job, done, totalBytes))
            }
            results += result
            // This advances by the item's full size whatever the outcome, so failed and skipped
            // items also count toward the finished total.
            done.element += sizes[index]
            withContext(Dispatchers.Main, ItemResultCoroutine(resolver, index, result, null))
        }
    } finally {
        // The streams are closed here even if a save throws.
        streams.forEach { s -> s?.let { runCatching { it.close() } } }
    }
    val savedCount = results.count { it.target != null }
    SafeSave.pending.remove(job.id, job)
    job.update(if (job.cancelled.get()) showThemeDialog else Finished(done.element))
    withContext(Dispatchers.Main, KeyActionCoroutine2(repository, results, job, context, savedCount, items, null))
}
