package app.keydetail;

/**
 * Holder of shared androidx.compose.runtime.internal.ComposableLambdaImpl instances, built once when the class is first loaded. Each wraps one
 * content lambda from PassphraseDialogLambda or ActionButtonFactory.
 */
public abstract class KeyOptions {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl cardDecryptPinLabel;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl expiryPassphraseLabel;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl cancelOutlinedButton;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl okTextButton;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl cancelTextButton;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl expiryCustomRepeatLabel;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl expiryConfirmButton;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl cancelTextButtonAlt;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl expiryConfirmTitle;

    static {
        cardDecryptPinLabel = new androidx.compose.runtime.internal.ComposableLambdaImpl(-355972321, false, PassphraseDialogLambda.CardDecryptPinLabel);
        expiryPassphraseLabel = new androidx.compose.runtime.internal.ComposableLambdaImpl(889184758, false, PassphraseDialogLambda.KeyDetailExpiryPassphraseLabel);
        cancelOutlinedButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2106918314, false, ActionButtonFactory.cancelOutlinedButtonSixth);
        okTextButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2052285713, false, ActionButtonFactory.okTextButtonSecond);
        cancelTextButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1768300175, false, ActionButtonFactory.cancelTextButtonSecond);
        expiryCustomRepeatLabel = new androidx.compose.runtime.internal.ComposableLambdaImpl(305300609, false, PassphraseDialogLambda.ExpiryCustomRepeatLabel);
        expiryConfirmButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(1944908325, false, ActionButtonFactory.expiryConfirmButton);
        cancelTextButtonAlt = new androidx.compose.runtime.internal.ComposableLambdaImpl(1158910435, false, ActionButtonFactory.cancelTextButtonThird);
        expiryConfirmTitle = new androidx.compose.runtime.internal.ComposableLambdaImpl(387392702, false, PassphraseDialogLambda.ExpiryConfirmTitle);
    }
}
