package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Each field is created once at class initialization and shared by every use.
 */
public abstract class KeyMenuActions {
    public static final ComposableLambdaImpl decryptAction = new ComposableLambdaImpl(-1675059775, false, IconButtonLambdas.CANCEL_BUTTON);
    public static final ComposableLambdaImpl deleteAction = new ComposableLambdaImpl(1247696644, false, ButtonLambdas.DELETE);
    public static final ComposableLambdaImpl encryptAction = new ComposableLambdaImpl(-306599165, false, IconButtonLambdas.DONE_BUTTON);
    public static final ComposableLambdaImpl signAction = new ComposableLambdaImpl(435877824, false, ButtonLambdas.EDIT_KEY);
    public static final ComposableLambdaImpl verifyAction = new ComposableLambdaImpl(423360508, false, IconButtonLambdas.CLOSE);
}
