package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/** Lambda wrappers, each created once with its fixed key. */
public abstract class ExtraSettingKeys {
    /**
     * The three buttons wrap ActionButtons members and the slot label wraps a KeyringComposables
     * member. All four keys differ, and all pass false.
     */
    public static final ComposableLambdaImpl CLOSE_BUTTON = new ComposableLambdaImpl(723_459_730, false, ActionButtons.closeButton);
    public static final ComposableLambdaImpl MOVE_TO_CARD_BACKUP_BUTTON = new ComposableLambdaImpl(1_717_661_687, false, ActionButtons.moveToCardBackupButton);
    public static final ComposableLambdaImpl CANCEL_OUTLINED_BUTTON = new ComposableLambdaImpl(1_762_698_203, false, ActionButtons.cancelOutlinedButton);
    public static final ComposableLambdaImpl MOVE_TO_CARD_SLOT_LABEL = new ComposableLambdaImpl(-1_384_888_089, false, KeyringComposables.MoveToCardSlotLabel);
}
