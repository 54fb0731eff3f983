/*
 * Builds four ComposableLambdaImpl objects once at class load for a form's field, label, hint and
 * error, wrapping content lambdas from TextButtonLabel and ComposeStringLambda, so every
 * composition reuses the same instances.
 */
package app.obleza;

import lambda.ComposableLambdaImpl;

/** Pre-composed content lambdas for form layouts. */
public abstract class FormComposables {
    public static final ComposableLambdaImpl formFieldLambda
            = new ComposableLambdaImpl(TextButtonLabel.formField, false, 1852782840);

    public static final ComposableLambdaImpl formLabelLambda
            = new ComposableLambdaImpl(ComposeStringLambda.formLabel, false, -1999201118);

    public static final ComposableLambdaImpl formHintLambda
            = new ComposableLambdaImpl(ComposeStringLambda.formHint, false, 648144548);

    public static final ComposableLambdaImpl formErrorLambda
            = new ComposableLambdaImpl(ComposeStringLambda.formError, false, -1815829091);
}
