package app.obleza;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/** Pre-composed content lambdas for form layouts. */
public abstract class FormComposables {
    /**
     * Static instances, created once when the class loads and shared by every form that uses them.
     */
    public static final ComposableLambdaImpl formFieldLambda
            = new ComposableLambdaImpl(1852782840, false, TextButtonLabel.formField);

    public static final ComposableLambdaImpl formLabelLambda
            = new ComposableLambdaImpl(-1999201118, false, ComposeStringLambda.formLabel);

    public static final ComposableLambdaImpl formHintLambda
            = new ComposableLambdaImpl(648144548, false, ComposeStringLambda.formHint);

    /**
     * Every entry here is built the same way, with false as the second argument.
     */
    public static final ComposableLambdaImpl formErrorLambda
            = new ComposableLambdaImpl(-1815829091, false, ComposeStringLambda.formError);
}
