/*
 * Builds four ComposableLambdaImpl objects once, when the class loads, from content lambdas held
 * in TextButtonLabel and ComposeStringLambda, for a card's body, title, action and footer, so
 * every user shares the same instances.
 */
package app.obleza;

import lambda.ComposableLambdaImpl;

/** Pre-composed content lambdas for the info card layout. */
public abstract class CardComposables {
    public static final ComposableLambdaImpl cardBodyLambda
            = new ComposableLambdaImpl(TextButtonLabel.cardBody, false, -592314755);

    public static final ComposableLambdaImpl cardTitleLambda
            = new ComposableLambdaImpl(TextButtonLabel.cardTitle, false, 1209821115);

    public static final ComposableLambdaImpl cardActionLambda
            = new ComposableLambdaImpl(ComposeStringLambda.cardAction, false, -159591850);

    public static final ComposableLambdaImpl cardFooterLambda
            = new ComposableLambdaImpl(ComposeStringLambda.cardFooter, false, -547581142);
}
