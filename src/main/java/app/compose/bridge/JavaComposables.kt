// Java-callable forwarders for material3 composables whose JVM names javac cannot call (the
// names carry a '-' because of inline-class parameters such as Color, Dp, TextUnit). Each takes
// the decompiled call's argument list as it stands, inline classes as their raw types (Long for
// Color/TextUnit, Float for Dp, Int? for TextAlign), then (composer, changed..., default mask)
// exactly as the decompiled call passes them. They are plain functions taking the composer, so
// decompiled-style Kotlin that holds an explicit composer can call them too; the composable is
// reached through a composable lambda invoked with that composer.
// The default mask is read in the bit layout of the real composable (the decompiled argument
// lists lack some parameters that R8 dropped; each function names the bit of each argument).
@file:JvmName("JavaComposables")
@file:Suppress("UNCHECKED_CAST")

package app.compose.bridge

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.currentComposer

/** Runs [content] in the caller's composition through [composer]. */
fun invokeComposable(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

private fun Int.isDefault(bit: Int) = this and (1 shl bit) != 0

/** A packed Color as a Java caller holds it (0 is Color.Unspecified's packed value too). */
fun packedColor(raw: Long): Color = Color(raw.toULong())

/** A packed TextUnit as a Java caller holds it (sp or em; anything else is Unspecified). */
fun textUnit(raw: Long): TextUnit = when (raw and 0xFF00000000L) {
    0x100000000L -> Float.fromBits(raw.toInt()).sp
    0x200000000L -> Float.fromBits(raw.toInt()).em
    else -> TextUnit.Unspecified
}

private fun textOverflow(raw: Int): TextOverflow = when (raw) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    else -> TextOverflow.Clip
}

/**
 * material3 Text (shrunk w1.h9_2.b / w1.g9_2.b). Decompiled arguments: text, modifier, color,
 * fontSize, fontWeight, fontFamily, letterSpacing, textAlign (TextAlign's int or null), lineHeight,
 * overflow (TextOverflow's int), softWrap, maxLines, minLines, onTextLayout, style; the mask bits
 * are those of the full Text (fontStyle = bit 4 and textDecoration = bit 8 are not passed).
 */
fun Text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textAlign: Int?, lineHeight: Long, overflow: Int,
    softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
    style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
) = invokeComposable(composer) {
    Text(
        text = text,
        modifier = if (default.isDefault(1) || modifier == null) Modifier else modifier,
        color = if (default.isDefault(2)) Color.Unspecified else packedColor(color),
        fontSize = if (default.isDefault(3)) TextUnit.Unspecified else textUnit(fontSize),
        fontWeight = if (default.isDefault(5)) null else fontWeight,
        fontFamily = if (default.isDefault(6)) null else fontFamily,
        letterSpacing = if (default.isDefault(7)) TextUnit.Unspecified else textUnit(letterSpacing),
        textAlign = if (default.isDefault(9) || textAlign == null) null
            else TextAlign.values().firstOrNull { it.value == textAlign },
        lineHeight = if (default.isDefault(10)) TextUnit.Unspecified else textUnit(lineHeight),
        overflow = if (default.isDefault(11)) TextOverflow.Clip else textOverflow(overflow),
        softWrap = if (default.isDefault(12)) true else softWrap,
        maxLines = if (default.isDefault(13)) Int.MAX_VALUE else maxLines,
        minLines = if (default.isDefault(14)) 1 else minLines,
        onTextLayout = if (default.isDefault(15)) null else onTextLayout,
        style = if (default.isDefault(16) || style == null) LocalTextStyle.current else style,
    )
}

/**
 * material3 Icon for an ImageVector (shrunk w1.a4_2.b): imageVector, contentDescription,
 * modifier, tint (packed Color; mask bit 3 = LocalContentColor).
 */
fun Icon(
    imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long,
    composer: Composer, changed: Int, default: Int,
) = invokeComposable(composer) {
    Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = if (default.isDefault(2) || modifier == null) Modifier else modifier,
        tint = if (default.isDefault(3)) LocalContentColor.current else packedColor(tint),
    )
}

/** ColorScheme.background as a packed Color, for Java callers (its getter's JVM name is mangled). */
fun background(scheme: androidx.compose.material3.ColorScheme): Long = scheme.background.value.toLong()

/**
 * material3 Surface (decompiled as material.ThemedSurface.surface): modifier, shape, color (packed),
 * contentColor (packed), tonalElevation, shadowElevation (Dp as Float), content; the mask bits are
 * those of the full Surface (border = bit 6 is not passed).
 */
fun Surface(
    modifier: Modifier?, shape: androidx.compose.ui.graphics.Shape?, color: Long, contentColor: Long,
    tonalElevation: Float, shadowElevation: Float, content: (Composer, Int) -> Unit,
    composer: Composer, changed: Int, default: Int,
) = invokeComposable(composer) {
    val surfaceColor = if (default.isDefault(2)) androidx.compose.material3.MaterialTheme.colorScheme.surface else packedColor(color)
    androidx.compose.material3.Surface(
        modifier = if (default.isDefault(0) || modifier == null) Modifier else modifier,
        shape = if (default.isDefault(1) || shape == null) androidx.compose.ui.graphics.RectangleShape else shape,
        color = surfaceColor,
        contentColor = if (default.isDefault(3)) androidx.compose.material3.contentColorFor(surfaceColor) else packedColor(contentColor),
        tonalElevation = androidx.compose.ui.unit.Dp(if (default.isDefault(4)) 0f else tonalElevation),
        shadowElevation = androidx.compose.ui.unit.Dp(if (default.isDefault(5)) 0f else shadowElevation),
    ) { content(currentComposer, 0) }
}

/** Modifier.size(size.dp) for Java callers (SizeKt.size's JVM name is mangled; decompiled as layout.d_2.m(modifier, dp)). */
fun size(modifier: Modifier, size: Float): Modifier = modifier.size(androidx.compose.ui.unit.Dp(size))
