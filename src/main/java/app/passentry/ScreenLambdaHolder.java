/*
 * Holds one ComposableLambdaImpl, built when the class is initialized around
 * PassScreenContent.backNavigation with a fixed key and false. Every read returns that same
 * instance.
 */
package app.passentry;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ScreenLambdaHolder {
    public static final ComposableLambda backLambda;

    static {
        backLambda = new ComposableLambdaImpl(606898818, false, PassScreenContent.backNavigation);
    }
}
