/*
 * Supplies the content for card-screen buttons as thirty reusable callbacks, each a CardButtons
 * instance that differs only by its kind number. A caller passes an instance wherever a Callback3
 * over ButtonScope, p_2 and Int is expected. invoke then switches on kind, resolves a string
 * resource through the composer and hands it to g9_2.b, with a ButtonDialog.icon call before it
 * for some kinds. Instances share no state beyond their immutable kind, so each companion object
 * can be reused anywhere. The Int argument, together with composer.B(), decides whether a branch
 * makes its icon and text calls or only calls composer.O().
 */
package app.card

import app.adapter.p_2
import androidx.compose.foundation.layout.d_2
import app.cards.ui.ActionIcons
import app.cards.ui.ComposeScreens
import app.cards.ui.ErrorState
import app.cards.ui.ResultUtils
import app.keys.AlignmentHorizontal
import app.ui.pgp.PgpScreens
import collections.KeyInfoComposables
import com.zaldavia.android.R
import functional.Callback3
import layout.ButtonScope
import app.cards.ui.a_2
import ui.dropdown.HashUtils
import w1.g9_2
import widgets.ButtonDialog

/**
 * The constructor accepts any Int, but only 0 to 28 have their own branch. Every other value runs
 * the else branch, including 29, which pinChangeRetryDefaultButton uses. A new button needs a
 * companion instance and, unless it should reuse the else content, a matching when branch.
 */
class CardButtons(val kind: Int) : Callback3<ButtonScope, p_2, Int, Unit> {
    /**
     * Each entry is built once and shared, and the names take kinds 0 through 29 in declaration
     * order, so renumbering one changes which branch its users get. Several names lead to
     * identical content: kinds 13 and 14; kinds 3, 19 and 28; and kinds 4, 17 and 29, the last
     * through else.
     */
    companion object {
        val decryptButton = CardButtons(0)
        val copyButton = CardButtons(1)
        val decryptAgainButton = CardButtons(2)
        val pinChangeDoneText = CardButtons(3)
        val pinChangeRetryButton = CardButtons(4)
        val keygenRetryButton = CardButtons(5)
        val keygenGenerateButton = CardButtons(6)
        val keygenDoneButton = CardButtons(7)
        val mgmtDoneButton = CardButtons(8)
        val mgmtRetryButton = CardButtons(9)
        val changeAdminButton = CardButtons(10)
        val unblockButton = CardButtons(11)
        val factoryResetButton = CardButtons(12)
        val submitThenTapButton = CardButtons(13)
        val submitThenTapAltButton = CardButtons(14)
        val resetConfirmOneButton = CardButtons(15)
        val resetConfirmTwoButton = CardButtons(16)
        val pinChangeRetryAltButton = CardButtons(17)
        val pinChangeButton = CardButtons(18)
        val pinChangeDoneButton = CardButtons(19)
        val scanAgainButton = CardButtons(20)
        val scanAgainOutlinedButton = CardButtons(21)
        val pinChangeOpenText = CardButtons(22)
        val mgmtOpenText = CardButtons(23)
        val keygenOpenText = CardButtons(24)
        val signButton = CardButtons(25)
        val signCopyButton = CardButtons(26)
        val signAgainOutlinedButton = CardButtons(27)
        val pinChangeDoneTextButton = CardButtons(28)
        val pinChangeRetryDefaultButton = CardButtons(29)
    }

