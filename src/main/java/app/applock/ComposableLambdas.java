/*
 * Holds two shared CachedAction constants, each built once at class initialization from a body,
 * false and a fixed integer key.
 */
package app.applock;

import lambdas.CachedAction;

public abstract class ComposableLambdas {

    public static final CachedAction lambdaA = new CachedAction(KeyLookupResult.primaryLambdaA, false, 346090821);

    public static final CachedAction lambdaB = new CachedAction(KeySource.primaryLambdaB, false, 823978088);
}
