/*
 * Builds four shared b_2 instances at class load, three from ButtonLambdas constants and
 * subkeyExpireAction from IconButtonLambdas.BACK, each with false and a fixed key.
 */
package app.keydetail;

import i2.b_2;

public abstract class KeyDetailActions {
    public static final b_2 subkeyCopyAction = new b_2(ButtonLambdas.ADD_NEW, false, 873050208);
    public static final b_2 subkeyDeleteAction = new b_2(ButtonLambdas.ADD_MORE_OPTION, false, 696721951);
    public static final b_2 subkeyExpireAction = new b_2(IconButtonLambdas.BACK, false, -578094245);
    public static final b_2 subkeyRevokeAction = new b_2(ButtonLambdas.AUTO_GENERATE, false, 1073439080);
}
