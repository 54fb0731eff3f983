/*
 * Holds six composable lambdas built once, when the class is first initialized, so every reader of
 * a field gets the same instance. Each wraps a singleton taken from FailureOutcome or KeySlot,
 * with false as the second argument and its own fixed integer as the third.
 */
package app.keydetail;

import lambdas.ComposableLambdaImpl;

public abstract class DialogComposables {
    public static final ComposableLambdaImpl cachedLambda1;
    public static final ComposableLambdaImpl cachedLambda2;
    public static final ComposableLambdaImpl cachedLambda3;
    public static final ComposableLambdaImpl cachedLambda4;
    public static final ComposableLambdaImpl cachedLambda5;
    public static final ComposableLambdaImpl cachedLambda6;

    static {
        // Entries 1 and 2 wrap FailureOutcome values and entries 3 to 6 wrap KeySlot values.
        // Swapping a singleton here changes what every user of the matching field receives.
        FailureOutcome failureOutcome = FailureOutcome.dialogLambda1;
        cachedLambda1 = new ComposableLambdaImpl(failureOutcome, false, -2098987817);
        FailureOutcome failureOutcome2 = FailureOutcome.dialogLambda2;
        cachedLambda2 = new ComposableLambdaImpl(failureOutcome2, false, -766292644);
        KeySlot keySlot = KeySlot.dialogLambda3;
        cachedLambda3 = new ComposableLambdaImpl(keySlot, false, -1927701341);
        KeySlot keySlot2 = KeySlot.dialogLambda4;
        cachedLambda4 = new ComposableLambdaImpl(keySlot2, false, -827090484);
        KeySlot keySlot3 = KeySlot.dialogLambda5;
        cachedLambda5 = new ComposableLambdaImpl(keySlot3, false, 225946283);
        KeySlot keySlot4 = KeySlot.dialogLambda6;
        cachedLambda6 = new ComposableLambdaImpl(keySlot4, false, 1278983050);
    }
}
