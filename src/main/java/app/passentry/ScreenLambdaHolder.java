package app.passentry;

import i2.b_2;

/**
 * Holds the wrapper around the back-button content at index 0, built once when the class is
 * initialized.
 */
public abstract class ScreenLambdaHolder {
    public static final b_2 backLambda;

    static {
        backLambda = new b_2(ComposableScreen.backButtonContent, false, 606898818);
    }
}
