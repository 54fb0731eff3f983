package app.passentry;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Wrapped content for the store title, import and remove screens, created once per class load.
 */
public abstract class PassphraseScreenLambdas {
    public static final ComposableLambdaImpl passphraseLambda8;
    public static final ComposableLambdaImpl passphraseLambda7;
    public static final ComposableLambdaImpl passphraseLambda4;
    public static final ComposableLambdaImpl passphraseLambda3;
    public static final ComposableLambdaImpl passphraseLambda6;
    public static final ComposableLambdaImpl passphraseLambda5;
    public static final ComposableLambdaImpl passphraseLambda1;
    public static final ComposableLambdaImpl passphraseLambda2;

    static {
        passphraseLambda1 = new ComposableLambdaImpl(-589505801, false, ComposableScreen.storeTitleContent);
        passphraseLambda2 = new ComposableLambdaImpl(1777939512, false, ComposableScreen.backButtonContentOther);
        passphraseLambda3 = new ComposableLambdaImpl(546251145, false, ComposableScreen.importContent);
        passphraseLambda4 = new ComposableLambdaImpl(-235195091, false, PassEntryButtons.fifthButton);
        passphraseLambda5 = new ComposableLambdaImpl(182693611, false, PassEntryButtons.sixthButton);
        passphraseLambda6 = new ComposableLambdaImpl(1874748102, false, ComposableScreen.removeTitleContent);
        passphraseLambda7 = new ComposableLambdaImpl(-1985201696, false, ComposableScreen.removeTitleContentAlt);
        passphraseLambda8 = new ComposableLambdaImpl(-976987187, false, PassEntryButtons.seventhButton);
    }
}
