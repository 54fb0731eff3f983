// Forwarders for decompiled-style Kotlin holding an explicit composer to material3 choice
// composables (segmented buttons, filter chips) (see docs/shrunk-names.md).
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.compose.bridge

import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

private fun Int.isDefault(bit: Int) = this and (1 shl bit) != 0

object ChoiceCalls {
    /** SegmentedButtonDefaults.itemShape(index, count) (decompiled w1.e7_2.c(index, count, composer)). */
    @JvmStatic fun itemShape(index: Int, count: Int, composer: Composer): Shape {
        val read: @Composable () -> Shape = { SegmentedButtonDefaults.itemShape(index, count) }
        @Suppress("UNCHECKED_CAST")
        return (read as (Composer, Int) -> Shape).invoke(composer, 0)
    }

    /**
     * Single-choice SegmentedButton(selected, onClick, shape, label) (decompiled w1.i7_2.a(scope,
     * selected, onClick, shape, modifier, enabled, colors, border, interactionSource, label, composer,
     * changed)). R8 dropped the default mask; the decompiled call passes null/false in the defaulted
     * slots, so those take the composable's defaults.
     */
    @JvmStatic fun SegmentedButton(
        scope: SingleChoiceSegmentedButtonRowScope, selected: Boolean, onClick: () -> Unit, shape: Shape,
        modifier: Modifier?, enabled: Boolean, colors: androidx.compose.material3.SegmentedButtonColors?,
        border: androidx.compose.foundation.BorderStroke?,
        interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?,
        label: Function2<Composer, Int, Any?>, composer: Composer, changed: Int,
    ) = invokeComposable(composer) {
        scope.SegmentedButton(
            selected = selected,
            onClick = onClick,
            shape = shape,
            modifier = modifier ?: Modifier,
            label = { label(currentComposer, 0) },
        )
    }

    /**
     * rememberModalBottomSheetState(skipPartiallyExpanded = true, confirmValueChange) (decompiled
     * w1.c5_2.f(confirmValueChange, composer, 6, 0): R8 folded the first argument, which the changed
     * flags 6 mark as a literal; the default is false, so the literal is true).
     */
    @JvmStatic fun rememberModalBottomSheetState(
        confirmValueChange: (Any?) -> Boolean, composer: Composer, changed: Int, default: Int,
    ): androidx.compose.material3.SheetState {
        val read: @Composable () -> androidx.compose.material3.SheetState = {
            androidx.compose.material3.rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
                confirmValueChange = { value -> confirmValueChange(value) },
            )
        }
        @Suppress("UNCHECKED_CAST")
        return (read as (Composer, Int) -> androidx.compose.material3.SheetState).invoke(composer, 0)
    }

    /**
     * ModalBottomSheet(onDismissRequest, sheetState = sheetState, content = content) (decompiled
     * w1.c5_2.a(onDismissRequest, modifier, sheetState, sheetMaxWidth, shape, containerColor,
     * contentColor, tonalElevation, scrimColor, dragHandle, contentWindowInsets, properties, content,
     * composer, changed)): R8 dropped the default mask and the call passes null/0 in every defaulted
     * slot, so those take the composable's defaults.
     */
    @JvmStatic fun ModalBottomSheet(
        onDismissRequest: () -> Unit, modifier: Modifier?, sheetState: androidx.compose.material3.SheetState,
        sheetMaxWidth: Float, shape: Shape?, containerColor: Long, contentColor: Long, tonalElevation: Float,
        scrimColor: Long, dragHandle: Function2<Composer, Int, Any?>?,
        contentWindowInsets: Any?, properties: androidx.compose.material3.ModalBottomSheetProperties?,
        content: Function3<androidx.compose.foundation.layout.ColumnScope, Composer, Int, Any?>,
        composer: Composer, changed: Int,
    ) = invokeComposable(composer) {
        androidx.compose.material3.ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            modifier = modifier ?: Modifier,
            sheetState = sheetState,
            content = { content(this, currentComposer, 0) },
        )
    }

    /**
     * material3 Checkbox(checked, onCheckedChange = null, modifier, enabled, colors) (decompiled
     * androidx.compose.material3.a_2.a(checked, modifier, enabled, colors, composer, changed, mask)): R8
     * folded the null onCheckedChange (the row around it toggles); the mask is in the real layout
     * (bit 2 modifier, 3 enabled, 4 colors, ...).
     */
    @JvmStatic fun Checkbox(
        checked: Boolean, modifier: Modifier?, enabled: Boolean, colors: androidx.compose.material3.CheckboxColors?,
        composer: Composer, changed: Int, default: Int,
    ) = invokeComposable(composer) {
        androidx.compose.material3.Checkbox(
            checked = checked,
            onCheckedChange = null,
            modifier = if (default.isDefault(2) || modifier == null) Modifier else modifier,
            enabled = if (default.isDefault(3)) true else enabled,
            colors = if (default.isDefault(4) || colors == null) androidx.compose.material3.CheckboxDefaults.colors() else colors,
        )
    }
}
