/*
 * Holds four shared CachedAction constants, each built once at class initialization from a
 * KeySource or KeyLookupResult body, false and its own fixed integer key.
 */
package app.applock;

import lambdas.CachedAction;

public abstract class ComposableLambdasB {

    public static final CachedAction lambdaA = new CachedAction(KeySource.secondaryLambdaA, false, -1899880785);

    public static final CachedAction lambdaB = new CachedAction(KeySource.secondaryLambdaB, false, -37677071);

    public static final CachedAction lambdaC = new CachedAction(KeyLookupResult.secondaryLambdaC, false, -2109980690);

    public static final CachedAction lambdaD = new CachedAction(KeySource.secondaryLambdaD, false, 739410639);
}
