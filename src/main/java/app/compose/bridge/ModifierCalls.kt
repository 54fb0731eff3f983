// Forwarders for decompiled-style Kotlin (and Java) to foundation/ui modifiers whose shrunk calls take
// their arguments positionally (q35; see docs/shrunk-names.md).

package app.compose.bridge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics

object ModifierCalls {
    /** Modifier.toggleable(value, enabled, role, onValueChange) (decompiled androidx.compose.foundation.selection.b_2.d). */
    @JvmStatic fun toggleable(modifier: Modifier, value: Boolean, enabled: Boolean, role: Role?, onValueChange: (Boolean) -> Unit): Modifier =
        modifier.toggleable(value = value, enabled = enabled, role = role, onValueChange = onValueChange)

    /** Modifier.background(color, shape) (decompiled androidx.compose.foundation.a_2.b(modifier, color, shape)). */
    @JvmStatic fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    /** Modifier.focusRequester(focusRequester) (decompiled androidx.compose.ui.focus.a_2.a(modifier, focusRequester)). */
    @JvmStatic fun focusRequester(modifier: Modifier, focusRequester: FocusRequester): Modifier = modifier.focusRequester(focusRequester)

    /** Modifier.semantics(mergeDescendants = false, properties) (decompiled r3.m_2.a(modifier, properties)); the block is a decompiled Function1 over the SemanticsPropertyReceiver. */
    @JvmStatic fun semantics(modifier: Modifier, properties: Function1<*, *>): Modifier =
        modifier.semantics { @Suppress("UNCHECKED_CAST") (properties as (Any?) -> Any?).invoke(this) }

    /** foundation Canvas(modifier, onDraw) (decompiled c3.c_2.b(changed, composer, onDraw, modifier)); onDraw is a decompiled Function1 over the DrawScope. */
    @JvmStatic fun Canvas(changed: Int, composer: androidx.compose.runtime.Composer, onDraw: Function1<*, *>, modifier: Modifier) =
        invokeComposable(composer) {
            androidx.compose.foundation.Canvas(modifier) { @Suppress("UNCHECKED_CAST") (onDraw as (Any?) -> Any?).invoke(this) }
        }

    /** Modifier.padding(paddingValues) (decompiled androidx.compose.foundation.layout.a_2.j(modifier, paddingValues)). */
    @JvmStatic fun padding(modifier: Modifier, paddingValues: androidx.compose.foundation.layout.PaddingValues): Modifier =
        modifier.padding(paddingValues)
}
