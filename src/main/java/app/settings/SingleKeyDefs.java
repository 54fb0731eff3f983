package app.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * One shared composable lambda, created once at class load.
 */
public abstract class SingleKeyDefs {
    public static final ComposableLambdaImpl key = new ComposableLambdaImpl(1059062167, false, KeyCacheUpdate.instanceK2);
}
