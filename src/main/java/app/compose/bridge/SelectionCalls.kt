// Forwarders for decompiled-style Kotlin holding an explicit composer (see docs/shrunk-names.md):
// the toggleable modifier and material3 Checkbox, the default mask read in the real composable's layout.
@file:JvmName("SelectionCalls")

package app.compose.bridge

import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Modifier.toggleable(value, enabled, role, onValueChange) (decompiled androidx.compose.foundation.selection.b_2.d(modifier, value, enabled, role, onValueChange)). */
fun toggleable(
    modifier: Modifier, value: Boolean, enabled: Boolean, role: androidx.compose.ui.semantics.Role?, onValueChange: (Boolean) -> Unit,
): Modifier = modifier.toggleable(value = value, enabled = enabled, role = role, onValueChange = onValueChange)

/**
 * material3 Checkbox (decompiled w1.q0_2.a(checked, onCheckedChange, modifier, enabled, colors, composer, changed,
 * mask)): mask bits 2 modifier, 3 enabled, 4 colors (5 interactionSource, dropped by R8, stays default).
 */
fun Checkbox(
    checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: Modifier?, enabled: Boolean,
    colors: androidx.compose.material3.CheckboxColors?, composer: Composer, changed: Int, default: Int,
) = ComposeCalls.Checkbox(checked, onCheckedChange, modifier, enabled, colors, composer, changed, default)
