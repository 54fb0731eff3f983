package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the backup screen's buttons (app/restore2/RestoreButtons). */
object ButtonIcon {
    /** The backup code step's "Continue". */
    val continueIcon: ImageVector get() = Icons.AutoMirrored.Filled.ArrowForward
}
