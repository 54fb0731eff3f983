package app.save

/** Where a save of one result stands (the share target's save note and progress panel read it). */
sealed class SaveState

/** The document picker is open or the bytes are being written. */
object SaveInProgress : SaveState()

/** The result was written to the picked document. */
object SaveSucceeded : SaveState()

/** Writing failed. */
class SaveFailed(val error: Throwable?) : SaveState()

/** The user left the picker without choosing a document. */
object SaveCancelled : SaveState()

/**
 * One save under the launcher [key]: [bytes] go to a document named after [fileName]. A config
 * without bytes is idle (nothing to save).
 */
class SaveConfig(val key: String, val fileName: String? = null, val bytes: ByteArray? = null)

object SaveConfigs {
    /** The idle config of the launcher [key]. */
    fun forKey(key: String): SaveConfig = SaveConfig(key)
}
