// Forwarder for decompiled-style Kotlin holding an explicit composer to foundation's LazyColumn
// (see docs/shrunk-names.md).

package app.compose.bridge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private fun Int.isDefault(bit: Int) = this and (1 shl bit) != 0

object ListCalls {
    /**
     * LazyColumn (decompiled h6.e0_2.o(modifier, state, contentPadding, verticalArrangement,
     * horizontalAlignment, flingBehavior, userScrollEnabled, content, composer, changed, mask)): R8
     * folded reverseLayout (always the default false); the mask is in the real 8-parameter layout
     * (bit 0 modifier, 1 state, 2 contentPadding, 3 reverseLayout, 4 verticalArrangement,
     * 5 horizontalAlignment, 6 flingBehavior, 7 userScrollEnabled).
     */
    @JvmStatic fun LazyColumn(
        modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues?,
        verticalArrangement: Arrangement.Vertical?, horizontalAlignment: Alignment.Horizontal?,
        flingBehavior: androidx.compose.foundation.gestures.FlingBehavior?, userScrollEnabled: Boolean,
        content: Function1<*, *>, composer: Composer, changed: Int, default: Int,
    ) = invokeComposable(composer) {
        val listState = if (default.isDefault(1) || state == null) rememberLazyListState() else state
        val fling = if (default.isDefault(6) || flingBehavior == null)
            androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior() else flingBehavior
        androidx.compose.foundation.lazy.LazyColumn(
            modifier = if (default.isDefault(0) || modifier == null) Modifier else modifier,
            state = listState,
            contentPadding = if (default.isDefault(2) || contentPadding == null) PaddingValues(0.dp) else contentPadding,
            verticalArrangement = if (default.isDefault(4) || verticalArrangement == null) Arrangement.Top else verticalArrangement,
            horizontalAlignment = if (default.isDefault(5) || horizontalAlignment == null) Alignment.Start else horizontalAlignment,
            flingBehavior = fling,
            userScrollEnabled = if (default.isDefault(7)) true else userScrollEnabled,
        ) {
            @Suppress("UNCHECKED_CAST")
            (content as (LazyListScope) -> Any?).invoke(this)
        }
    }
}
