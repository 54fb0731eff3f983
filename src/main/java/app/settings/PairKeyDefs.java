package app.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Two shared composable lambdas, created once at class load.
 */
public abstract class PairKeyDefs {
    public static final ComposableLambdaImpl firstKey = new ComposableLambdaImpl(919911854, false, CancelledOutcome.instanceL);
    public static final ComposableLambdaImpl secondKey = new ComposableLambdaImpl(1534838521, false, KeyCacheUpdate.instanceL);
}
