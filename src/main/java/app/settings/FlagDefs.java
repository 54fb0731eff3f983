package app.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Ten shared composable lambdas built once at class load; A to D wrap KeyCacheUpdate instances and
 * E to J wrap CancelledOutcome ones.
 */
public abstract class FlagDefs {
    public static final ComposableLambdaImpl flagA = new ComposableLambdaImpl(1206660934, false, KeyCacheUpdate.instanceF);
    public static final ComposableLambdaImpl flagB = new ComposableLambdaImpl(1842475439, false, KeyCacheUpdate.instanceG);
    public static final ComposableLambdaImpl flagC = new ComposableLambdaImpl(-1947223840, false, KeyCacheUpdate.instanceH);
    public static final ComposableLambdaImpl flagD = new ComposableLambdaImpl(-1085390238, false, KeyCacheUpdate.instanceI);
    public static final ComposableLambdaImpl flagE = new ComposableLambdaImpl(-755669337, false, CancelledOutcome.instanceE);
    public static final ComposableLambdaImpl flagF = new ComposableLambdaImpl(-1726300680, false, CancelledOutcome.instanceF);
    public static final ComposableLambdaImpl flagG = new ComposableLambdaImpl(-1509945809, false, CancelledOutcome.instanceG);
    public static final ComposableLambdaImpl flagH = new ComposableLambdaImpl(1055066273, false, CancelledOutcome.instanceH);
    public static final ComposableLambdaImpl flagI = new ComposableLambdaImpl(1176448920, false, CancelledOutcome.instanceI);
    /**
     * Static fields initialise in textual order, so all ten exist once any one is read.
     */
    public static final ComposableLambdaImpl flagJ = new ComposableLambdaImpl(-910560580, false, CancelledOutcome.instanceD);
}
