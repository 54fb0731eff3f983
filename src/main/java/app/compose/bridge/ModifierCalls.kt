// Forwarders for decompiled-style Kotlin (and Java) to foundation/ui calls whose shrunk forms take
// their arguments positionally (see docs/shrunk-names.md; background, padding, toggleable and
// focusRequester are the top-level ones in LayoutCalls.kt/SelectionCalls.kt).

package app.compose.bridge

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

object ModifierCalls {
    /** Modifier.semantics(mergeDescendants = false, properties) (decompiled r3.m_2.a(modifier, properties)); the block is a decompiled Function1 over the SemanticsPropertyReceiver. */
    @JvmStatic fun semantics(modifier: Modifier, properties: Function1<*, *>): Modifier =
        modifier.semantics { @Suppress("UNCHECKED_CAST") (properties as (Any?) -> Any?).invoke(this) }

    /** foundation Canvas(modifier, onDraw) (decompiled c3.c_2.b(changed, composer, onDraw, modifier)); onDraw is a decompiled Function1 over the DrawScope. */
    @JvmStatic fun Canvas(changed: Int, composer: androidx.compose.runtime.Composer, onDraw: Function1<*, *>, modifier: Modifier) =
        invokeComposable(composer) {
            androidx.compose.foundation.Canvas(modifier) { @Suppress("UNCHECKED_CAST") (onDraw as (Any?) -> Any?).invoke(this) }
        }
}
