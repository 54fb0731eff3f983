package app.obleza;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/** Pre-composed content lambdas for the dialog layout. */
public abstract class DialogComposables {
    /**
     * Static instances, created once at class load and reused across compositions.
     */
    public static final ComposableLambdaImpl dialogBodyLambda
            = new ComposableLambdaImpl(891643863, false, ComposeStringLambda.dialogBody);

    public static final ComposableLambdaImpl dialogButtonLambda
            = new ComposableLambdaImpl(1570361272, false, TextButtonLabel.dialogButton);
}
