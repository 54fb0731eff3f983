/*
 * Holds ten shared ComposableLambdaImpl constants, each built once when the class is initialized
 * from a lambda instance held by KeyCacheUpdate or CancelledOutcome, the flag false and a fixed
 * integer key. Callers reference these fields instead of creating new wrappers, so the same object
 * is reused on every access.
 */
package app.settings;

import compose.ComposableLambdaImpl;

public abstract class FlagDefs {
    public static final ComposableLambdaImpl flagA = new ComposableLambdaImpl(KeyCacheUpdate.instanceF, false, 1206660934);
    public static final ComposableLambdaImpl flagB = new ComposableLambdaImpl(KeyCacheUpdate.instanceG, false, 1842475439);
    public static final ComposableLambdaImpl flagC = new ComposableLambdaImpl(KeyCacheUpdate.instanceH, false, -1947223840);
    public static final ComposableLambdaImpl flagD = new ComposableLambdaImpl(KeyCacheUpdate.instanceI, false, -1085390238);
    /**
     * From here on the lambdas come from CancelledOutcome; flagJ takes instanceD rather than
     * following the letter order.
     */
    public static final ComposableLambdaImpl flagE = new ComposableLambdaImpl(CancelledOutcome.instanceE, false, -755669337);
    public static final ComposableLambdaImpl flagF = new ComposableLambdaImpl(CancelledOutcome.instanceF, false, -1726300680);
    public static final ComposableLambdaImpl flagG = new ComposableLambdaImpl(CancelledOutcome.instanceG, false, -1509945809);
    public static final ComposableLambdaImpl flagH = new ComposableLambdaImpl(CancelledOutcome.instanceH, false, 1055066273);
    public static final ComposableLambdaImpl flagI = new ComposableLambdaImpl(CancelledOutcome.instanceI, false, 1176448920);
    public static final ComposableLambdaImpl flagJ = new ComposableLambdaImpl(CancelledOutcome.instanceD, false, -910560580);
}
