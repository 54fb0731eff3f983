// Forwarders for decompiled-style Kotlin holding an explicit composer to material3 choice
// composables (segmented buttons, filter chips) (q35; see docs/shrunk-names.md).
@file:JvmName("ChoiceCalls")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.compose.bridge

import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

private fun Int.isDefault(bit: Int) = this and (1 shl bit) != 0

/** SegmentedButtonDefaults.itemShape(index, count) (decompiled w1.e7_2.c(index, count, composer)). */
fun itemShape(index: Int, count: Int, composer: Composer): Shape {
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
fun SegmentedButton(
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
 * material3 FilterChip(selected, onClick, label, modifier, enabled, leadingIcon, trailingIcon, shape,
 * colors, elevation, border) (decompiled w1.d1_2.c(..., composer, changed, mask)); the mask is in
 * the 12-parameter layout (bit 3 modifier ... bit 11 interactionSource); nulls take the defaults.
 */
fun FilterChip(
    selected: Boolean, onClick: () -> Unit, label: Function2<Composer, Int, Any?>, modifier: Modifier?,
    enabled: Boolean, leadingIcon: Function2<Composer, Int, Any?>?, trailingIcon: Function2<Composer, Int, Any?>?,
    shape: Shape?, colors: androidx.compose.material3.SelectableChipColors?,
    elevation: androidx.compose.material3.SelectableChipElevation?, border: androidx.compose.foundation.BorderStroke?,
    composer: Composer, changed: Int, default: Int,
) = invokeComposable(composer) {
    val on = if (default.isDefault(4)) true else enabled
    val lead = if (default.isDefault(5)) null else leadingIcon
    val trail = if (default.isDefault(6)) null else trailingIcon
    androidx.compose.material3.FilterChip(
        selected = selected,
        onClick = onClick,
        label = { label(currentComposer, 0) },
        modifier = if (default.isDefault(3) || modifier == null) Modifier else modifier,
        enabled = on,
        leadingIcon = lead?.let { icon -> { icon(currentComposer, 0) } },
        trailingIcon = trail?.let { icon -> { icon(currentComposer, 0) } },
        shape = if (default.isDefault(7) || shape == null) FilterChipDefaults.shape else shape,
        colors = if (default.isDefault(8) || colors == null) FilterChipDefaults.filterChipColors() else colors,
        elevation = if (default.isDefault(9) || elevation == null) FilterChipDefaults.filterChipElevation() else elevation,
        border = if (default.isDefault(10) || border == null) FilterChipDefaults.filterChipBorder(on, selected) else border,
    )
}
