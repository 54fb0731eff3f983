/*
 * Builds two shared b_2 instances at class load from IconButtonLambdas constants, with false and
 * fixed keys.
 */
package app.keydetail;

import i2.b_2;

public abstract class CardActions {
    public static final b_2 cardPinAction = new b_2(IconButtonLambdas.CANCEL, false, 458517567);
    public static final b_2 cardResetAction = new b_2(IconButtonLambdas.TURN_OFF, false, 1135206142);
}
