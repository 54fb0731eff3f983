/*
 * Four shared ComposableLambdaImpl constants created once at class initialization; three wrap
 * KeyCacheUpdate lambdas (instanceC, instanceD, instanceE) and thirdToggle wraps
 * CancelledOutcome.instanceC, each with false and a fixed integer key.
 */
package app.settings;

import compose.ComposableLambdaImpl;

public abstract class ToggleDefs {
    public static final ComposableLambdaImpl firstToggle = new ComposableLambdaImpl(KeyCacheUpdate.instanceC, false, -1899880785);
    public static final ComposableLambdaImpl secondToggle = new ComposableLambdaImpl(KeyCacheUpdate.instanceD, false, -37677071);
    public static final ComposableLambdaImpl thirdToggle = new ComposableLambdaImpl(CancelledOutcome.instanceC, false, -2109980690);
    public static final ComposableLambdaImpl fourthToggle = new ComposableLambdaImpl(KeyCacheUpdate.instanceE, false, 739410639);
}
