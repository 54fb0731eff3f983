/*
 * Builds four i2.b_2 wrappers once, at class initialization, each around a shared content lambda.
 * Two wrap ButtonContents lambdas, and two wrap the SAVE_BUTTON and SHARE_BUTTON instances of
 * ActionButtonLambda.
 */
package app.bridge;

public abstract class ButtonContentHolder {
    public static final i2.b_2 shareAllContent;
    public static final i2.b_2 doneOutlinedContent;
    public static final i2.b_2 saveContent;
    public static final i2.b_2 shareContent;

    static {
        ButtonContents shareAll = ButtonContents.shareAllButtonContent;
        // Each wrapper gets false and its own integer constant; no two of the four constants are
        // equal.
        i2.b_2 cache1 = new i2.b_2(shareAll, false, 2006685076);
        shareAllContent = cache1;

        ButtonContents doneOutlined = ButtonContents.doneOutlinedButtonContent;
        i2.b_2 cache2 = new i2.b_2(doneOutlined, false, 1082431810);
        doneOutlinedContent = cache2;

        ActionButtonLambda save = ActionButtonLambda.SAVE_BUTTON;
        i2.b_2 cache3 = new i2.b_2(save, false, 1392589232);
        saveContent = cache3;

        ActionButtonLambda share = ActionButtonLambda.SHARE_BUTTON;
        i2.b_2 cache4 = new i2.b_2(share, false, 647953575);
        shareContent = cache4;
    }
}
