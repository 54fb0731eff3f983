/*
 * Wraps the index-0 back-arrow content from PassScreenContent in a single ComposableLambdaImpl
 * with a fixed key, created once when this class is initialized.
 */
package app.passentry;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PassScreenLambdas {
    public static final ComposableLambda passphraseScreen;
    static {
        PassScreenContent backNavigation = PassScreenContent.backNavigation;
        passphraseScreen = new ComposableLambdaImpl(606898818, false, backNavigation);
    }

}
