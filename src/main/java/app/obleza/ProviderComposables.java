/*
 * Builds three ComposableLambdaImpl objects once at class load for a picker's body, top bar and
 * footer, wrapping content lambdas from TextButtonLabel and ComposeStringLambda.
 */
package app.obleza;

import lambda.ComposableLambdaImpl;

/** Pre-composed content lambdas. */
public abstract class ProviderComposables {
    public static final ComposableLambdaImpl pickerBodyLambda
            = new ComposableLambdaImpl(TextButtonLabel.pickerBody, false, -987587976);

    public static final ComposableLambdaImpl pickerTopBarLambda
            = new ComposableLambdaImpl(TextButtonLabel.pickerTopBar, false, 666060977);

    public static final ComposableLambdaImpl pickerFooterLambda
            = new ComposableLambdaImpl(ComposeStringLambda.pickerFooter, false, 856475483);
}
