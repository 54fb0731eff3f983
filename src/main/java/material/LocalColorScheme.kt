package material

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Colour-scheme builders for Java callers (ColorScheme's constructor and lightColorScheme take
 * Kotlin value classes): the R8-outlined calls of theme/ThemeColors.java.
 */
object LocalColorScheme {
    private fun c(v: Long) = Color(v.toULong())

    /** ColorScheme's constructor, all 36 roles in its order, packed colours. */
    @JvmStatic
    fun scheme(vararg roles: Long): ColorScheme {
        val r = roles.map { c(it) }
        return ColorScheme(r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], r[9], r[10], r[11], r[12],
            r[13], r[14], r[15], r[16], r[17], r[18], r[19], r[20], r[21], r[22], r[23], r[24], r[25], r[26],
            r[27], r[28], r[29], r[30], r[31], r[32], r[33], r[34], r[35])
    }

    /**
     * lightColorScheme with the roles whose bits are clear in [mask] given (in lightColorScheme's
     * order: primary, onPrimary, secondary, onSecondary, tertiary, background, onBackground,
     * surface, onSurface, surfaceVariant, onSurfaceVariant, error); the others keep their defaults.
     */
    @JvmStatic
    fun create(
        primary: Long, onPrimary: Long, secondary: Long, onSecondary: Long, tertiary: Long, background: Long,
        onBackground: Long, surface: Long, onSurface: Long, surfaceVariant: Long, onSurfaceVariant: Long,
        error: Long, mask: Int,
    ): ColorScheme = lightColorScheme(
        primary = c(primary), onPrimary = c(onPrimary), secondary = c(secondary), onSecondary = c(onSecondary),
        tertiary = c(tertiary), background = c(background), onBackground = c(onBackground), surface = c(surface),
        onSurface = c(onSurface), surfaceVariant = c(surfaceVariant), onSurfaceVariant = c(onSurfaceVariant),
        error = c(error),
    )
}
