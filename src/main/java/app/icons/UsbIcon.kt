package app.icons

import androidx.compose.ui.graphics.vector.ImageVector

/** The USB reader icon of the card screens. */
val UsbIcon: ImageVector get() = app.card.ui.UsbIcon
