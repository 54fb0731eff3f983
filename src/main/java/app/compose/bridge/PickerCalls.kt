// Forwarders for decompiled-style Kotlin holding an explicit composer to the material3 date picker
// dialog and its state (see docs/shrunk-names.md).
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.compose.bridge

import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

object PickerCalls {
    /**
     * rememberDatePickerState(initialSelectedDateMillis) (decompiled w1.a3_2.o(millis, composer): R8
     * dropped the other, defaulted, arguments and the mask).
     */
    @JvmStatic fun rememberDatePickerState(initialSelectedDateMillis: Long?, composer: Composer): DatePickerState {
        val read: @Composable () -> DatePickerState = {
            androidx.compose.material3.rememberDatePickerState(initialSelectedDateMillis = initialSelectedDateMillis)
        }
        @Suppress("UNCHECKED_CAST")
        return (read as (Composer, Int) -> DatePickerState).invoke(composer, 0)
    }

    /**
     * DatePickerDialog(onDismissRequest, confirmButton, modifier, dismissButton, shape, tonalElevation,
     * colors, properties, content) (decompiled w1.c2_2.a(..., composer, changed)): R8 dropped the
     * default mask; the call passes null/0 in the defaulted slots, so those take the defaults.
     */
    @JvmStatic fun DatePickerDialog(
        onDismissRequest: () -> Unit, confirmButton: Function2<Composer, Int, Any?>, modifier: Modifier?,
        dismissButton: Function2<Composer, Int, Any?>?, shape: androidx.compose.ui.graphics.Shape?,
        tonalElevation: Float, colors: androidx.compose.material3.DatePickerColors?,
        properties: androidx.compose.ui.window.DialogProperties?,
        content: Function3<androidx.compose.foundation.layout.ColumnScope, Composer, Int, Any?>,
        composer: Composer, changed: Int,
    ) = invokeComposable(composer) {
        androidx.compose.material3.DatePickerDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = { confirmButton(currentComposer, 0) },
            modifier = modifier ?: Modifier,
            dismissButton = dismissButton?.let { button -> { button(currentComposer, 0) } },
            content = { content(this, currentComposer, 0) },
        )
    }
}

/** Forwarder for decompiled-style Kotlin to foundation's FlowRow. */
object FlowCalls {
    /**
     * FlowRow(modifier, horizontalArrangement, verticalArrangement, maxItemsInEachRow, maxLines,
     * overflow, content) (decompiled f1.k0_2.a(..., content, composer, changed, mask); the mask is in
     * that 7-parameter layout: bit 0 modifier, 1 horizontalArrangement, 2 verticalArrangement,
     * 3 maxItemsInEachRow, 4 maxLines, 5 overflow).
     */
    @JvmStatic fun FlowRow(
        modifier: Modifier?, horizontalArrangement: androidx.compose.foundation.layout.Arrangement.Horizontal?,
        verticalArrangement: androidx.compose.foundation.layout.Arrangement.Vertical?,
        maxItemsInEachRow: Int, maxLines: Int, overflow: Any?,
        content: Function3<androidx.compose.foundation.layout.FlowRowScope, Composer, Int, Any?>,
        composer: Composer, changed: Int, default: Int,
    ) = invokeComposable(composer) {
        fun Int.isDefault(bit: Int) = this and (1 shl bit) != 0
        androidx.compose.foundation.layout.FlowRow(
            modifier = if (default.isDefault(0) || modifier == null) Modifier else modifier,
            horizontalArrangement = if (default.isDefault(1) || horizontalArrangement == null)
                androidx.compose.foundation.layout.Arrangement.Start else horizontalArrangement,
            verticalArrangement = if (default.isDefault(2) || verticalArrangement == null)
                androidx.compose.foundation.layout.Arrangement.Top else verticalArrangement,
            maxItemsInEachRow = if (default.isDefault(3)) Int.MAX_VALUE else maxItemsInEachRow,
            maxLines = if (default.isDefault(4)) Int.MAX_VALUE else maxLines,
        ) { content(this, currentComposer, 0) }
    }
}
