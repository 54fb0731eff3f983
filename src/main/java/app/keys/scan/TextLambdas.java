package app.keys.scan;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/* Cached composable lambda instances. */
public abstract class TextLambdas {
    /**
     * Built once in the static initializer; each field wraps one shared ButtonLabelContent
     * singleton for a button label.
     */
    public static final ComposableLambdaImpl lambda1;
    public static final ComposableLambdaImpl lambda2;
    public static final ComposableLambdaImpl lambda3;

    static {
        ButtonLabelContent openFullButton = ButtonLabelContent.openFullButton;
        lambda1 = new ComposableLambdaImpl(-882228318, false, openFullButton);
        ButtonLabelContent closeButton = ButtonLabelContent.closeButton;
        lambda2 = new ComposableLambdaImpl(1891938142, false, closeButton);
        ButtonLabelContent copyButton = ButtonLabelContent.copyButton;
        lambda3 = new ComposableLambdaImpl(763234439, false, copyButton);
    }
}
