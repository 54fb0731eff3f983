package strings

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.bridge.ComposeCalls

/** R8-outlined steps of the decompiled settings content (no library twin). */
object StringResources {
    /** A [gap]-wide spacer after [modifier], then the string [id] (an icon, a gap, then its title). */
    @JvmStatic
    fun spacedString(modifier: Modifier, gap: Float, composer: Composer, id: Int, composer2: Composer): String {
        ComposeCalls.Spacer(composer, modifier.width(gap.dp))
        return ComposeCalls.stringResource(id, composer2)
    }
}
