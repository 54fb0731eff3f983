package app.pgp.ui

import android.net.Uri

/** A file picked for verification: its name, uri and size, when known. */
internal data class PickedVerifyFile(
    val name: String,
    val uri: Uri,
    val size: Long?,
)
