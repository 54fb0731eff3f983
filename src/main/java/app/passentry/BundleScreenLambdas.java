package app.passentry;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Wraps shared ComposableScreen and PassEntryButtons instances in ComposableLambdaImpl objects. Each is built once,
 * when the class is initialized.
 */
public abstract class BundleScreenLambdas {
    public static final ComposableLambdaImpl screenLambda1;
    public static final ComposableLambdaImpl screenLambda8;
    public static final ComposableLambdaImpl screenLambda7;
    public static final ComposableLambdaImpl screenLambda10;
    public static final ComposableLambdaImpl screenLambda9;
    public static final ComposableLambdaImpl screenLambda3;
    public static final ComposableLambdaImpl screenLambda4;
    public static final ComposableLambdaImpl screenLambda2;
    public static final ComposableLambdaImpl screenLambda5;
    public static final ComposableLambdaImpl screenLambda6;

    static {
        screenLambda1 = new ComposableLambdaImpl(1086325675, false, ComposableScreen.backButtonContentAlt);
        screenLambda2 = new ComposableLambdaImpl(1652513951, false, PassEntryButtons.secondButton);
        screenLambda3 = new ComposableLambdaImpl(-2105942743, false, ComposableScreen.passphraseLabelContent);
        screenLambda4 = new ComposableLambdaImpl(-238843649, false, PassEntryButtons.thirdButton);
        screenLambda5 = new ComposableLambdaImpl(1315460861, false, ComposableScreen.cardPinLabelContent);
        screenLambda6 = new ComposableLambdaImpl(-1427606957, false, PassEntryButtons.fourthButton);
        screenLambda7 = new ComposableLambdaImpl(1421446571, false, ComposableScreen.copyContent);
        screenLambda8 = new ComposableLambdaImpl(409612005, false, ComposableScreen.copyContentAlt);
        screenLambda9 = new ComposableLambdaImpl(828637360, false, ComposableScreen.copyContentOther);
        screenLambda10 = new ComposableLambdaImpl(-165289287, false, PassEntryButtons.firstButton);
    }
}
