/*
 * Holds eleven shared static i2.b_2 instances, each built from a value defined in
 * KeyringComposables, ActionButtons or DialogContent, plus false and a distinct integer constant.
 * Because they are static finals, each instance is made once when ActionKeys is first initialized
 * and is then reused by every caller.
 */
package app.keydetail;

import i2.b_2;

/** Lambda wrappers, each created once with its fixed key. */
public abstract class ActionKeys {
    public static final b_2 RECYCLE_BIN_HEADER = new b_2(KeyringComposables.RecycleBinHeader, false, -878_767_213);
    public static final b_2 BACK_BUTTON_ICON = new b_2(KeyringComposables.BackButtonIcon, false, 1_348_577_044);
    public static final b_2 EMPTY_BIN_BUTTON = new b_2(ActionButtons.emptyBinButton, false, -62_897_824);
    public static final b_2 DELETE_NOW_ALT_BUTTON = new b_2(ActionButtons.deleteNowAltButton, false, 1_007_635_346);
    public static final b_2 CANCEL_DIALOG_BUTTON = new b_2(ActionButtons.cancelDialogButton, false, 1_291_620_884);
    public static final b_2 PURGE_CONFIRM_BODY = new b_2(KeyringComposables.PurgeConfirmBody, false, 806_122_010);
    public static final b_2 EMPTY_BIN_ALT_BUTTON = new b_2(ActionButtons.emptyBinAltButton, false, -1_411_360_951);
    public static final b_2 CANCEL_SHEET_BUTTON = new b_2(ActionButtons.cancelSheetButton, false, 1_960_438_919);
    /**
     * DialogContent.EMPTY_BIN_BODY is the kind 0 DialogContent, so this entry renders the
     * recycle-bin empty-confirm body text.
     */
    public static final b_2 EMPTY_BIN_BODY = new b_2(DialogContent.EMPTY_BIN_BODY, false, 45_092_801);
    public static final b_2 RESTORE_BUTTON = new b_2(ActionButtons.restoreButton, false, -975_008_722);
    public static final b_2 DELETE_NOW_BUTTON = new b_2(ActionButtons.deleteNowButton, false, -1_007_912_809);
}
