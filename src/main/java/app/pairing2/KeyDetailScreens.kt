package app.pairing2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons the card screens take (only what their callers use). */
object KeyDetailScreens {
    /** The warning sign (e.g. the keygen screen's no-backup notice). */
    fun getWarningIcon(): ImageVector = Icons.Filled.Warning

    /** Copy (the backup code step's "Copy code"). */
    val contentCopyIcon: ImageVector get() = Icons.Filled.ContentCopy
}
