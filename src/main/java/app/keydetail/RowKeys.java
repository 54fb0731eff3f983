/*
 * Holds five shared i2.b_2 instances, each built from an ActionButtons or SheetButtons value with
 * false and a distinct integer, and each made once at class initialization.
 */
package app.keydetail;

import i2.b_2;

/** Lambda wrappers, each created once with its fixed key. */
public abstract class RowKeys {
    public static final b_2 PUBLISH_BUTTON = new b_2(ActionButtons.publishButton, false, 191_337_216);
    public static final b_2 COPY_RESULT_BUTTON = new b_2(ActionButtons.copyResultButton, false, 586_092_793);
    public static final b_2 SAVE_RESULT_BUTTON = new b_2(ActionButtons.saveResultButton, false, 509_787_490);
    public static final b_2 SHARE_BUTTON = new b_2(SheetButtons.SHARE_BUTTON, false, 433_948_929);
    public static final b_2 SHEET_DONE_BUTTON = new b_2(SheetButtons.DONE_BUTTON, false, 358_110_368);
}
