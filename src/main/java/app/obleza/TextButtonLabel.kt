/*
 * Maps a fixed set of button kinds to string resources and provides a composable that draws the
 * matching label inside a button's row. Each named instance in the companion holds one kind, and
 * content looks up its string when it is composed.
 */
package app.obleza

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R

class TextButtonLabel(
    private val kind: Int,
) {
    companion object {
        val allowConsent = TextButtonLabel(0)
        val denyConsent = TextButtonLabel(1)
        val useUsbKey = TextButtonLabel(2)
        val cancelFirst = TextButtonLabel(3)
        val cancelSecond = TextButtonLabel(4)
        val unlockPassphrase = TextButtonLabel(5)
        val cancelThird = TextButtonLabel(6)
        val changePassphraseKey = TextButtonLabel(7)
        val cancelFourth = TextButtonLabel(8)
        val allowConsentAgain = TextButtonLabel(9)
        val cancelFallback = TextButtonLabel(10)
    }

    /**
     * Kinds 0 and 9 share the allow text; 3, 4, 6, 8, 10 and any other value fall through to the
     * common cancel string.
     */
    private fun labelFor(kind: Int): Int {
        return when (kind) {
            0, 9 -> R.string.provider_consent_allow
            1 -> R.string.provider_consent_deny
            2 -> R.string.provider_cardop_use_usb
            5 -> R.string.provider_passphrase_unlock
            7 -> R.string.provider_passphrase_change_key
            else -> R.string.common_button_cancel
        }
    }

    // Label shown inside a TextButton
    val content: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(labelFor(kind)),
        )
    }
}
