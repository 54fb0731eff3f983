package app.pairing2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the backup screen's buttons (app/restore2/RestoreButtons). */
object AppComposables {
    /** The restore step's "Run": the backup comes back in. */
    val downloadIcon: ImageVector get() = Icons.Filled.Download
}
