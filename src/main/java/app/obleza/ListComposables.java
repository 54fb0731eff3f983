package app.obleza;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/** Pre-composed content lambdas for list layouts. */
public abstract class ListComposables {
    /**
     * Static instances, created once when the class loads and shared by every caller.
     */
    public static final ComposableLambdaImpl listItemLambda
            = new ComposableLambdaImpl(-906614590, false, TextButtonLabel.listItem);

    public static final ComposableLambdaImpl listHeaderLambda
            = new ComposableLambdaImpl(74136192, false, TextButtonLabel.listHeader);

    public static final ComposableLambdaImpl listFooterLambda
            = new ComposableLambdaImpl(-241087830, false, ComposeStringLambda.listFooter);

    /**
     * Each lambda pairs a shared content lambda with its own fixed key.
     */
    public static final ComposableLambdaImpl listEmptyLambda
            = new ComposableLambdaImpl(2041593045, false, TextButtonLabel.listEmpty);
}
