// The colour scheme and typography as composition locals. Decompiled code consumes material3's
// LocalColorScheme / LocalTypography (shrunk w1.g1_2.a / w1.n9_2.a and the bridge generation's
// h1_2.a); the served material3 1.12 keeps both inside MaterialTheme.LocalMaterialTheme, so these
// locals read them from there: composer.consume(LocalColorScheme) is MaterialTheme.colorScheme.
@file:JvmName("ThemeLocals")

package app.compose.bridge

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf

@JvmField
val LocalColorScheme: ProvidableCompositionLocal<ColorScheme> =
    compositionLocalWithComputedDefaultOf { MaterialTheme.LocalMaterialTheme.currentValue.colorScheme }

@JvmField
val LocalTypography: ProvidableCompositionLocal<Typography> =
    compositionLocalWithComputedDefaultOf { MaterialTheme.LocalMaterialTheme.currentValue.typography }

/** A colour-scheme entry as Java holds a Color (packed Long; the Kotlin getters are mangled). */
fun onSurfaceVariant(scheme: ColorScheme): Long = scheme.onSurfaceVariant.value.toLong()

/** Color.copy(alpha = alpha) in the decompiled argument order (t2.u_2.b(alpha, color) where the call spans lines). */
fun withAlpha(alpha: Float, color: androidx.compose.ui.graphics.Color): androidx.compose.ui.graphics.Color = color.copy(alpha = alpha)

/** The theme's shapes as a composition local (decompiled w1.n7_2.a, consumed as Shapes w1.m7_2). */
@JvmField
val LocalShapes: ProvidableCompositionLocal<androidx.compose.material3.Shapes> =
    compositionLocalWithComputedDefaultOf { MaterialTheme.LocalMaterialTheme.currentValue.shapes }

/** The scheme's error colour as Java holds a Color (packed Long; w1.f1_2#w read from Java). */
fun error(scheme: ColorScheme): Long = scheme.error.value.toLong()
