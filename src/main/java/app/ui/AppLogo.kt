package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's logo mark, drawn on the privacy overlay (AppHeader) in the brand tint. */
val AppLogo: ImageVector
    get() = Icons.Filled.Lock