    /**
     * Only kind selects the branch; composer is threaded through every resource lookup and call,
     * and i is read only through the mask 0x11. With i = 16 the masked value is 16, so
     * composer.B() decides, and true leads to composer.O() alone. With i = 17 or i = 0 the masked
     * value is 17 or 0, the first test already passes, and the icon and text calls run without
     * consulting composer.B().
     */
    override fun invoke(
        rowScope: ButtonScope,
        composer: p_2,
        i: Int,
    ): Unit {
        // Each branch skips to the group end when the inputs are unchanged and the composer can skip.
        when (kind) {
            // Every branch with an icon builds its label with HashUtils.spacedString, passing
            // AlignmentHorizontal.INSTANCE and 8 before the resource id. Every branch without an
            // icon uses PgpScreens.stringResource instead, so switch the label helper whenever an
            // icon is added or removed.
            0 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    // When the third argument is null, the two trailing integers are 48 and 12.
                    // Branches that pass d_2.m(AlignmentHorizontal.INSTANCE, 18) there use 432 and
                    // 8 instead, so change the pair together with that argument.
                    ButtonDialog.icon(a_2.n(), null, null, 0L, composer, 48, 12)
                    // The long run of null, 0L, 0 and false values, and the closing 0, 0, 131070,
                    // is the same in every g9_2.b call in this method; only the first argument
                    // varies.
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_decrypt_button, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kind 1 shares ActionIcons.copyIcon() with kind 26 and differs from it only in the
            // card_decrypt_copy label.
            1 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(ActionIcons.copyIcon(), null, null, 0L, composer, 48, 12)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_decrypt_copy, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kind 2 has no icon, so its label comes straight from PgpScreens.stringResource.
            2 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    g9_2.b(PgpScreens.stringResource(R.string.card_decrypt_again, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kinds 3, 19 and 28 make exactly the same call with card_pin_change_done; kind 3 is
            // what pinChangeDoneText reaches.
            3 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    g9_2.b(PgpScreens.stringResource(R.string.card_pin_change_done, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kind 4 pairs the refresh icon with the card_pin_change_try_again label, the same
            // content as kind 17 and the else branch.
            4 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(ResultUtils.refreshIcon(), null, null, 0L, composer, 48, 12)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_pin_change_try_again, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kind 5 is text-only, with card_keygen_retry.
            5 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    g9_2.b(PgpScreens.stringResource(R.string.card_keygen_retry, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kind 6 is the first sized-icon branch, passing d_2.m(AlignmentHorizontal.INSTANCE,
            // 18) as the third argument, as kinds 10, 11, 12, 16, 22, 23 and 24 also do.
            6 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(ComposeScreens.getVpnKeyIcon(), null, d_2.m(AlignmentHorizontal.INSTANCE, 18), 0L, composer, 432, 8)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_keygen_generate, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kinds 7, 8 and 9 are text-only, each with its own keygen or management string.
            7 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    g9_2.b(PgpScreens.stringResource(R.string.card_keygen_done_button, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            8 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    g9_2.b(PgpScreens.stringResource(R.string.card_mgmt_done_button, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            9 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    g9_2.b(PgpScreens.stringResource(R.string.card_mgmt_retry, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kind 10 shares ActionIcons.managementIcon() and the sized form with kind 23; only
            // the label resource differs.
            10 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(ActionIcons.managementIcon(), null, d_2.m(AlignmentHorizontal.INSTANCE, 18), 0L, composer, 432, 8)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_mgmt_action_change_admin, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kind 11 reuses the a_2.n() icon from kind 0, but with the sized third argument and
            // the 432, 8 pair.
            11 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(a_2.n(), null, d_2.m(AlignmentHorizontal.INSTANCE, 18), 0L, composer, 432, 8)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_mgmt_action_unblock, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kinds 12 and 16 both use ComposeScreens.getDeleteIcon() in the sized form. Kind 12
            // is labelled with card_mgmt_action_factory_reset and kind 16 with
            // card_mgmt_reset_confirm2.
            12 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(ComposeScreens.getDeleteIcon(), null, d_2.m(AlignmentHorizontal.INSTANCE, 18), 0L, composer, 432, 8)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_mgmt_action_factory_reset, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kinds 13 and 14 are identical text-only branches using card_mgmt_submit_then_tap, so
            // submitThenTapButton and submitThenTapAltButton give the same result. Editing one
            // branch does not change the other.
            13 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    g9_2.b(PgpScreens.stringResource(R.string.card_mgmt_submit_then_tap, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            14 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    g9_2.b(PgpScreens.stringResource(R.string.card_mgmt_submit_then_tap, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kind 15 is text-only with card_mgmt_reset_confirm1, while the second confirmation,
            // kind 16, adds the delete icon.
            15 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    g9_2.b(PgpScreens.stringResource(R.string.card_mgmt_reset_confirm1, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            16 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(ComposeScreens.getDeleteIcon(), null, d_2.m(AlignmentHorizontal.INSTANCE, 18), 0L, composer, 432, 8)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_mgmt_reset_confirm2, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kind 17 repeats kind 4 exactly; editing one leaves the other, and the else branch,
            // unchanged.
            17 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(ResultUtils.refreshIcon(), null, null, 0L, composer, 48, 12)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_pin_change_try_again, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kind 18 uses ErrorState.pinIcon() without the sized argument; kind 22 uses the same
            // icon with it.
            18 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(ErrorState.pinIcon(), null, null, 0L, composer, 48, 12)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_pin_change_button, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            19 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    g9_2.b(PgpScreens.stringResource(R.string.card_pin_change_done, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kinds 20 and 21 share the card_scan_scan_again label and differ only in icon:
            // ResultUtils.refreshIcon() here and KeyInfoComposables.scanIcon() in kind 21.
            20 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(ResultUtils.refreshIcon(), null, null, 0L, composer, 48, 12)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_scan_scan_again, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            21 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(KeyInfoComposables.scanIcon(), null, null, 0L, composer, 48, 12)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_scan_scan_again, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kinds 22, 23 and 24 all use the sized icon form, with the pin, management and VpnKey
            // icons respectively, each labelled with its own open string.
            22 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(ErrorState.pinIcon(), null, d_2.m(AlignmentHorizontal.INSTANCE, 18), 0L, composer, 432, 8)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_pin_change_open, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            23 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(ActionIcons.managementIcon(), null, d_2.m(AlignmentHorizontal.INSTANCE, 18), 0L, composer, 432, 8)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_mgmt_open, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            24 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(ComposeScreens.getVpnKeyIcon(), null, d_2.m(AlignmentHorizontal.INSTANCE, 18), 0L, composer, 432, 8)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_keygen_open, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kinds 25 and 26 use unsized icons: the sign icon with card_sign_button, and the copy
            // icon shared with kind 1 with card_sign_copy.
            25 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(ActionIcons.signIcon(), null, null, 0L, composer, 48, 12)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_sign_button, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            26 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(ActionIcons.copyIcon(), null, null, 0L, composer, 48, 12)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_sign_copy, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kind 27 is text-only, with card_sign_again.
            27 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    g9_2.b(PgpScreens.stringResource(R.string.card_sign_again, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            // Kind 28 repeats the card_pin_change_done call of kinds 3 and 19.
            28 -> {
                if ((i and 0x11) != 16 || !composer.B()) {
                    g9_2.b(PgpScreens.stringResource(R.string.card_pin_change_done, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
            else -> {
                // Reached by kind 29 (pinChangeRetryDefaultButton) and by any kind not listed
                // above, for example 30 or -1. It makes the same refresh-icon and try-again calls
                // as kinds 4 and 17, so an unknown kind still produces that content instead of
                // throwing.
                if ((i and 0x11) != 16 || !composer.B()) {
                    ButtonDialog.icon(ResultUtils.refreshIcon(), null, null, 0L, composer, 48, 12)
                    g9_2.b(HashUtils.spacedString(AlignmentHorizontal.INSTANCE, 8, composer, R.string.card_pin_change_try_again, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.O()
                }
            }
        }
    }
}
