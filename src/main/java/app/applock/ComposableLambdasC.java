/*
 * Holds ten shared CachedAction constants, created once when the class initializes and read only
 * through static fields, since the abstract class is never instantiated.
 */
package app.applock;

import lambdas.CachedAction;

public abstract class ComposableLambdasC {

    /**
     * Constants A to D take their bodies from KeySource, each paired with false and a distinct
     * integer key that is passed through unchanged.
     */
    public static final CachedAction lambdaA = new CachedAction(KeySource.tertiaryLambdaA, false, 1206660934);

    public static final CachedAction lambdaB = new CachedAction(KeySource.tertiaryLambdaB, false, 1842475439);

    public static final CachedAction lambdaC = new CachedAction(KeySource.tertiaryLambdaC, false, -1947223840);

    public static final CachedAction lambdaD = new CachedAction(KeySource.tertiaryLambdaD, false, -1085390238);

    /**
     * Constants E to J take their bodies from KeyLookupResult instead, with the same false flag
     * and their own keys.
     */
    public static final CachedAction lambdaE = new CachedAction(KeyLookupResult.tertiaryLambdaE, false, -755669337);

    public static final CachedAction lambdaF = new CachedAction(KeyLookupResult.tertiaryLambdaF, false, -1726300680);

    public static final CachedAction lambdaG = new CachedAction(KeyLookupResult.tertiaryLambdaG, false, -1509945809);

    public static final CachedAction lambdaH = new CachedAction(KeyLookupResult.tertiaryLambdaH, false, 1055066273);

    public static final CachedAction lambdaI = new CachedAction(KeyLookupResult.tertiaryLambdaI, false, 1176448920);

    public static final CachedAction lambdaJ = new CachedAction(KeyLookupResult.tertiaryLambdaJ, false, -910560580);
}
