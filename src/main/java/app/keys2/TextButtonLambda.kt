/*
 * Supplies composable button-label content that shows one string resource chosen by an integer
 * kind, and the companion holds a preset instance for each label.
 */
package app.keys2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R

/** TextButton contents that show a fixed string resource chosen by [kind]. */
internal class TextButtonLambda constructor(private val kind: Int) :
    @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        when (kind) {
            0 -> Text(stringResource(R.string.provider_consent_allow))
            1 -> Text(stringResource(R.string.provider_consent_deny))
            2 -> Text(stringResource(R.string.provider_cardop_use_usb))
            // Kinds 3, 4 and 6 and every unlisted value, such as 9, show the same cancel label.
            3, 4, 6 -> Text(stringResource(R.string.common_button_cancel))
            5 -> Text(stringResource(R.string.provider_passphrase_unlock))
            7 -> Text(stringResource(R.string.provider_passphrase_change_key))
            8 -> Text(stringResource(R.string.provider_review_confirm))
            else -> Text(stringResource(R.string.common_button_cancel))
        }
    }

    companion object {
        /**
         * Each preset fixes one kind, so callers can reuse these instances, and the four cancel
         * presets differ only in their kind number.
         */
        val allowButton = TextButtonLambda(0)

        val denyButton = TextButtonLambda(1)

        val useUsbButton = TextButtonLambda(2)

        val cancelButton = TextButtonLambda(3)

        val cancelButtonAlt = TextButtonLambda(4)

        val unlockButton = TextButtonLambda(5)

        val cancelButtonLast = TextButtonLambda(6)

        val changeKeyButton = TextButtonLambda(7)

        val reviewConfirmButton = TextButtonLambda(8)

        val cancelButtonFallback = TextButtonLambda(9)
    }
}
