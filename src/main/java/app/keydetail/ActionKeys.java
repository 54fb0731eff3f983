package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/** Lambda wrappers, each created once with its fixed key. */
public abstract class ActionKeys {
    /**
     * Keys are distinct within this class, and each wrapper is built once.
     */
    public static final ComposableLambdaImpl RECYCLE_BIN_HEADER = new ComposableLambdaImpl(-878_767_213, false, KeyringComposables.RecycleBinHeader);
    public static final ComposableLambdaImpl BACK_BUTTON_ICON = new ComposableLambdaImpl(1_348_577_044, false, KeyringComposables.BackButtonIcon);
    public static final ComposableLambdaImpl EMPTY_BIN_BUTTON = new ComposableLambdaImpl(-62_897_824, false, ActionButtons.emptyBinButton);
    public static final ComposableLambdaImpl DELETE_NOW_ALT_BUTTON = new ComposableLambdaImpl(1_007_635_346, false, ActionButtons.deleteNowAltButton);
    public static final ComposableLambdaImpl CANCEL_DIALOG_BUTTON = new ComposableLambdaImpl(1_291_620_884, false, ActionButtons.cancelDialogButton);
    public static final ComposableLambdaImpl PURGE_CONFIRM_BODY = new ComposableLambdaImpl(806_122_010, false, KeyringComposables.PurgeConfirmBody);
    public static final ComposableLambdaImpl EMPTY_BIN_ALT_BUTTON = new ComposableLambdaImpl(-1_411_360_951, false, ActionButtons.emptyBinAltButton);
    public static final ComposableLambdaImpl CANCEL_SHEET_BUTTON = new ComposableLambdaImpl(1_960_438_919, false, ActionButtons.cancelSheetButton);
    /**
     * This entry wraps the shared DialogContent.EMPTY_BIN_BODY instance rather than a
     * KeyringComposables or ActionButtons member, so it gets that kind-0 skip check and text.
     * Reading it initializes DialogContent first.
     */
    public static final ComposableLambdaImpl EMPTY_BIN_BODY = new ComposableLambdaImpl(45_092_801, false, DialogContent.EMPTY_BIN_BODY);
    public static final ComposableLambdaImpl RESTORE_BUTTON = new ComposableLambdaImpl(-975_008_722, false, ActionButtons.restoreButton);
    public static final ComposableLambdaImpl DELETE_NOW_BUTTON = new ComposableLambdaImpl(-1_007_912_809, false, ActionButtons.deleteNowButton);
}
