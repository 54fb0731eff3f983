/*
 * Supplies the label content for many buttons as one Function3 class: each instance stores only an
 * integer category, and invoke casts its second and third arguments to a Composer and a change
 * mask, then either skips the group or draws the label chosen by category. Most categories emit a
 * single Text from a string resource; some add the error color, the labelMedium style or both, and
 * four draw an 18 dp icon and a spacer before the text. The companion object creates one instance
 * per category from 0 to 29, and call sites share them, since an instance holds no other state.
 */
package app.keydetail

import com.zaldavia.android.R
import app.compose.bridge.ComposeCalls
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Upload

/** Label content for text and outlined buttons; [category] selects which label is drawn. */
class ActionButtons(@JvmField val category: Int) : Function3<Any?, Any?, Any?, Any?> {
   /**
    * Runs as composable content: scope is unused, composerArg must be a Composer and changedArg a
    * Number, or the casts throw.
    */
   override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
      val composer = composerArg as androidx.compose.runtime.Composer
      val changed = (changedArg as Number).toInt()
      // Skip when nothing changed and the composer allows skipping.
      if ((changed and 17) == 16 && composer.skipping) {
         // With changed = 16 the masked value is 16, so the group is skipped whenever
         // composer.skipping is true; with 17 or 0 the masked value is 17 or 0, and the label is
         // drawn again. skipToGroupEnd lets the composer keep the content it emitted before.
         composer.skipToGroupEnd()
      } else {
         // Categories 0 to 28 have their own branches. 29, and any other value including negatives
         // or numbers above 29, falls to the else branch and draws the save-result icon and label.
         when (category) {
            0 -> {
               // The final argument varies with which optional slots are filled: 131070 here with
               // neither color nor style, 131066 with only the error color, 65534 with only
               // labelMedium, and 65530 with both. The other slots keep their zero or null values.
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_detail_unpublished_changes_action, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            1 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_detail_subkeys_add_action, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            2 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_detail_notations_edit_action, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            3 -> {
               // Categories 3, 4 and 8 share this shape, an error-colored labelMedium text.
               // Categories 3 and 8 are identical, both showing the revoke string, while 4 differs
               // only in its string.
               val text = ComposeCalls.stringResource(R.string.key_detail_userids_revoke, composer)
               val style = ComposeCalls.typography(composer).labelMedium
               // The error color's value is converted to Long and passed in the same slot where
               // plain branches pass 0L.
               ComposeCalls.Text(text, null, ComposeCalls.colorScheme(composer).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)
            }
            4 -> {
               val text = ComposeCalls.stringResource(R.string.key_detail_userids_remove, composer)
               val style = ComposeCalls.typography(composer).labelMedium
               ComposeCalls.Text(text, null, ComposeCalls.colorScheme(composer).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)
            }
            5 -> {
               // Uses labelMedium without the error color, as category 7 does, so its final
               // argument is 65534 rather than 65530.
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_detail_userids_make_primary, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ComposeCalls.typography(composer).labelMedium, composer, 0, 0, 65534)
            }
            6 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_detail_userids_add_action, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            7 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_detail_cert_look_up, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ComposeCalls.typography(composer).labelMedium, composer, 0, 0, 65534)
            }
            8 -> {
               val text = ComposeCalls.stringResource(R.string.key_detail_userids_revoke, composer)
               val style = ComposeCalls.typography(composer).labelMedium
               ComposeCalls.Text(text, null, ComposeCalls.colorScheme(composer).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)
            }
            9 -> {
               // Categories 9 to 13, 15 to 20, 22, 24 and 26 all draw a plain text with no color
               // or style, differing only in the string resource.
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_done, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            10 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.import_duplicate_view_key, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            11 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_ok, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            12 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.keyring_delete_dialog_confirm, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            13 -> {
               // Categories 17, 18, 24 and 26 draw the same cancel string in the same way.
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            14 -> {
               // The icon is drawn at size 18 before the label. This branch passes 4 as the spacer width,
               // where branches 27 to 29 pass 8.
               val icon = Icons.Filled.Add
               // Modifier is the empty starting modifier. size and width each build a new modifier
               // from it, so the icon and the spacer get independent sizes.
               val modifier = Modifier
               // The icon has a null content description, so only the text that follows it carries
               // meaning for accessibility.
               ComposeCalls.Icon(icon, null, modifier.size(18.dp), 0L, composer, 432, 8)
               // The Spacer call sits in the run block that computes the text argument, so it runs
               // while the arguments are evaluated. The emitted order is the icon, then the
               // spacer, and then the Text with the string read after the spacer.
               ComposeCalls.Text(run { ComposeCalls.Spacer(composer, modifier.width(Dp(4f))); ComposeCalls.stringResource(R.string.keyring_generate_granular_add_subkey, composer) }, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            15 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_close, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            16 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.move_to_card_backup_action, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            17 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            18 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            19 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_save, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            20 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.recycle_bin_restore, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            21 -> {
               // Categories 21 and 23 are identical: the delete-now string in the error color with
               // the default style.
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.recycle_bin_delete_now, composer), null, ComposeCalls.colorScheme(composer).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
            }
            22 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.recycle_bin_empty_action, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            23 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.recycle_bin_delete_now, composer), null, ComposeCalls.colorScheme(composer).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
            }
            24 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            25 -> {
               // Categories 22 and 25 show the same empty-bin string; only 25 adds the error
               // color.
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.recycle_bin_empty_action, composer), null, ComposeCalls.colorScheme(composer).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
            }
            26 -> {
               ComposeCalls.Text(ComposeCalls.stringResource(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            27 -> {
               // Categories 27, 28 and the else branch follow the layout of category 14, with a
               // different icon and string and an 8 dp spacer.
               val icon = Icons.Filled.Upload
               val modifier = Modifier
               ComposeCalls.Icon(icon, null, modifier.size(18.dp), 0L, composer, 432, 8)
               ComposeCalls.Text(run { ComposeCalls.Spacer(composer, modifier.width(Dp(8f))); ComposeCalls.stringResource(R.string.revocation_result_publish_button, composer) }, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            28 -> {
               val icon = Icons.Filled.ContentCopy
               val modifier = Modifier
               ComposeCalls.Icon(icon, null, modifier.size(18.dp), 0L, composer, 432, 8)
               ComposeCalls.Text(run { ComposeCalls.Spacer(composer, modifier.width(Dp(8f))); ComposeCalls.stringResource(R.string.result_sheet_copy_button, composer) }, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            else -> {
               val icon = Icons.Filled.Save
               val modifier = Modifier
               ComposeCalls.Icon(icon, null, modifier.size(18.dp), 0L, composer, 432, 8)
               ComposeCalls.Text(run { ComposeCalls.Spacer(composer, modifier.width(Dp(8f))); ComposeCalls.stringResource(R.string.result_sheet_save_button, composer) }, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
         }
      }
      // Function3 must return a value, so Unit is returned whether the group was skipped or drawn.
      return Unit
   }

   /**
    * Each field wraps one category. The drawn label comes only from the matching when branch, so
    * revokeUserIdAltButton, for example, draws the same text as revokeUserIdButton.
    */
   companion object {
      @JvmField val unpublishedChangesButton = ActionButtons(0)
      @JvmField val addSubkeyButton = ActionButtons(1)
      @JvmField val editNotationsButton = ActionButtons(2)
      @JvmField val revokeUserIdButton = ActionButtons(3)
      @JvmField val removeUserIdButton = ActionButtons(4)
      @JvmField val makePrimaryButton = ActionButtons(5)
      @JvmField val addUserIdButton = ActionButtons(6)
      @JvmField val lookUpCertButton = ActionButtons(7)
      @JvmField val revokeUserIdAltButton = ActionButtons(8)
      @JvmField val doneButton = ActionButtons(9)
      @JvmField val viewImportedKeyButton = ActionButtons(10)
      @JvmField val okButton = ActionButtons(11)
      @JvmField val confirmDeleteButton = ActionButtons(12)
      @JvmField val cancelButton = ActionButtons(13)
      @JvmField val generateSubkeyButton = ActionButtons(14)
      @JvmField val closeButton = ActionButtons(15)
      @JvmField val moveToCardBackupButton = ActionButtons(16)
      @JvmField val cancelOutlinedButton = ActionButtons(17)
      @JvmField val cancelSecondaryButton = ActionButtons(18)
      @JvmField val saveButton = ActionButtons(19)
      @JvmField val restoreButton = ActionButtons(20)
      @JvmField val deleteNowButton = ActionButtons(21)
      @JvmField val emptyBinButton = ActionButtons(22)
      @JvmField val deleteNowAltButton = ActionButtons(23)
      @JvmField val cancelDialogButton = ActionButtons(24)
      @JvmField val emptyBinAltButton = ActionButtons(25)
      @JvmField val cancelSheetButton = ActionButtons(26)
      @JvmField val publishButton = ActionButtons(27)
      @JvmField val copyResultButton = ActionButtons(28)
      /**
       * Category 29 has no branch of its own and reaches the else branch, which draws the save
       * icon and the save-result string.
       */
      @JvmField val saveResultButton = ActionButtons(29)
   }
}
