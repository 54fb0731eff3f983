/*
 * Renders the inner content of a family of action buttons from one class, choosing what to draw by
 * the integer kind fixed at construction. The companion holds one shared instance for each kind
 * from 0 to 29, so callers can pass those constants instead of building new objects. invoke first
 * decides whether it may skip drawing, then branches on kind. Most kinds load one string resource
 * and hand it to g9_2.b. Kinds 22, 23, 25, 26 and 28, and every other value, draw an icon through
 * ButtonDialog.draw before the label, and several kinds produce identical output.
 */
package app.sharetarget

import app.adapter.p_2
import androidx.compose.foundation.layout.d_2
import app.keys.AlignmentHorizontal
import com.zaldavia.android.R
import functional.Callback3
import layout.RowContentScope
import material.ButtonDialog
import res.StringRes
import support.CopyIcon
import support.SaveIcon
import support.ShareIcon
import ui.dropdown.HashUtils
import w1.g9_2

// Content of the action buttons: a text label, optionally preceded by an 18 dp icon.
class ActionButtonRenderer(
    @JvmField val kind: Int
) : Callback3<RowContentScope, p_2, Int, Unit> {

    /**
     * Thirty shared instances, one for each kind from 0 through 29. Names differ where output does
     * not: kinds 1, 2, 10, 11, 13, 15, 16 and 18 all show common_button_back, and 22 and 25 render
     * identically. A new kind needs both a constant here and an arm in invoke; without the arm it
     * falls into the else branch and renders the save icon with 6.
     */
    companion object {
        /**
         * Kinds 0 and 20 produce the same sign-anyway label, so these two constants are
         * interchangeable.
         */
        @JvmField val SignAnywayTextButton = ActionButtonRenderer(0)
        @JvmField val BackOutlinedButton = ActionButtonRenderer(1)
        @JvmField val BackOutlinedButtonAlt = ActionButtonRenderer(2)
        @JvmField val CardSignButton = ActionButtonRenderer(3)
        @JvmField val CancelTextButton = ActionButtonRenderer(4)
        @JvmField val SendUnsignedTextButton = ActionButtonRenderer(5)
        @JvmField val EncryptSignAsTextButton = ActionButtonRenderer(6)
        @JvmField val CancelOutlinedButton = ActionButtonRenderer(7)
        @JvmField val ShareTargetEncryptButton = ActionButtonRenderer(8)
        @JvmField val EncryptActionSignButton = ActionButtonRenderer(9)
        @JvmField val BackOutlinedButtonAlt2 = ActionButtonRenderer(10)
        @JvmField val BackOutlinedButtonAlt3 = ActionButtonRenderer(11)
        @JvmField val ShareTargetDecryptButton = ActionButtonRenderer(12)
        @JvmField val BackOutlinedButtonAlt4 = ActionButtonRenderer(13)
        @JvmField val CardDecryptButton = ActionButtonRenderer(14)
        @JvmField val BackButton = ActionButtonRenderer(15)
        @JvmField val BackOutlinedButtonAlt5 = ActionButtonRenderer(16)
        @JvmField val ShareTargetEncryptButtonAlt = ActionButtonRenderer(17)
        @JvmField val BackOutlinedButtonAlt6 = ActionButtonRenderer(18)
        @JvmField val SignFileSignButton = ActionButtonRenderer(19)
        @JvmField val SignAnywayTextButtonAlt = ActionButtonRenderer(20)
        @JvmField val ResultDoneTextButton = ActionButtonRenderer(21)
        @JvmField val SaveIconButton = ActionButtonRenderer(22)
        @JvmField val ShareFileOutlinedButton = ActionButtonRenderer(23)
        @JvmField val ResultDoneTextButtonAlt = ActionButtonRenderer(24)
        @JvmField val SaveIconButtonAlt = ActionButtonRenderer(25)
        @JvmField val ShareDecryptedFileOutlinedButton = ActionButtonRenderer(26)
        @JvmField val ResultDoneTextButtonAlt2 = ActionButtonRenderer(27)
        @JvmField val CopyResultOutlinedButton = ActionButtonRenderer(28)
        /**
         * Kind 29 has no arm of its own in invoke and is drawn by the else branch.
         */
        @JvmField val SaveOutlinedIconButton = ActionButtonRenderer(29)
    }

    /**
     * Receives the row scope, the composer and a changed bit mask, and returns nothing. All of its
     * output goes through calls that each receive composer.
     */
    override fun invoke(scope: RowContentScope, composer: p_2, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
            // Returning here bypasses the whole when, so no label or icon is emitted in this pass.
            return
        }
        // Every call in every arm receives composer. The trailing arguments to g9_2.b are the same
        // literals in all arms, so only its first argument varies.
        when (kind) {
            0 -> g9_2.b(StringRes.load(R.string.pqc_v4_sign_anyway, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            1 -> g9_2.b(StringRes.load(R.string.common_button_back, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            2 -> g9_2.b(StringRes.load(R.string.common_button_back, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            3 -> g9_2.b(StringRes.load(R.string.card_sign_button, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            // Kinds 4 and 7 both show common_button_cancel.
            4 -> g9_2.b(StringRes.load(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            5 -> g9_2.b(StringRes.load(R.string.pqc_v4_send_unsigned, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            6 -> g9_2.b(StringRes.load(R.string.encrypt_sign_as_label, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            7 -> g9_2.b(StringRes.load(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            // Kinds 8 and 17 show the same share_target_encrypt_button label.
            8 -> g9_2.b(StringRes.load(R.string.share_target_encrypt_button, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            9 -> g9_2.b(StringRes.load(R.string.encrypt_action_sign, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            10 -> g9_2.b(StringRes.load(R.string.common_button_back, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            11 -> g9_2.b(StringRes.load(R.string.common_button_back, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            12 -> g9_2.b(StringRes.load(R.string.share_target_decrypt_button, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            13 -> g9_2.b(StringRes.load(R.string.common_button_back, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            14 -> g9_2.b(StringRes.load(R.string.card_decrypt_button, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            15 -> g9_2.b(StringRes.load(R.string.common_button_back, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            16 -> g9_2.b(StringRes.load(R.string.common_button_back, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            17 -> g9_2.b(StringRes.load(R.string.share_target_encrypt_button, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            18 -> g9_2.b(StringRes.load(R.string.common_button_back, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            19 -> g9_2.b(StringRes.load(R.string.sign_file_sign_button, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            20 -> g9_2.b(StringRes.load(R.string.pqc_v4_sign_anyway, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            // Kinds 21, 24 and 27 all show share_target_result_done.
            21 -> g9_2.b(StringRes.load(R.string.share_target_result_done, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            // Icon-plus-label arm. The icon vector is fetched and drawn by ButtonDialog.draw with
            // d_2.m(modifier, 18), and only then is the label emitted, so the icon call comes
            // before the text call.
            22 -> {
                // The vector is fetched on every call, and nothing in this method keeps it between
                // invocations.
                val save = SaveIcon.vector()
                val modifier = AlignmentHorizontal.instance
                ButtonDialog.draw(save, null, d_2.m(modifier, 18), 0L, composer, 432, 8)
                // HashUtils.spacedLabel takes the place of StringRes.load from the plain arms. It
                // receives the same modifier, the number 8, the composer and the string id, and
                // its result becomes the label argument of g9_2.b.
                g9_2.b(HashUtils.spacedLabel(modifier, 8, composer, R.string.common_button_save, composer), null, 0L,
                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            // Share arm for kind 23: the same layout as the save arms, but with ShareIcon and
            // sign_file_share_button.
            23 -> {
                val share = ShareIcon.vector()
                val modifier = AlignmentHorizontal.instance
                ButtonDialog.draw(share, null, d_2.m(modifier, 18), 0L, composer, 432, 8)
                g9_2.b(HashUtils.spacedLabel(modifier, 8, composer, R.string.sign_file_share_button, composer), null,
                    0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            24 -> g9_2.b(StringRes.load(R.string.share_target_result_done, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            // Produces the same output as kind 22: the save icon and common_button_save, with 8
            // passed to spacedLabel.
            25 -> {
                val save = SaveIcon.vector()
                val modifier = AlignmentHorizontal.instance
                ButtonDialog.draw(save, null, d_2.m(modifier, 18), 0L, composer, 432, 8)
                g9_2.b(HashUtils.spacedLabel(modifier, 8, composer, R.string.common_button_save, composer), null, 0L,
                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            // This is the only arm using share_target_decrypt_file_result_share_button, and
            // otherwise it matches kind 23.
            26 -> {
                val share = ShareIcon.vector()
                val modifier = AlignmentHorizontal.instance
                ButtonDialog.draw(share, null, d_2.m(modifier, 18), 0L, composer, 432, 8)
                g9_2.b(
                    HashUtils.spacedLabel(modifier, 8, composer, R.string.share_target_decrypt_file_result_share_button,
                        composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070)
            }
            27 -> g9_2.b(StringRes.load(R.string.share_target_result_done, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            // Copy arm. Of the icon arms, only this one and else pass 6 rather than 8 to
            // spacedLabel.
            28 -> {
                val copy = CopyIcon.vector()
                val modifier = AlignmentHorizontal.instance
                ButtonDialog.draw(copy, null, d_2.m(modifier, 18), 0L, composer, 432, 8)
                g9_2.b(HashUtils.spacedLabel(modifier, 6, composer, R.string.share_target_result_copy, composer), null,
                    0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            else -> {
                // Reached by kind 29 and by any kind outside 0 to 28, such as 30 or -1, so an
                // unexpected kind still renders a save icon with a label rather than failing.
                val save = SaveIcon.vector()
                val modifier = AlignmentHorizontal.instance
                ButtonDialog.draw(save, null, d_2.m(modifier, 18), 0L, composer, 432, 8)
                g9_2.b(HashUtils.spacedLabel(modifier, 6, composer, R.string.common_button_save, composer), null, 0L,
                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
        }
    }
}
