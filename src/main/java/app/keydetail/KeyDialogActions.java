/*
 * Builds four shared b_2 instances at class load, three from ButtonLambdas constants and
 * keyRevokeAction from IconButtonLambdas.SHEET_CANCEL_BUTTON, each with false and a fixed key.
 */
package app.keydetail;

import i2.b_2;

public abstract class KeyDialogActions {
    public static final b_2 keyPrintAction = new b_2(ButtonLambdas.CONFIRM_BUTTON, false, 2015198615);
    public static final b_2 keyPublishAction = new b_2(ButtonLambdas.DIALOG_CONFIRM_BUTTON, false, 1666949934);
    public static final b_2 keyRevokeAction = new b_2(IconButtonLambdas.SHEET_CANCEL_BUTTON, false, 2082188146);
    public static final b_2 keyShareAction = new b_2(ButtonLambdas.CANCEL_BUTTON, false, -683815181);
}
