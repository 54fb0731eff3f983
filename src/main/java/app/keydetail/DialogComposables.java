package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Composable lambdas created once at class initialization and reused. Each combines a singleton
 * body with its own fixed key.
 */
public abstract class DialogComposables {
    public static final ComposableLambdaImpl cachedLambda1;
    public static final ComposableLambdaImpl cachedLambda2;
    public static final ComposableLambdaImpl cachedLambda3;
    public static final ComposableLambdaImpl cachedLambda4;
    public static final ComposableLambdaImpl cachedLambda5;
    public static final ComposableLambdaImpl cachedLambda6;

    static {
        FailureOutcome failureOutcome = FailureOutcome.dialogLambda1;
        cachedLambda1 = new ComposableLambdaImpl(-2098987817, false, failureOutcome);
        FailureOutcome failureOutcome2 = FailureOutcome.dialogLambda2;
        cachedLambda2 = new ComposableLambdaImpl(-766292644, false, failureOutcome2);
        KeySlot keySlot = KeySlot.dialogLambda3;
        cachedLambda3 = new ComposableLambdaImpl(-1927701341, false, keySlot);
        KeySlot keySlot2 = KeySlot.dialogLambda4;
        cachedLambda4 = new ComposableLambdaImpl(-827090484, false, keySlot2);
        KeySlot keySlot3 = KeySlot.dialogLambda5;
        cachedLambda5 = new ComposableLambdaImpl(225946283, false, keySlot3);
        KeySlot keySlot4 = KeySlot.dialogLambda6;
        cachedLambda6 = new ComposableLambdaImpl(1278983050, false, keySlot4);
    }
}
