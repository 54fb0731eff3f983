/*
 * Hands a save request to the activity's saveDocument, pairing name, size and writer with the
 * stored context, cache directory, prefix and both states in an EncryptExportAction; a null
 * activity makes it do nothing.
 */
package app.decrypt2

import android.content.Context
import com.zaldavia.android.MainActivity
import java.io.File
import java.io.OutputStream

class SaveFileAction(
  val activity: MainActivity?,
  val context: Context,
  val cacheDir: File,
  val prefix: String,
  val savedState: a2.c1_2<*>,
  val restoredState: a2.c1_2<*>
) : (String, Long, (OutputStream) -> Unit) -> Unit {

  override fun invoke(name: String, size: Long, write: (OutputStream) -> Unit) {
    val activity = this.activity
    activity?.saveDocument(name, EncryptExportAction(context, name, cacheDir, prefix, size, write, savedState, restoredState))
  }
}
