/*
 * Holds one shared composable lambda that wraps CommandApdu.sixth, created once when the class
 * loads.
 */
package app.settings;

import app.composition.ComposableLambdaImpl;

public abstract class DefaultTokenHolder {
    public static final ComposableLambdaImpl content;

    static {
        content = new ComposableLambdaImpl(CommandApdu.sixth, false, 1689840605);
    }
}
