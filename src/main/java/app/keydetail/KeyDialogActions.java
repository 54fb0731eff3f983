package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Each dialog action is a static singleton, created once when the class is initialized.
 */
public abstract class KeyDialogActions {
    public static final ComposableLambdaImpl keyPrintAction = new ComposableLambdaImpl(2015198615, false, ButtonLambdas.CONFIRM_BUTTON);
    public static final ComposableLambdaImpl keyPublishAction = new ComposableLambdaImpl(1666949934, false, ButtonLambdas.DIALOG_CONFIRM_BUTTON);
    public static final ComposableLambdaImpl keyRevokeAction = new ComposableLambdaImpl(2082188146, false, IconButtonLambdas.SHEET_CANCEL_BUTTON);
    public static final ComposableLambdaImpl keyShareAction = new ComposableLambdaImpl(-683815181, false, ButtonLambdas.CANCEL_BUTTON);
}
