package app.shareinput

import android.net.Uri

/** The shared input as the share-target screen shows it: text, a file, or nothing. */
sealed class SharedInput {
    data class Text(val text: String) : SharedInput()

    /**
     * A shared file: its name, its text when it is armored, whether it is an app backup or an
     * OpenPGP message, and its bytes (when small enough to hold) or URI.
     */
    class File(
        val name: String?,
        val text: String?,
        val isBackup: Boolean,
        val isEncrypted: Boolean,
        val bytes: ByteArray?,
        val uri: Uri?,
    ) : SharedInput()

    object None : SharedInput()
}
