/*
 * Supplies the inner content of a family of action buttons as function objects that take a row
 * scope, a Compose composer and a changed bitmask. invoke switches on the index fixed at
 * construction. Unless the changed flags and composer.skipping allow a skip, it emits a label
 * through ComposeCalls.Text, and some indexes first emit an 18 dp icon and an 8 dp spacer. The
 * companion object builds one shared instance per index from 0 to 29. The index is the only state
 * an instance holds, so one object can serve every place that needs that content.
 */
package app.keydetail

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.size
import com.zaldavia.android.R
import androidx.compose.foundation.layout.RowScope
import app.compose.bridge.ComposeCalls
import kotlin.jvm.functions.Function3
import androidx.compose.ui.Modifier
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Download

/**
 * Content of action buttons: [index] selects the label and, for some buttons, the leading icon.
 * Each branch skips drawing when the composer reports nothing has changed.
 */
class ActionButtonFactory(@JvmField val index: Int) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * The result is only what Icon, Spacer and Text emit into composer during this call, since
     * nothing is returned. Of changed, only bits 0 and 4 are read, and only to decide skipping, so
     * any other bits the caller sets have no effect here. index never changes after construction,
     * so a given instance always takes the same branch.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Indexes 0 to 28 have their own branches, and 29 together with any other value, negatives
        // included, falls to else. Many indexes draw the same content: 0, 2, 3, 5, 6, 10, 12, 14,
        // 16, 19 and 28 all show the cancel label, 1 and 13 show OK, 4 and 7 close, 23 and 27
        // done. The pairs 20 and 24, 21 and 25, and 22 and 26 each share an icon and a label.
        // Editing one of these copies leaves its twins unchanged.
        when (index) {
            0 -> {
                // Only a changed value with bit 4 set and bit 0 clear allows the skip, and only if
                // composer.skipping is also true. For example, 0x12 and 0x11 gives 16, so it may skip,
                // while 0x11, 0x01 or 0 always draws. Every branch repeats this test, so a change
                // to it has to be made in all thirty.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    // On this path no resource lookup, Icon or Text call runs, and the group keeps
                    // what it emitted at the last composition. For example, with changed 0x10 and
                    // composer.skipping true, the cancel label stays as it was drawn before.
                    composer.skipToGroupEnd()
                } else {
                    // The final 131070 is 0x1FFFE, with bits 1 to 16 set and bit 0 clear. Under
                    // Kotlin's default-argument mask, only the first argument, the label, is taken
                    // as passed. The 0L, null, false and 0 values after it are placeholders that
                    // Text replaces with its own defaults.
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            // Same test and call as branch 0, but with the OK label. Index 13 draws exactly the
            // same thing.
            1 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_ok, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            // Index 2 repeats branch 0 exactly. The cancel label appears in eleven branches in
            // all, each with its own copy of this call.
            2 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            3 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            // First of the two close branches; index 7 draws the same label with the same default
            // mask.
            4 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_close, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            5 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            6 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            7 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_close, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            // Icon branches emit three nodes into the same composer, in the order icon, spacer,
            // label. Text-only branches emit one.
            8 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The icon from Icons.Filled.Save is shared by 8, 21 and 25, so changing it here does
                    // not change theirs.
                    val icon = Icons.Filled.Save
                    // Modifier is the empty companion object, so modifier.size(18.dp) and later
                    // modifier.width(Dp(8f)) each start a fresh chain. The icon gets only the 18
                    // dp size and the spacer only the 8 dp width, never both.
                    val modifier = Modifier
                    // In the final 8 only bit 3 is set, so only the fourth argument, the 0L, falls
                    // back to the default of Icon. The icon, the null and the size modifier are
                    // all taken as passed. The icon is emitted before the label within the same
                    // scope.
                    ComposeCalls.Icon(icon, null, modifier.size(18.dp), 0L, composer, 432, 8)
                    // Branches with an icon take their label from a spacer then stringResource, which receives the
                    // modifier, 8 and the composer along with the string resource. Text-only
                    // branches call stringResource instead.
                    ComposeCalls.Text(run { ComposeCalls.Spacer(composer, modifier.width(Dp(8f))); ComposeCalls.stringResource(R.string.key_delete_backup_button, composer) }, null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            // Same layout as branch 8, with a Block icon and the revoke-instead label.
            9 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = Icons.Filled.Block
                    val modifier = Modifier
                    ComposeCalls.Icon(icon, null, modifier.size(18.dp), 0L, composer, 432, 8)
                    // run is evaluated as Text's first argument, after Icon has returned and
                    // before Text starts. That places the Spacer between the icon and the label,
                    // and the block's value is its last expression, the resolved string. Moving
                    // the Spacer call after Text would put the 8 dp gap after the label instead.
                    ComposeCalls.Text(run { ComposeCalls.Spacer(composer, modifier.width(Dp(8f))); ComposeCalls.stringResource(R.string.key_delete_revoke_instead_button, composer) }, null,
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            10 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            11 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Index 11 gives the delete-confirm label and, unlike 8 and 9, has no icon in
                    // front of it.
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_delete_confirm_button, composer), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            12 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            13 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_ok, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            14 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            15 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Text-only branch with the expiry-confirm label. With the default mask, the
                    // text keeps Text's default colour.
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_detail_expiry_confirm_action, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            16 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            // This branch passes 131066 instead of 131070, which is the same mask with bit 2
            // (value 4) cleared. That makes Text use the third argument, the colour read through
            // the colour scheme, instead of its default. Putting 131070 back here would cause
            // that colour to be ignored.
            17 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Label drawn in a colour taken from the current colour scheme
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_detail_notations_remove_row, composer), null,
                        ComposeCalls.colorScheme(composer).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131066)
                }
            }
            // Matches 17 by key name, but this branch passes 0L with 131070, so its label keeps
            // the default colour rather than the one from the colour scheme.
            18 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_detail_notations_add_row, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            // Index 19 is another plain cancel label, identical to branch 0.
            19 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            // Branches 20 to 22 and 24 to 26 are the copy, save and share actions with matching
            // icons, and each of the three pairs draws the same output.
            20 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = Icons.Filled.ContentCopy
                    val modifier = Modifier
                    ComposeCalls.Icon(icon, null, modifier.size(18.dp), 0L, composer, 432, 8)
                    ComposeCalls.Text(run { ComposeCalls.Spacer(composer, modifier.width(Dp(8f))); ComposeCalls.stringResource(R.string.result_sheet_copy_button, composer) }, null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            // Save icon with the result-sheet save label, giving output identical to branch 25.
            21 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = Icons.Filled.Save
                    val modifier = Modifier
                    ComposeCalls.Icon(icon, null, modifier.size(18.dp), 0L, composer, 432, 8)
                    ComposeCalls.Text(run { ComposeCalls.Spacer(composer, modifier.width(Dp(8f))); ComposeCalls.stringResource(R.string.result_sheet_save_button, composer) }, null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            22 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = Icons.Filled.Share
                    val modifier = Modifier
                    ComposeCalls.Icon(icon, null, modifier.size(18.dp), 0L, composer, 432, 8)
                    ComposeCalls.Text(run { ComposeCalls.Spacer(composer, modifier.width(Dp(8f))); ComposeCalls.stringResource(R.string.result_sheet_share_button, composer) }, null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            // Done label with no icon, drawn identically by branch 27.
            23 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_done, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            24 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = Icons.Filled.ContentCopy
                    val modifier = Modifier
                    ComposeCalls.Icon(icon, null, modifier.size(18.dp), 0L, composer, 432, 8)
                    ComposeCalls.Text(run { ComposeCalls.Spacer(composer, modifier.width(Dp(8f))); ComposeCalls.stringResource(R.string.result_sheet_copy_button, composer) }, null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            25 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = Icons.Filled.Save
                    val modifier = Modifier
                    ComposeCalls.Icon(icon, null, modifier.size(18.dp), 0L, composer, 432, 8)
                    ComposeCalls.Text(run { ComposeCalls.Spacer(composer, modifier.width(Dp(8f))); ComposeCalls.stringResource(R.string.result_sheet_save_button, composer) }, null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            26 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = Icons.Filled.Share
                    val modifier = Modifier
                    ComposeCalls.Icon(icon, null, modifier.size(18.dp), 0L, composer, 432, 8)
                    ComposeCalls.Text(run { ComposeCalls.Spacer(composer, modifier.width(Dp(8f))); ComposeCalls.stringResource(R.string.result_sheet_share_button, composer) }, null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            27 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_done, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            // Last numbered branch. Any index above 28 goes to else.
            28 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            else -> {
                // Reached by index 29, the fetchUrlButton instance, and by any index not matched
                // above. An out-of-range index therefore still draws this download button instead
                // of throwing.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = Icons.Filled.Download
                    val modifier = Modifier
                    ComposeCalls.Icon(icon, null, modifier.size(18.dp), 0L, composer, 432, 8)
                    // The label comes from the import URL fetch key. The Download icon before it
                    // has the same 18 dp size and 8 dp gap as the other icon branches.
                    ComposeCalls.Text(run { ComposeCalls.Spacer(composer, modifier.width(Dp(8f))); ComposeCalls.stringResource(R.string.import_url_fetch_button, composer) }, null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
        }
    }

    /**
     * Each field is created once, when the companion is initialised, and indexes 0 to 29 each
     * appear exactly once. Only the index decides the content, so a field with a numbered suffix
     * draws the same as the earlier field with the same base name, and renaming a field changes
     * nothing on screen.
     */
    companion object {
        @JvmField val cancelOutlinedButton = ActionButtonFactory(0)
        @JvmField val okTextButton = ActionButtonFactory(1)
        @JvmField val cancelTextButton = ActionButtonFactory(2)
        @JvmField val cancelOutlinedButtonSecond = ActionButtonFactory(3)
        @JvmField val closeOutlinedButton = ActionButtonFactory(4)
        @JvmField val cancelOutlinedButtonThird = ActionButtonFactory(5)
        @JvmField val cancelOutlinedButtonFourth = ActionButtonFactory(6)
        @JvmField val closeOutlinedButtonSecond = ActionButtonFactory(7)
        @JvmField val deleteBackupButton = ActionButtonFactory(8)
        @JvmField val revokeInsteadButton = ActionButtonFactory(9)
        @JvmField val cancelOutlinedButtonFifth = ActionButtonFactory(10)
        @JvmField val confirmDeleteButton = ActionButtonFactory(11)
        @JvmField val cancelOutlinedButtonSixth = ActionButtonFactory(12)
        @JvmField val okTextButtonSecond = ActionButtonFactory(13)
        @JvmField val cancelTextButtonSecond = ActionButtonFactory(14)
        @JvmField val expiryConfirmButton = ActionButtonFactory(15)
        @JvmField val cancelTextButtonThird = ActionButtonFactory(16)
        /**
         * The only instance whose label takes a colour from the colour scheme. It reads the error
         * entry and passes mask 131066.
         */
        @JvmField val removeRowButton = ActionButtonFactory(17)
        @JvmField val addRowButton = ActionButtonFactory(18)
        @JvmField val cancelOutlinedButtonSeventh = ActionButtonFactory(19)
        @JvmField val copyOutlinedButton = ActionButtonFactory(20)
        @JvmField val saveOutlinedButton = ActionButtonFactory(21)
        @JvmField val shareOutlinedButton = ActionButtonFactory(22)
        @JvmField val doneOutlinedButton = ActionButtonFactory(23)
        @JvmField val copyOutlinedButtonSecond = ActionButtonFactory(24)
        @JvmField val saveOutlinedButtonSecond = ActionButtonFactory(25)
        @JvmField val shareOutlinedButtonSecond = ActionButtonFactory(26)
        @JvmField val doneOutlinedButtonSecond = ActionButtonFactory(27)
        @JvmField val cancelOutlinedButtonEighth = ActionButtonFactory(28)
        /**
         * Index 29 has no branch of its own and is drawn by else.
         */
        @JvmField val fetchUrlButton = ActionButtonFactory(29)
    }
}
