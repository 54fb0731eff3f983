package app.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Three shared composable lambdas, created once at class load.
 */
public abstract class KeyDefs {
    public static final ComposableLambdaImpl firstKey = new ComposableLambdaImpl(-624941998, false, CancelledOutcome.instanceJ);
    public static final ComposableLambdaImpl secondKey = new ComposableLambdaImpl(-1900722669, false, CancelledOutcome.instanceK2);
    public static final ComposableLambdaImpl thirdKey = new ComposableLambdaImpl(-1233101299, false, KeyCacheUpdate.instanceJ);
}
