// Java-callable forwarder for material3 AlertDialog, whose JVM name is mangled (AlertDialog-Oix01E0)
// (see docs/shrunk-names.md): colours as packed Longs, tonalElevation (Dp) as Float, the default
// mask in the real composable's layout.
@file:JvmName("DialogCalls")

package app.compose.bridge

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/**
 * True when the given bit of the mask is set, because `and` binds tighter than `!=`; for example,
 * a mask of 0x104 gives true for bits 2 and 8 and false for bit 3.
 */
private fun Int.isDefaultBit(bit: Int) = this and (1 shl bit) != 0

/**
 * material3 AlertDialog (decompiled w1.m4_2.a): onDismissRequest, confirmButton, modifier, dismissButton,
 * icon, title, text, shape, containerColor, iconContentColor, titleContentColor, textContentColor,
 * tonalElevation, properties; mask bits in that order.
 */
fun AlertDialog(
    onDismissRequest: Function0<Any?>, confirmButton: Function2<Composer, Int, Any?>, modifier: Modifier?,
    dismissButton: Function2<Composer, Int, Any?>?, icon: Function2<Composer, Int, Any?>?,
    title: Function2<Composer, Int, Any?>?, text: Function2<Composer, Int, Any?>?,
    shape: androidx.compose.ui.graphics.Shape?, containerColor: Long, iconContentColor: Long,
    titleContentColor: Long, textContentColor: Long, tonalElevation: Float,
    properties: androidx.compose.ui.window.DialogProperties?,
    composer: Composer, changed: Int, changed1: Int, default: Int,
) = invokeComposable(composer) {
    // Short alias for the material3 AlertDialog defaults, read only for arguments whose bit is
    // set: shape, the four colours and TonalElevation.
    val d = androidx.compose.material3.AlertDialogDefaults
    // A set bit, from 2 to 13, picks the material3 default; otherwise the passed value is used.
    // For object arguments, null also falls back to the default, and null slots stay absent. Bits
    // 0 and 1 are never read, so both callbacks are always forwarded. Each slot lambda is wrapped
    // so it runs with currentComposer and a changed value of 0. Colours are unpacked by
    // packedColor and tonalElevation is wrapped in Dp. For example, a mask of 0x1100 takes
    // containerColor and TonalElevation from the defaults and uses the caller's values for the
    // other three colours.
    androidx.compose.material3.AlertDialog(
        onDismissRequest = { onDismissRequest.invoke() },
        confirmButton = { confirmButton(currentComposer, 0) },
        modifier = if (default.isDefaultBit(2) || modifier == null) Modifier else modifier,
        dismissButton = if (default.isDefaultBit(3) || dismissButton == null) null else ({ dismissButton(currentComposer, 0) }),
        icon = if (default.isDefaultBit(4) || icon == null) null else ({ icon(currentComposer, 0) }),
        title = if (default.isDefaultBit(5) || title == null) null else ({ title(currentComposer, 0) }),
        text = if (default.isDefaultBit(6) || text == null) null else ({ text(currentComposer, 0) }),
        shape = if (default.isDefaultBit(7) || shape == null) d.shape else shape,
        containerColor = if (default.isDefaultBit(8)) d.containerColor else packedColor(containerColor),
        iconContentColor = if (default.isDefaultBit(9)) d.iconContentColor else packedColor(iconContentColor),
        titleContentColor = if (default.isDefaultBit(10)) d.titleContentColor else packedColor(titleContentColor),
        textContentColor = if (default.isDefaultBit(11)) d.textContentColor else packedColor(textContentColor),
        tonalElevation = if (default.isDefaultBit(12)) d.TonalElevation else androidx.compose.ui.unit.Dp(tonalElevation),
        properties = if (default.isDefaultBit(13) || properties == null) androidx.compose.ui.window.DialogProperties() else properties,
    )
}
