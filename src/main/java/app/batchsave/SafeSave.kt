/*
 * Starts and finishes document saves that run on the application scope. Each save entry point
 * builds a SaveTask, registers it in pendingSaves under its key and launches a job. runSave turns
 * the job's Written, Cancelled or Failed outcome into a final state, removes the entry and hands
 * the result to the main thread. saveToFolder handles one item of a folder batch through
 * SafeCopy.copy and reports either its name or a failure message. Both runSave and saveToFolder
 * use isNoSpace to pick the out-of-space text.
 */
package app.batchsave

import app.compose.runtime.x1_2
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import app.AppGraph
import callbacks.SaveLambdas
import com.zaldavia.android.R
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.s_2
import kotlin.jvm.internal.w_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import shared.SaveResultEffect

object SafeSave {
    /**
     * Maps a save key to its latest task; a new save for the same key replaces the earlier entry.
     */
    val pendingSaves = ConcurrentHashMap<String, SaveTask>()
    /**
     * Per-key counters of saves in progress; isSaving reads them, and a missing key counts as
     * zero.
     */
    val runningSaves = ConcurrentHashMap<String, AtomicInteger>()

    /**
     * Returns the registered task only while its state is still SaveInProgress, so callers never
     * get a finished or unknown save.
     */
    fun getPendingSave(key: String): SaveTask? {
        val save = pendingSaves[key]
        return if (save?.state?.value is SaveInProgress) {
            save
        } else {
            null
        }
    }

    fun isSaving(key: String): Boolean {
        return (runningSaves[key]?.get() ?: 0) > 0
    }

    fun saveStream(
        context: Context,
        key: String,
        target: Uri,
        displayName: String,
        totalBytes: Long,
        lastModifiedMillis: Long,
        write: (OutputStream) -> Unit,
    ): SaveTask {
        val appContext = context.applicationContext
        val action = SaveTask(key, displayName, totalBytes)
        // Registered before the job is launched, so the job's removal in runSave can never run
        // ahead of this insertion.
        pendingSaves[key] = action
        AppGraph.get().appScope.launch(
            block = SaveStreamJob(write, lastModifiedMillis, appContext, action, target, totalBytes, null),
        )
        return action
    }

    fun saveFile(
        context: Context,
        key: String,
        target: Uri,
        displayName: String,
        source: File,
    ): SaveTask {
        val appContext = context.applicationContext
        // The size is passed as zero here, unlike the stream and byte variants, which pass the
        // known length.
        val action = SaveTask(key, displayName, 0L)
        pendingSaves[key] = action
        AppGraph.get().appScope.launch(
            block = x1_2(appContext, action, target, source, null, 5, false),
        )
        return action
    }

    fun saveBytes(
        context: Context,
        key: String,
        target: Uri,
        displayName: String,
        bytes: ByteArray,
    ): SaveTask {
        val appContext = context.applicationContext
        val action = SaveTask(key, displayName, bytes.size.toLong())
        pendingSaves[key] = action
        AppGraph.get().appScope.launch(
            block = SaveBytesJob(
                appContext, action, target, bytes,
                bytes.size.toLong(), null,
            ),
        )
        return action
    }

    suspend fun runSave(
        context: Context,
        save: SaveTask,
        target: Uri,
        outcome: SaveOutcome,
    ) {
        var displayName = save.displayName
        val key = save.key
        // Example: Failed wrapping an IOException whose message contains ENOSPC becomes SaveError
        // with the no-space text; any other failure gets the generic text.
        val finalState = when (outcome) {
            is Written -> {
                SaveDone(outcome.bytes)
            }
            is Cancelled -> {
                SaveCancelled
            }
            is Failed -> {
                Log.e("ZaldaViaSafeSave", "save $key failed", outcome.cause)
                val message = if (isNoSpace(outcome.cause)) {
                    context.getString(R.string.save_failed_no_space)
                } else {
                    context.getString(R.string.save_failed_generic)
                }
                SaveError(message)
            }
        }
        if (finalState is SaveDone) {
            // Prefer the name the provider actually gave the document
            val queried = runCatching {
                c0.d_2.d0(context, target, "_display_name")
            }.getOrNull() as String?
            if (queried != null) {
                displayName = queried
            }
        }
        // The two-argument remove deletes the entry only if it is still this task, so a newer save
        // under the same key stays registered.
        pendingSaves.remove(key, save)
        // Completion happens off the main thread, before switching to Main for the result effect.
        save.complete(finalState)
        withContext(
            Dispatchers.Main,
            SaveResultEffect(
                save, finalState, context, displayName,
                null, 1,
            ),
        )
    }

    fun openStream(context: Context, target: Uri): OutputStream {
        // A null stream from the resolver becomes an IOException, so callers handle it as a normal
        // failure.
        return context.contentResolver.openOutputStream(target)
            ?: throw IOException("No output stream")
    }

    fun deleteQuietly(context: Context, destUri: Uri) {
        // Any exception from the first delete counts as not deleted and triggers the retry.
        val deleted = try {
            DocumentsContract.deleteDocument(context.contentResolver, destUri)
        } catch (_: Exception) {
            false
        }
        // Retry once when the first attempt did not delete the document
        if (!deleted) {
            runCatching {
                try {
                    DocumentsContract.deleteDocument(context.contentResolver, destUri)
                } catch (_: Exception) {
                }
            }
        }
    }

    fun isNoSpace(throwable: Throwable?): Boolean {
        // Walks the cause chain, so a no-space error wrapped in other exceptions is still found; a
        // null throwable returns false.
        var current: Throwable? = throwable
        while (current != null) {
            val message = current.message
            if (message != null &&
                (message.contains("ENOSPC") ||
                    message.contains("No space left", ignoreCase = true))
            ) {
                return true
            }
            current = current.cause
        }
        return false
    }

    fun saveToFolder(
        context: Context,
        dir: i5.a_2,
        cleartextFile: FileInputStream,
        fileName: String,
        usedNames: HashSet<String>,
        uniqueName: (String, Set<String>) -> String,
        onProgress: SaveTask,
        trackWrittenBytes: WrittenBytesTracker,
    ): FolderSaveResult {
        // The name is chosen against the names already used in this batch.
        val targetName = uniqueName.invoke(fileName, usedNames)
        val createdDocument = w_2(0)
        val outputState = s_2()
        val actualName = w_2(0)
        val result = SafeCopy.copy(
            SaveLambdas(11, cleartextFile),
            FolderOutputOpener(dir, targetName, context, outputState, createdDocument, 0),
            ProgressForwarder(onProgress, 0),
            trackWrittenBytes,
            SaveLambdas(1, createdDocument),
            NameRecorder(createdDocument, outputState, targetName, actualName),
        )
        return when (result) {
            is Written -> {
                val name = actualName.a as String? ?: targetName
                // Both the requested name and the provider's final name are recorded, so later
                // items in the batch avoid either one.
                usedNames.add(targetName)
                usedNames.add(name)
                FolderSaveResult(
                    outputName = name,
                    failureMessage = null,
                )
            }
            is Cancelled -> {
                FolderSaveResult(
                    outputName = null,
                    failureMessage = context.getString(R.string.save_batch_item_cancelled),
                )
            }
            is Failed -> {
                Log.e("ZaldaViaSafeSave", "save to folder failed", result.cause)
                val message = if (isNoSpace(result.cause)) {
                    context.getString(R.string.save_failed_no_space)
                } else {
                    context.getString(R.string.batch_save_failed_item)
                }
                FolderSaveResult(outputName = null, failureMessage = message)
            }
        }
    }
}
