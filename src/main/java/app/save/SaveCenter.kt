package app.save

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import com.zaldavia.android.R
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves of files into a folder the user picked (a document tree), by key. */
object SaveCenter {
    val jobs = ConcurrentHashMap<String, SaveProgress>()

    /**
     * Copies each item into the folder [treeUri] under its name, calling [onItemSaved] with its
     * position after each, then [onFinished] with null or the message of the last failure.
     */
    suspend fun saveToTree(
        context: Context,
        treeUri: Uri,
        progress: SaveProgress,
        items: List<SaveItem>,
        onStarted: () -> Unit,
        onFinished: (String?) -> Unit,
        onItemSaved: (Int) -> Unit,
    ) {
        onStarted()
        var error: String? = null
        withContext(Dispatchers.IO) {
            val resolver = context.contentResolver
            val folder = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri))
            for ((position, item) in items.withIndex()) {
                if (progress.cancelled) {
                    error = context.getString(R.string.save_batch_item_cancelled)
                    break
                }
                try {
                    val document = DocumentsContract.createDocument(resolver, folder, "application/octet-stream", item.name)
                        ?: throw IOException("cannot create ${item.name}")
                    val out = resolver.openOutputStream(document) ?: throw IOException("cannot write ${item.name}")
                    out.use { stream -> item.file.inputStream().use { it.copyTo(stream) } }
                    progress.bytes.value += item.file.length()
                    onItemSaved(position)
                } catch (e: Exception) {
                    error = context.getString(R.string.batch_save_failed_item)
                }
            }
        }
        jobs.remove(progress.key, progress)
        onFinished(error)
    }
}
