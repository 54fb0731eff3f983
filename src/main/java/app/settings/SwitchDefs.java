package app.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Shared composable lambdas, each built once when the class is first loaded.
 */
public abstract class SwitchDefs {
    public static final ComposableLambdaImpl firstSwitch = new ComposableLambdaImpl(346090821, false, CancelledOutcome.instanceB);
    public static final ComposableLambdaImpl secondSwitch = new ComposableLambdaImpl(823978088, false, KeyCacheUpdate.instanceB);
}
