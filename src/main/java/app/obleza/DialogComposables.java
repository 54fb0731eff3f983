/*
 * Builds two ComposableLambdaImpl objects once at class load: a dialog body wrapping emptyLambda,
 * and a button wrapping the content of TextButtonLabel's cancel-second label.
 */
package app.obleza;

import lambda.ComposableLambdaImpl;

/** Pre-composed content lambdas for the dialog layout. */
public abstract class DialogComposables {
    public static final ComposableLambdaImpl dialogBodyLambda
            = new ComposableLambdaImpl(ComposeStringLambda.emptyLambda, false, 891643863);

    public static final ComposableLambdaImpl dialogButtonLambda
            = new ComposableLambdaImpl(TextButtonLabel.Companion.getCancelSecond().getContent(), false, 1570361272);
}
