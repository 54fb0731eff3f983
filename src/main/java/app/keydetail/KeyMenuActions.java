/*
 * Builds five shared b_2 instances at class load. deleteAction and signAction come from
 * ButtonLambdas, and the other three come from IconButtonLambdas, each with false and a fixed key.
 */
package app.keydetail;

import i2.b_2;

public abstract class KeyMenuActions {
    public static final b_2 decryptAction = new b_2(IconButtonLambdas.CANCEL_BUTTON, false, -1675059775);
    public static final b_2 deleteAction = new b_2(ButtonLambdas.DELETE, false, 1247696644);
    public static final b_2 encryptAction = new b_2(IconButtonLambdas.DONE_BUTTON, false, -306599165);
    public static final b_2 signAction = new b_2(ButtonLambdas.EDIT_KEY, false, 435877824);
    public static final b_2 verifyAction = new b_2(IconButtonLambdas.CLOSE, false, 423360508);
}
