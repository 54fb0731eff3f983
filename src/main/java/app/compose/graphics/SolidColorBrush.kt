package app.compose.graphics

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** A solid-colour fill for the Java icon code (SolidColor's constructor is Kotlin-only); [color] is a packed Color. */
class SolidColorBrush(color: Long) {
    val brush: Brush = SolidColor(Color(color.toULong()))
}

/** Packed colour values the icon code fills with. */
object Colors {
    @JvmField
    val Black: Long = Color.Black.value.toLong()
}
