/*
 * Builds six composable lambdas once, when the class initializes, and keeps each in a static final
 * field so all callers share one instance. Odd-numbered fields wrap FailureOutcome singletons and
 * even-numbered ones wrap KeySlot singletons, each with false and a fixed integer.
 */
package app.keydetail;

import lambdas.ComposableLambdaImpl;

public abstract class ResultComposables {
    public static final ComposableLambdaImpl cachedLambda1;
    public static final ComposableLambdaImpl cachedLambda2;
    public static final ComposableLambdaImpl cachedLambda3;
    public static final ComposableLambdaImpl cachedLambda4;
    public static final ComposableLambdaImpl cachedLambda5;
    public static final ComposableLambdaImpl cachedLambda6;

    static {
        FailureOutcome failureOutcome = FailureOutcome.resultLambda1;
        // Each field must stay paired with the singleton of the same number. Changing one here
        // changes what every reader of that field receives.
        cachedLambda1 = new ComposableLambdaImpl(failureOutcome, false, -1916376057);
        KeySlot keySlot = KeySlot.resultLambda2;
        cachedLambda2 = new ComposableLambdaImpl(keySlot, false, -644529110);
        FailureOutcome failureOutcome2 = FailureOutcome.resultLambda3;
        cachedLambda3 = new ComposableLambdaImpl(failureOutcome2, false, -1453217757);
        KeySlot keySlot2 = KeySlot.resultLambda4;
        cachedLambda4 = new ComposableLambdaImpl(keySlot2, false, 1964792030);
        FailureOutcome failureOutcome3 = FailureOutcome.resultLambda5;
        cachedLambda5 = new ComposableLambdaImpl(failureOutcome3, false, 2077185262);
        KeySlot keySlot3 = KeySlot.resultLambda6;
        cachedLambda6 = new ComposableLambdaImpl(keySlot3, false, 1766147941);
    }
}
