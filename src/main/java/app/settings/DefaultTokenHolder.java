package app.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Builds the CommandApdu.sixth wrapper once at class initialization, and every caller shares it.
 */
public abstract class DefaultTokenHolder {
    public static final ComposableLambdaImpl content;

    static {
        content = new ComposableLambdaImpl(1689840605, false, CommandApdu.sixth);
    }
}
