/*
 * Three shared ComposableLambdaImpl constants built once at class initialization, two wrapping
 * CancelledOutcome lambdas and one a KeyCacheUpdate lambda, each with false and a fixed integer
 * key.
 */
package app.settings;

import compose.ComposableLambdaImpl;

public abstract class KeyDefs {
    public static final ComposableLambdaImpl firstKey = new ComposableLambdaImpl(CancelledOutcome.instanceJ, false, -624941998);
    public static final ComposableLambdaImpl secondKey = new ComposableLambdaImpl(CancelledOutcome.instanceK2, false, -1900722669);
    public static final ComposableLambdaImpl thirdKey = new ComposableLambdaImpl(KeyCacheUpdate.instanceJ, false, -1233101299);
}
