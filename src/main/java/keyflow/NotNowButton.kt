package keyflow

import androidx.compose.runtime.Composer
import com.zaldavia.android.R
import androidx.compose.foundation.layout.RowScope
import app.compose.bridge.ComposeCalls

internal object NotNowButton : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        // Skip drawing when nothing changed since the last composition
        if ((p3 and 0x11) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.publish_not_now, p2),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                p2,
                0,
                0,
                131070
            )
        }
    }
}
