/*
 * Composable content that draws the localized "not now" text and skips redrawing when the change
 * flags show nothing to update.
 */
package keyflow

import app.compose.runtime.p_2
import com.zaldavia.android.R
import f1.o1_2
import g6.d0_2
import w1.h9_2

internal object NotNowButton : Function3<o1_2, p_2, Int, Unit> {
    override fun invoke(p1: o1_2, p2: p_2, p3: Int) {
        // Skip drawing when nothing changed since the last composition
        if ((p3 and 0x11) == 16 && ui.drag.B()) {
            ui.drag.O()
        } else {
            // The text comes from the publish_not_now string resource, and every other argument is
            // passed as zero, null or false.
            h9_2.b(
                d0_2.e0(R.string.publish_not_now, p2),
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
