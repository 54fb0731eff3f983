/*
 * Builds four ComposableLambdaImpl objects once at class load for a list's item, header, footer
 * and empty case, wrapping content lambdas from TextButtonLabel and ComposeStringLambda so
 * compositions share the same instances.
 */
package app.obleza;

import lambda.ComposableLambdaImpl;

/** Pre-composed content lambdas for list layouts. */
public abstract class ListComposables {
    public static final ComposableLambdaImpl listItemLambda
            = new ComposableLambdaImpl(TextButtonLabel.listItem, false, -906614590);

    public static final ComposableLambdaImpl listHeaderLambda
            = new ComposableLambdaImpl(TextButtonLabel.listHeader, false, 74136192);

    public static final ComposableLambdaImpl listFooterLambda
            = new ComposableLambdaImpl(ComposeStringLambda.listFooter, false, -241087830);

    public static final ComposableLambdaImpl listEmptyLambda
            = new ComposableLambdaImpl(TextButtonLabel.listEmpty, false, 2041593045);
}
