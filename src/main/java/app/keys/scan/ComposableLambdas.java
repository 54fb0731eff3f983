package app.keys.scan;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/* Cached composable lambda instances. */
public abstract class ComposableLambdas {
    /**
     * Each instance is built once in the static initializer, so every reader shares the same
     * object.
     */
    public static final ComposableLambdaImpl lambda1;
    public static final ComposableLambdaImpl lambda2;
    public static final ComposableLambdaImpl lambda3;
    public static final ComposableLambdaImpl lambda4;

    static {
        ButtonLabelContent continueButton = ButtonLabelContent.continueButton;
        // Each entry pairs a shared content singleton with its own fixed int; keep each pairing as
        // it is.
        lambda1 = new ComposableLambdaImpl(1178285630, false, continueButton);
        ButtonLabelContent cancelButton = ButtonLabelContent.cancelButton;
        lambda2 = new ComposableLambdaImpl(1541752128, false, cancelButton);
        DialogTextContent dontUseDialog = DialogTextContent.dontUseDialog;
        lambda3 = new ComposableLambdaImpl(-1967222844, false, dontUseDialog);
        DialogTextContent confirmTitle = DialogTextContent.confirmTitle;
        lambda4 = new ComposableLambdaImpl(-1785489595, false, confirmTitle);
    }
}
