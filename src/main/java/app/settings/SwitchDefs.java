/*
 * Two shared ComposableLambdaImpl constants, wrapping CancelledOutcome.instanceB and
 * KeyCacheUpdate.instanceB, created once at class initialization.
 */
package app.settings;

import compose.ComposableLambdaImpl;

public abstract class SwitchDefs {
    public static final ComposableLambdaImpl firstSwitch = new ComposableLambdaImpl(CancelledOutcome.instanceB, false, 346090821);
    public static final ComposableLambdaImpl secondSwitch = new ComposableLambdaImpl(KeyCacheUpdate.instanceB, false, 823978088);
}
