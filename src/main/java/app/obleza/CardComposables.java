package app.obleza;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/** Pre-composed content lambdas for the info card layout. */
public abstract class CardComposables {
    /**
     * Static instances, created once when the class loads and shared by every card that uses them.
     */
    public static final ComposableLambdaImpl cardBodyLambda
            = new ComposableLambdaImpl(-592314755, false, TextButtonLabel.cardBody);

    public static final ComposableLambdaImpl cardTitleLambda
            = new ComposableLambdaImpl(1209821115, false, TextButtonLabel.cardTitle);

    public static final ComposableLambdaImpl cardActionLambda
            = new ComposableLambdaImpl(-159591850, false, ComposeStringLambda.cardAction);

    /**
     * Each lambda pairs a shared content lambda with its own fixed key.
     */
    public static final ComposableLambdaImpl cardFooterLambda
            = new ComposableLambdaImpl(-547581142, false, ComposeStringLambda.cardFooter);
}
