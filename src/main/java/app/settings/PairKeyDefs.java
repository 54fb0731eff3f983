/*
 * Two shared ComposableLambdaImpl constants, one wrapping a CancelledOutcome lambda and one a
 * KeyCacheUpdate lambda, created once at class load.
 */
package app.settings;

import compose.ComposableLambdaImpl;

public abstract class PairKeyDefs {
    public static final ComposableLambdaImpl firstKey = new ComposableLambdaImpl(CancelledOutcome.instanceL, false, 919911854);
    public static final ComposableLambdaImpl secondKey = new ComposableLambdaImpl(KeyCacheUpdate.instanceL, false, 1534838521);
}
