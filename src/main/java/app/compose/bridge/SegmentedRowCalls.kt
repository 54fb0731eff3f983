// Forwarder for decompiled-style Kotlin holding an explicit composer to material3
// SingleChoiceSegmentedButtonRow (see docs/shrunk-names.md).
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.compose.bridge

import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object SegmentedRowCalls {
    /**
     * SingleChoiceSegmentedButtonRow(modifier, space, content) (decompiled w1.h7_2.b(modifier, space,
     * content, composer, changed)): R8 dropped the default mask; the call passes 0 in the space slot,
     * a placeholder that takes the default (SegmentedButtonDefaults.BorderWidth).
     */
    @JvmStatic fun SingleChoiceSegmentedButtonRow(
        modifier: Modifier?, space: Float,
        content: Function3<SingleChoiceSegmentedButtonRowScope, Composer, Int, Any?>,
        composer: Composer, changed: Int,
    ) = invokeComposable(composer) {
        androidx.compose.material3.SingleChoiceSegmentedButtonRow(
            modifier = modifier ?: Modifier,
            space = if (space == 0f) SegmentedButtonDefaults.BorderWidth else Dp(space),
        ) { content(this, currentComposer, 0) }
    }
}
