/*
 * Reads Material 3's default dark scheme once, when the object is first used, and exposes each
 * listed role as a static Long field that Java code can read without the Color value class.
 */
package tokens

import androidx.compose.material3.darkColorScheme

/**
 * Material 3 dark colour tokens (material3's ColorDarkTokens is internal; darkColorScheme()'s
 * defaults are those tokens), packed for Java callers.
 */
object ColorTokens {
    /**
     * Must stay above the fields: Kotlin runs the initialisers in order, so a field placed before
     * it would read it before it is set.
     */
    private val dark = darkColorScheme()
    /**
     * Color.value is the packed 64-bit colour, and toLong keeps the same bits; an opaque sRGB
     * colour has alpha 0xFF in its top byte, so it comes out as a negative Long.
     */
    @JvmField val primaryContainer: Long = dark.primaryContainer.value.toLong()
    @JvmField val onPrimaryContainer: Long = dark.onPrimaryContainer.value.toLong()
    @JvmField val inversePrimary: Long = dark.inversePrimary.value.toLong()
    @JvmField val secondaryContainer: Long = dark.secondaryContainer.value.toLong()
    @JvmField val onSecondaryContainer: Long = dark.onSecondaryContainer.value.toLong()
    @JvmField val onTertiary: Long = dark.onTertiary.value.toLong()
    @JvmField val tertiaryContainer: Long = dark.tertiaryContainer.value.toLong()
    @JvmField val onTertiaryContainer: Long = dark.onTertiaryContainer.value.toLong()
    @JvmField val inverseSurface: Long = dark.inverseSurface.value.toLong()
    @JvmField val inverseOnSurface: Long = dark.inverseOnSurface.value.toLong()
    @JvmField val onError: Long = dark.onError.value.toLong()
    @JvmField val errorContainer: Long = dark.errorContainer.value.toLong()
    @JvmField val onErrorContainer: Long = dark.onErrorContainer.value.toLong()
    @JvmField val outline: Long = dark.outline.value.toLong()
    @JvmField val outlineVariant: Long = dark.outlineVariant.value.toLong()
    @JvmField val scrim: Long = dark.scrim.value.toLong()
    @JvmField val surfaceBright: Long = dark.surfaceBright.value.toLong()
    @JvmField val surfaceContainer: Long = dark.surfaceContainer.value.toLong()
    @JvmField val surfaceContainerHigh: Long = dark.surfaceContainerHigh.value.toLong()
    @JvmField val surfaceContainerHighest: Long = dark.surfaceContainerHighest.value.toLong()
    @JvmField val surfaceContainerLow: Long = dark.surfaceContainerLow.value.toLong()
    @JvmField val surfaceContainerLowest: Long = dark.surfaceContainerLowest.value.toLong()
    @JvmField val surfaceDim: Long = dark.surfaceDim.value.toLong()
}
