package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Each action is a static singleton created once when KeyDetailActions is first initialized.
 */
public abstract class KeyDetailActions {
    public static final ComposableLambdaImpl subkeyCopyAction = new ComposableLambdaImpl(873050208, false, ButtonLambdas.ADD_NEW);
    public static final ComposableLambdaImpl subkeyDeleteAction = new ComposableLambdaImpl(696721951, false, ButtonLambdas.ADD_MORE_OPTION);
    public static final ComposableLambdaImpl subkeyExpireAction = new ComposableLambdaImpl(-578094245, false, IconButtonLambdas.BACK);
    public static final ComposableLambdaImpl subkeyRevokeAction = new ComposableLambdaImpl(1073439080, false, ButtonLambdas.AUTO_GENERATE);
}
