package app.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Four shared composable lambdas, created once at class load and reused by every reader.
 */
public abstract class ToggleDefs {
    public static final ComposableLambdaImpl firstToggle = new ComposableLambdaImpl(-1899880785, false, KeyCacheUpdate.instanceC);
    public static final ComposableLambdaImpl secondToggle = new ComposableLambdaImpl(-37677071, false, KeyCacheUpdate.instanceD);
    public static final ComposableLambdaImpl thirdToggle = new ComposableLambdaImpl(-2109980690, false, CancelledOutcome.instanceC);
    public static final ComposableLambdaImpl fourthToggle = new ComposableLambdaImpl(739410639, false, KeyCacheUpdate.instanceE);
}
