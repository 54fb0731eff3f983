package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds composable lambdas built once when the class is initialized, so every caller shares the
 * same instances.
 */
public abstract class KeyDetailComposables {
    public static final ComposableLambdaImpl cachedLambda1;
    public static final ComposableLambdaImpl cachedLambda2;
    public static final ComposableLambdaImpl cachedLambda3;
    public static final ComposableLambdaImpl cachedLambda4;
    public static final ComposableLambdaImpl cachedLambda5;
    public static final ComposableLambdaImpl cachedLambda6;
    public static final ComposableLambdaImpl cachedLambda7;
    public static final ComposableLambdaImpl cachedLambda8;
    public static final ComposableLambdaImpl cachedLambda9;

    static {
        // Each lambda pairs a singleton body with its own fixed key, and the nine keys are all
        // distinct.
        FailureOutcome failureOutcome = FailureOutcome.keyDetailLambda1;
        cachedLambda1 = new ComposableLambdaImpl(1199396675, false, failureOutcome);
        FailureOutcome failureOutcome2 = FailureOutcome.keyDetailLambda2;
        cachedLambda2 = new ComposableLambdaImpl(154674970, false, failureOutcome2);
        KeySlot keySlot = KeySlot.keyDetailLambda3;
        cachedLambda3 = new ComposableLambdaImpl(-1078665350, false, keySlot);
        KeySlot keySlot2 = KeySlot.keyDetailLambda4;
        cachedLambda4 = new ComposableLambdaImpl(1413273363, false, keySlot2);
        KeySlot keySlot3 = KeySlot.keyDetailLambda5;
        cachedLambda5 = new ComposableLambdaImpl(692353941, false, keySlot3);
        FailureOutcome failureOutcome3 = FailureOutcome.keyDetailLambda6;
        cachedLambda6 = new ComposableLambdaImpl(305300609, false, failureOutcome3);
        KeySlot keySlot4 = KeySlot.keyDetailLambda7;
        cachedLambda7 = new ComposableLambdaImpl(1608902005, false, keySlot4);
        KeySlot keySlot5 = KeySlot.keyDetailLambda8;
        cachedLambda8 = new ComposableLambdaImpl(778248371, false, keySlot5);
        FailureOutcome failureOutcome4 = FailureOutcome.keyDetailLambda9;
        cachedLambda9 = new ComposableLambdaImpl(-1066198962, false, failureOutcome4);
    }
}
