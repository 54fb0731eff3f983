package app.pgp.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zaldavia.android.MainActivity
import java.io.File

/**
 * Asks [activity] to create a document with the given name and hands the outcome to
 * a [UriResultHandler] that writes [file] through the given writer.
 */
internal class ExportFileCallback(
    val activity: MainActivity?,
    val context: Context,
    val file: File,
    val mimeType: String,
    val pendingState: MutableState<Any?>,
    val resultState: MutableState<Any?>,
) : (String, Long, (Any?) -> Unit) -> Unit {
    override fun invoke(name: String, size: Long, write: (Any?) -> Unit) {
        // When activity is null nothing happens, and write is never called.
        activity?.launchCreateDocument(name, UriResultHandler(context, name, file, mimeType, size, write, pendingState, resultState))
    }
}
