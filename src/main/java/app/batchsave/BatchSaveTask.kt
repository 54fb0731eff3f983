/*
 * Copies each batch item's file into a document-tree folder, reporting byte progress through the
 * batch callback and each item's outcome on the main thread. The steps run in a fixed order:
 * resolve the folder, open every source stream, sum their sizes into the progress total, gather
 * the existing names, then save the items one by one. The cancel flag is read before each item.
 * Items after a cancel are recorded as cancelled and the loop keeps going.
 */
package app.batchsave

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.decrypt2.DispatchingCallback
import app.decrypt2.ResultCallback
import app.share.SaveOptions
import com.zaldavia.android.R
import java.io.FileInputStream
import java.util.ArrayList
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves every item of a batch into the chosen folder and reports progress and results. */
internal class BatchSaveTask(
    private val context: Context,
    private val uri: Uri,
    private val taskCallback: BatchCallback,
    private val items: ArrayList<BatchItem>,
    private val options: SaveOptions,
    private val resultCallback: DispatchingCallback,
    private val itemCallback: ResultCallback
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val job = taskCallback.batchKey
        val observer = taskCallback.currentCallback

        val folder = try {
            DocumentFile.d(context, uri)
        } catch (ignored: Exception) {
            null
        }

        // If the folder cannot be resolved or its g() check fails, the batch ends before any
        // stream is opened, so there is nothing to close.
        if (folder == null || folder.g().not()) {
            val message = context.getString(R.string.batch_save_folder_unusable)
            BatchStore.activeBatches.remove(job, taskCallback)
            taskCallback.update(FailedResult(message))
            withContext(Dispatchers.Main) {
                resultCallback.onBatchFailed(taskCallback, context, message)
            }
            return
        }

        // Streams are opened in item order, so handles[index] matches items[index]. A file that
        // cannot be opened leaves a null slot and does not stop the batch.
        val handles = ArrayList<FileInputStream?>(items.size)
        for (item in items) {
            val stream = try {
                FileInputStream(item.file)
            } catch (ignored: Exception) {
                null
            }
            handles.add(stream)
        }

        val sizeList = ArrayList<Long>(handles.size)
        var total = 0L
        for (stream in handles) {
            // Sizes come from the open channel, and a missing or unreadable stream counts as 0.
            // For example, sizes 100, unopened and 50 give a total of 150.
            val size = if (stream != null) {
                try {
                    stream.channel.size()
                } catch (e: Throwable) {
                    0L
                }
            } else {
                0L
            }
            sizeList.add(size)
            total += size
        }
        taskCallback.update(RunningProgress(0L, total))

        // Names already present in the folder, so new files do not collide with them
        val names = HashSet<String>()
        try {
            folder.listFiles().mapNotNullTo(names) { it.e() }
        } catch (ignored: Exception) {}

        val collected = ArrayList<ItemResult>(items.size)
        var written = 0L

        try {
            for ((index, current) in items.withIndex()) {
                val stream = handles[index]
                val result = when {
                    observer.get() -> ItemResult(
                        null,
                        context.getString(R.string.save_batch_item_cancelled)
                    )
                    // The progress lambda adds the bytes copied so far of the current item to the
                    // bytes already counted. For example, written 150 plus copied 20 reports 170
                    // of the total.
                    stream != null -> BatchStore.saveItem(
                        context,
                        folder,
                        stream,
                        current.name,
                        names,
                        options,
                        taskCallback
                    ) { copied -> taskCallback.update(RunningProgress(written + copied, total)) }
                    else -> ItemResult(
                        null,
                        context.getString(R.string.batch_save_failed_item)
                    )
                }
                collected.add(result)
                // written advances by the measured size, not by the bytes actually copied, so a
                // failed or cancelled item still moves the progress forward.
                written += sizeList[index]

                withContext(Dispatchers.Main) {
                    itemCallback.onItemSaved(index, result)
                }
            }
        } finally {
            // This finally block closes every opened stream even if a save or a main-thread
            // callback throws. Close errors are swallowed so the remaining streams still close.
            for (stream in handles) {
                if (stream != null) {
                    runCatching { stream.close() }
                }
            }
        }

        var savedCount = 0
        for (index in collected.indices) {
            if (collected[index].output != null) {
                savedCount++
            }
        }

        BatchStore.activeBatches.remove(job, taskCallback)

        // A cancelled batch reports ExchangeSection in place of the written byte count.
        val progress = if (observer.get()) ExchangeSection else DoneWritten(written)
        this@BatchSaveTask.taskCallback.update(progress)

        withContext(Dispatchers.Main) {
            resultCallback.onBatchFinished(collected, this@BatchSaveTask.taskCallback, context, savedCount, items)
        }
    }
}
