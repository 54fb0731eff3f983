package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SensorsOff
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon of NFC being off or missing (the card screens' no-reader view). */
val NfcOffIcon: ImageVector get() = Icons.Filled.SensorsOff
