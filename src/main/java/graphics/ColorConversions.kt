package graphics

import androidx.compose.ui.graphics.Color

/** Colour packing for Java callers (Compose's Color is a Kotlin value class): ARGB literal -> packed Color value. */
object ColorConversions {
    @JvmStatic
    fun fromArgb(argb: Long): Long = Color(argb).value.toLong()

    @JvmStatic
    fun describe(packed: Long): String = Color(packed.toULong()).toString()
}
