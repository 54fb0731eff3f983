package app.keys.scan;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/* Cached composable lambda instance. */
public abstract class ButtonLambdas {
    /**
     * Single shared instance, created when the class is initialised.
     */
    public static final ComposableLambdaImpl lambda1;

    static {
        ButtonLabelContent gotItButton = ButtonLabelContent.gotItButton;
        lambda1 = new ComposableLambdaImpl(-1458786555, false, gotItButton);
    }
}
