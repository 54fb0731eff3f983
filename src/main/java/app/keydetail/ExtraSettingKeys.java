/*
 * Holds four shared i2.b_2 instances, each built from an ActionButtons or KeyringComposables value
 * with false and a distinct integer. Each is made once when the class initializes.
 */
package app.keydetail;

import i2.b_2;

/** Lambda wrappers, each created once with its fixed key. */
public abstract class ExtraSettingKeys {
    public static final b_2 CLOSE_BUTTON = new b_2(ActionButtons.closeButton, false, 723_459_730);
    public static final b_2 MOVE_TO_CARD_BACKUP_BUTTON = new b_2(ActionButtons.moveToCardBackupButton, false, 1_717_661_687);
    public static final b_2 CANCEL_OUTLINED_BUTTON = new b_2(ActionButtons.cancelOutlinedButton, false, 1_762_698_203);
    public static final b_2 MOVE_TO_CARD_SLOT_LABEL = new b_2(KeyringComposables.MoveToCardSlotLabel, false, -1_384_888_089);
}
