// Forwarders for decompiled-style Kotlin (and Java) to foundation/ui modifiers whose shrunk calls take
// their arguments positionally (q35; see docs/shrunk-names.md).
@file:JvmName("ModifierCalls")

package app.compose.bridge

import androidx.compose.foundation.background
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role

/** Modifier.toggleable(value, enabled, role, onValueChange) (decompiled androidx.compose.foundation.selection.b_2.d). */
fun toggleable(modifier: Modifier, value: Boolean, enabled: Boolean, role: Role?, onValueChange: (Boolean) -> Unit): Modifier =
    modifier.toggleable(value = value, enabled = enabled, role = role, onValueChange = onValueChange)

/** Modifier.background(color, shape) (decompiled androidx.compose.foundation.a_2.b(modifier, color, shape)). */
fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

/** Modifier.focusRequester(focusRequester) (decompiled androidx.compose.ui.focus.a_2.a(modifier, focusRequester)). */
fun focusRequester(modifier: Modifier, focusRequester: FocusRequester): Modifier = modifier.focusRequester(focusRequester)
