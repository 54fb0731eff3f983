/*
 * Creates nine composable lambdas once, at class initialization, and exposes each as a static
 * final field so callers always get the same instance. Five wrap KeySlot singletons and four wrap
 * FailureOutcome singletons, each paired with false and a fixed integer.
 */
package app.keydetail;

import lambdas.ComposableLambdaImpl;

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
        // Field numbers follow the singleton names: cachedLambda6, for example, wraps
        // keyDetailLambda6. The source type alternates, with FailureOutcome for 1, 2, 6 and 9 and
        // KeySlot for the rest, so keep each field and its singleton paired when editing.
        FailureOutcome failureOutcome = FailureOutcome.keyDetailLambda1;
        cachedLambda1 = new ComposableLambdaImpl(failureOutcome, false, 1199396675);
        FailureOutcome failureOutcome2 = FailureOutcome.keyDetailLambda2;
        cachedLambda2 = new ComposableLambdaImpl(failureOutcome2, false, 154674970);
        KeySlot keySlot = KeySlot.keyDetailLambda3;
        cachedLambda3 = new ComposableLambdaImpl(keySlot, false, -1078665350);
        KeySlot keySlot2 = KeySlot.keyDetailLambda4;
        cachedLambda4 = new ComposableLambdaImpl(keySlot2, false, 1413273363);
        KeySlot keySlot3 = KeySlot.keyDetailLambda5;
        cachedLambda5 = new ComposableLambdaImpl(keySlot3, false, 692353941);
        FailureOutcome failureOutcome3 = FailureOutcome.keyDetailLambda6;
        cachedLambda6 = new ComposableLambdaImpl(failureOutcome3, false, 305300609);
        KeySlot keySlot4 = KeySlot.keyDetailLambda7;
        cachedLambda7 = new ComposableLambdaImpl(keySlot4, false, 1608902005);
        KeySlot keySlot5 = KeySlot.keyDetailLambda8;
        cachedLambda8 = new ComposableLambdaImpl(keySlot5, false, 778248371);
        FailureOutcome failureOutcome4 = FailureOutcome.keyDetailLambda9;
        cachedLambda9 = new ComposableLambdaImpl(failureOutcome4, false, -1066198962);
    }
}
