package app.share.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons the card screens' top bars take (only what their callers use). */
object ContactsComposables {
    /** The back arrow, mirrored in right-to-left layouts. */
    fun getArrowBackIcon(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
}
