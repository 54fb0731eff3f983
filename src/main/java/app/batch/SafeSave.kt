/*
 * Runs document saves in the application coroutine scope and tracks them by id. Each start method
 * creates a BatchJob, records it in pending and returns it at once. A launched coroutine then
 * writes through openOutput and turns the result into a CallbackIn or a FailureOutcome. finishSave
 * maps that outcome to a BatchState, drops the job from pending, publishes the state and reports
 * it on the main thread. saveToFolderItem is the synchronous per-item path for folder batches. It
 * copies through KeySlot.copyWithProgress and returns either the final name or an error message.
 */
package app.batch

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import app.pgp.ui.PgpWorkerCoroutine
import app.pgp.ui.ReportError
import app.storage.DocumentFolder
import app.util.RegexReplacer
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object SafeSave {

    /**
     * Holds one job per id. Starting a save with an existing id replaces the entry. The
     * two-argument remove in finishSave only drops the map entry if it still holds that same job.
     */
    internal val pending = ConcurrentHashMap<String, BatchJob>()
    /**
     * isInProgress treats a missing id as a count of zero.
     */
    internal val activeCounts = ConcurrentHashMap<String, AtomicInteger>()

    internal fun startSaveBytes(  context: Context,  id: String,
        target: Uri, displayName: String, bytes: ByteArray  ): BatchJob {
        // The application context outlives the caller, so the coroutine does not keep a screen's
        // context alive.
        val appContext = context.applicationContext
        val size = bytes.size.toLong()
        val job = BatchJob(id, displayName, size)
        pending[id] = job
        // The write runs asynchronously, and callers follow the result through the returned job.
        ZaldaViaApp.instance.scope.launch {
            val outcome: PgpWorkerCoroutine = try {
                openOutput(appContext, target).use { it.write(bytes) }
                // Success reports bytes.size, since write either writes the whole array or throws.
                CallbackIn(size)
            } catch (e: Exception) {
                FailureOutcome(e)
            }
            finishSave(appContext, job, target, outcome)
        }
        return job
    }

    internal fun startSaveFile(  context: Context, id: String,
        target: Uri, displayName: String, source: File  ): BatchJob {
        val appContext = context.applicationContext
        val size = source.length()
        val job = BatchJob(id, displayName, size.toLong())
        pending[id] = job
        ZaldaViaApp.instance.scope.launch {
            val outcome: PgpWorkerCoroutine = try {
                // Both streams are closed by use, and the reported size is the count copyTo
                // actually copied, not the length read earlier.
                val copied = source.inputStream().use { input ->
                    openOutput(appContext, target).use { input.copyTo(it) }
                }
                CallbackIn(copied)
            } catch (e: Exception) {
                FailureOutcome(e)
            }
            finishSave(appContext, job, target, outcome)
        }
        return job
    }

    internal fun startSaveStream(  context: Context, id: String,
        target: Uri, displayName: String, sizeBytes: Long,
        cooldownMs: Long, write: (OutputStream) -> Unit
    ): BatchJob {
        val appContext = context.applicationContext
        val job = BatchJob(id, displayName, sizeBytes)
        pending[id] = job
        ZaldaViaApp.instance.scope.launch {
            // The delay sits outside the try, so cancelling the coroutine here skips the write and
            // finishSave.
            delay(cooldownMs)
            val outcome: PgpWorkerCoroutine = try {
                openOutput(appContext, target).use { write(it) }
                // Success reports the caller-declared sizeBytes, not a measured count.
                CallbackIn(sizeBytes)
            } catch (e: Exception) {
                FailureOutcome(e)
            }
            finishSave(appContext, job, target, outcome)
        }
        return job
    }

    internal fun findRunning(id: String): BatchJob? {
        val job = pending[id] ?: return null
        // A job still in pending but no longer Running is treated as absent.
        return if (job.stateView.value is BatchState.Running) job else null
    }

    internal fun isInProgress(id: String): Boolean {
        return (activeCounts[id]?.get() ?: 0) > 0
    }

    internal suspend fun finishSave(  context: Context, job: BatchJob,
        uri: Uri, outcome: PgpWorkerCoroutine  ) {
        var displayName = job.displayName
        val finalState: BatchState
        // Each outcome subtype maps to one final state, and any other subtype throws.
        if (outcome is CallbackIn) {
            finalState = BatchState.Succeeded(outcome.bytes)
        } else if (outcome is CancelledOutcome) {
            finalState = BatchState.Cancelled
        } else if (outcome is FailureOutcome) {
            val safeId = job.id
            Log.e("ZaldaViaSafeSave", "save $safeId failed", outcome.cause)
            // Picks the no-space message when the cause chain looks like a full disk, and the
            // generic one otherwise.
            val messageRes = if (isOutOfSpace(outcome.cause))
                R.string.save_failed_no_space
            else
                R.string.save_failed_generic
            val message = context.getString(messageRes)
            finalState = BatchState.Failed(message)
        } else {
            throw NoWhenBranchMatchedException()
        }

        // The provider may have renamed the document; prefer the name it reports.
        if (finalState is BatchState.Succeeded) {
            // A failed or null query keeps the job's own display name.
            runCatching {
                RegexReplacer.queryDocumentString(context, uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME)
            }.getOrNull()?.let {
                displayName = it
            }
        }

        // The job is dropped before publishing, so anything reacting to the final state gets null
        // from findRunning.
        pending.remove(job.id, job)
        job.publish(finalState)
        withContext(Dispatchers.Main) {
            ReportError(job, finalState, context, displayName)
        }
    }

    /**
     * Walks the cause chain, and a null error returns false. For example, IOException("write
     * failed") caused by an exception with message "write failed: ENOSPC" matches on the second
     * link. ENOSPC must match case exactly, while "No space left" matches in any case.
     */
    internal fun isOutOfSpace(error: Throwable?): Boolean {
        var current: Throwable? = error
        while (current != null) {
            val message = current.message
            if (message != null) {
                if (message.contains("ENOSPC", ignoreCase = false)) return true
                if (message.contains("No space left", ignoreCase = true)) return true
            }
            current = current.cause
        }
        return false
    }

    /**
     * Tries the delete at most twice, swallows every exception and reports nothing back. The
     * second attempt runs only if the first returned false or threw.
     */
    internal fun deleteDocument(context: Context, documentUri: Uri) {
        val resolver = context.contentResolver
        var deleted = false
        try {
            deleted = DocumentsContract.deleteDocument(resolver, documentUri)
        } catch (e: Exception) {
        }

        if (!deleted) {
            runCatching {
                try {
                    DocumentsContract.deleteDocument(resolver, documentUri)
                } catch (e2: Exception) {
                }
            }
        }
    }

    internal fun openOutput(context: Context, uri: Uri): OutputStream {
        // A null stream becomes an IOException, so the callers' catch blocks turn it into a
        // FailureOutcome.
        return context.contentResolver.openOutputStream(uri) ?: throw java.io.IOException("No output stream")
    }

    internal fun saveToFolderItem(  context: Context,
        folder: DocumentFolder, sourceStream: FileInputStream, originalName: String,
        usedNames: HashSet<String>, sanitizeName: (String, HashSet<String>) -> String, job: BatchJob,
        cancelled: ItemCallback  ): OperationResult {
        // sanitizeName gets usedNames so it can avoid names already taken in this batch.
        val requested = sanitizeName.invoke(originalName, usedNames)
        // Filled in by the copy callbacks once the target document exists.
        var createdDocument: DocumentFolder? = null
        var created = false
        var resolvedName: String? = null

        // The target document is created inside the output lambda, so createdDocument stays null
        // until then. The delete lambda therefore does nothing if creation never happened. The
        // last lambda keeps the provider's name, falling back to requested when it has none.
        val result = KeySlot.copyWithProgress(
            { sourceStream },
            {
                val document = folder.createFile(requested)
                createdDocument = document
                created = true
                openOutput(context, document.uri)
            },
            { bytesCopied: Long -> job.reportProgress(bytesCopied) },
            cancelled,
            { createdDocument?.delete() },
            { if (created) resolvedName = createdDocument?.name ?: requested }
        )

        return when (result) {
            is CallbackIn -> {
                val finalName = resolvedName
                var chosenName: String = finalName ?: requested
                // Both names are reserved. If "a.txt" was requested and the provider named it "a
                // (1).txt", later items can reuse neither.
                usedNames.add(requested)
                usedNames.add(chosenName)
                OperationResult(chosenName, null)
            }
            is CancelledOutcome -> {
                // Cancelled and failed items carry a null name and a user-facing reason instead.
                OperationResult(null, context.getString(R.string.save_batch_item_cancelled))
            }
            is FailureOutcome -> {
                Log.e("ZaldaViaSafeSave", "save to folder failed", result.cause)
                val reasonRes = if (isOutOfSpace(result.cause))
                    R.string.save_failed_no_space
                else R.string.batch_save_failed_item
                OperationResult(null, context.getString(reasonRes))
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

}
