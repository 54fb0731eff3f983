package app.keydetail

import com.zaldavia.android.R
import g6.d0_2
import w1.h9_2
import w1.m9_2
import w1.n9_2

/** Label content for text and outlined buttons; [category] selects which label is drawn. */
class ActionButtons(@JvmField val category: Int) : tb.f_2 {
   /**
    * Runs as composable content: scope is unused, composerArg must be an a2.p_2 and changedArg a
    * Number, or the casts throw.
    */
   override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
      val composer = composerArg as a2.p_2
      val changed = (changedArg as Number).toInt()
      // Skip when nothing changed and the composer allows skipping.
      if ((changed and 17) == 16 && composer.B()) {
         composer.O()
      } else {
         // Any category outside 0..28, including a negative one, takes the else branch and draws
         // the save-result icon and label.
         when (category) {
            0 -> {
               // The last argument follows which optional arguments are passed. It is 131070 when
               // only the text is passed, 4 less when the color is also passed, and 65536 less
               // when the style is also passed.
               h9_2.b(d0_2.e0(R.string.key_detail_unpublished_changes_action, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            1 -> {
               h9_2.b(d0_2.e0(R.string.key_detail_subkeys_add_action, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            2 -> {
               h9_2.b(d0_2.e0(R.string.key_detail_notations_edit_action, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            3 -> {
               val text = d0_2.e0(R.string.key_detail_userids_revoke, composer)
               // Color and style are read from the composer each time, so the label follows the
               // values it currently provides. 65530 is 131070 minus 4 and minus 65536, because
               // both are passed.
               val style = (composer.k(n9_2.a) as m9_2).n
               h9_2.b(text, null, (composer.k(w1.g1_2.a) as w1.e1_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)
            }
            4 -> {
               val text = d0_2.e0(R.string.key_detail_userids_remove, composer)
               val style = (composer.k(n9_2.a) as m9_2).n
               h9_2.b(text, null, (composer.k(w1.g1_2.a) as w1.e1_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)
            }
            5 -> {
               // Only the style is passed here, so the mask is 65534.
               h9_2.b(d0_2.e0(R.string.key_detail_userids_make_primary, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.k(n9_2.a) as m9_2).n, composer, 0, 0, 65534)
            }
            6 -> {
               h9_2.b(d0_2.e0(R.string.key_detail_userids_add_action, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            7 -> {
               h9_2.b(d0_2.e0(R.string.key_detail_cert_look_up, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.k(n9_2.a) as m9_2).n, composer, 0, 0, 65534)
            }
            8 -> {
               val text = d0_2.e0(R.string.key_detail_userids_revoke, composer)
               val style = (composer.k(n9_2.a) as m9_2).n
               h9_2.b(text, null, (composer.k(w1.g1_2.a) as w1.e1_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)
            }
            9 -> {
               h9_2.b(d0_2.e0(R.string.common_button_done, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            10 -> {
               h9_2.b(d0_2.e0(R.string.import_duplicate_view_key, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            11 -> {
               h9_2.b(d0_2.e0(R.string.common_button_ok, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            12 -> {
               h9_2.b(d0_2.e0(R.string.keyring_delete_dialog_confirm, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            13 -> {
               h9_2.b(d0_2.e0(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            14 -> {
               // The icon is drawn at size 18 before the label. This branch passes 4 to f4.a_2.y,
               // where branches 27 to 29 pass 8.
               val icon = c3.c_2.F()
               val modifier = m2.n_2.a
               w1.a4_2.b(icon, null, androidx.compose.foundation.layout.c_2.m(modifier, 18), 0L, composer, 432, 8)
               h9_2.b(f4.a_2.y(modifier, 4, composer, R.string.keyring_generate_granular_add_subkey, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            15 -> {
               h9_2.b(d0_2.e0(R.string.common_button_close, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            16 -> {
               h9_2.b(d0_2.e0(R.string.move_to_card_backup_action, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            17 -> {
               h9_2.b(d0_2.e0(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            18 -> {
               h9_2.b(d0_2.e0(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            19 -> {
               h9_2.b(d0_2.e0(R.string.common_button_save, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            20 -> {
               h9_2.b(d0_2.e0(R.string.recycle_bin_restore, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            21 -> {
               // Same label and color as branch 23. Only the color is passed, so the mask is
               // 131066.
               h9_2.b(d0_2.e0(R.string.recycle_bin_delete_now, composer), null, (composer.k(w1.g1_2.a) as w1.e1_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
            }
            22 -> {
               h9_2.b(d0_2.e0(R.string.recycle_bin_empty_action, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            23 -> {
               h9_2.b(d0_2.e0(R.string.recycle_bin_delete_now, composer), null, (composer.k(w1.g1_2.a) as w1.e1_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
            }
            24 -> {
               h9_2.b(d0_2.e0(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            25 -> {
               h9_2.b(d0_2.e0(R.string.recycle_bin_empty_action, composer), null, (composer.k(w1.g1_2.a) as w1.e1_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
            }
            26 -> {
               h9_2.b(d0_2.e0(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            27 -> {
               val icon = f0.e_2.A()
               val modifier = m2.n_2.a
               w1.a4_2.b(icon, null, androidx.compose.foundation.layout.c_2.m(modifier, 18), 0L, composer, 432, 8)
               h9_2.b(f4.a_2.y(modifier, 8, composer, R.string.revocation_result_publish_button, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            28 -> {
               val icon = t1.a_2.u()
               val modifier = m2.n_2.a
               w1.a4_2.b(icon, null, androidx.compose.foundation.layout.c_2.m(modifier, 18), 0L, composer, 432, 8)
               h9_2.b(f4.a_2.y(modifier, 8, composer, R.string.result_sheet_copy_button, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            else -> {
               val icon = t1.i_2.x()
               val modifier = m2.n_2.a
               w1.a4_2.b(icon, null, androidx.compose.foundation.layout.c_2.m(modifier, 18), 0L, composer, 432, 8)
               h9_2.b(f4.a_2.y(modifier, 8, composer, R.string.result_sheet_save_button, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
         }
      }
      return Unit
   }

   /**
    * Each instance's number matches a branch above, and 29 reaches the else branch. Some draw the
    * same content (3 and 8; 21 and 23; 13, 17, 18, 24 and 26) but stay separate instances.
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
      @JvmField val saveResultButton = ActionButtons(29)
   }
}
