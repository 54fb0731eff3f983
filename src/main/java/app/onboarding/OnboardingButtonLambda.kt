/*
 * Provides shared composable content lambdas for the onboarding buttons. Each takes a RowScope,
 * the Composer and a changed mask. Every lambda first checks whether it may skip recomposition;
 * otherwise it resolves a string resource through ComposeCalls and draws it with the Text bridge.
 * The call-to-action variant also emits an icon and a spacer ahead of its label. The fields hold
 * no state, so the same instances can be passed to any number of buttons.
 */
package app.onboarding

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.compose.bridge.ComposeCalls
import app.compose.bridge.Icon
import app.compose.bridge.Text
import androidx.compose.runtime.Composer
import com.zaldavia.android.R
import androidx.compose.foundation.layout.RowScope

// Button content lambdas used on the onboarding pages.
object OnboardingButtonLambda {
    @JvmField
    val cancelButton = { s: RowScope, c: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && c.skipping) {
            // Skips only when the masked bits equal exactly 16 and the composer allows skipping.
            // For example, changed = 16 gives 16 and 0x11 = 16, so drawing is skipped, while
            // changed = 17 gives 17, which forces the label to be drawn again.
            c.skipToGroupEnd()
        } else {
            Text(ComposeCalls.stringResource(R.string.common_button_cancel, c), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val generateButton = { s: RowScope, c: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            // Unlike the cancel label, this one passes the theme's titleMedium style, read from
            // the composer, instead of null.
            Text(ComposeCalls.stringResource(R.string.onboarding_generate_button, c), null, 0L, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, null, ComposeCalls.typography(c).titleMedium, c, 0, 0, 65534)
        }
    }

    @JvmField
    val continueButton = { s: RowScope, c: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            Text(ComposeCalls.stringResource(R.string.common_button_continue, c), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, ComposeCalls.typography(c).titleMedium, c, 0, 0, 65534)
        }
    }

    @JvmField
    val generateCtaButton = { s: RowScope, c: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            val icon = Icons.Filled.Add
            val modifier = Modifier
            Icon(icon, null, modifier.size(Dp(20f)), 0L, c, 432, 8)
            // The Spacer call runs inside run before Text receives its string, so the row gets the
            // 20 dp icon, then an 8 dp gap, then the label, in that order.
            Text(run { ComposeCalls.Spacer(c, modifier.width(Dp(8f))); ComposeCalls.stringResource(R.string.onboarding_page_generate_cta, c) }, null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, ComposeCalls.typography(c).titleMedium, c, 0, 0, 65534)
        }
    }

    @JvmField
    val importExistingButton = { s: RowScope, c: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            Text(ComposeCalls.stringResource(R.string.onboarding_page_import_existing, c), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val restoreBackupButton = { s: RowScope, c: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            Text(ComposeCalls.stringResource(R.string.onboarding_page_restore_backup, c), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val skipButton = { s: RowScope, c: Composer, changed: Int ->
        if ((changed and 0x11) == 16 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            // The onSurfaceVariant color from the current color scheme is passed as a Long, which
            // makes this the only button label in this set with an explicit color.
            Text(ComposeCalls.stringResource(R.string.onboarding_screen_skip, c), null, ComposeCalls.colorScheme(c).onSurfaceVariant.value.toLong(), 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131066)
        }
    }
}
