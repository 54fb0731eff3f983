/*
 * Eight static b_2 values are created once, when this class is initialized. Each one wraps a
 * ComposableScreen or PassEntryButtons instance with false and its own fixed integer. Every read
 * of a field therefore returns the same object.
 */
package app.passentry;

import i2.b_2;

public abstract class PassphraseScreenLambdas {
    public static final b_2 passphraseLambda8;
    public static final b_2 passphraseLambda7;
    public static final b_2 passphraseLambda4;
    public static final b_2 passphraseLambda3;
    public static final b_2 passphraseLambda6;
    public static final b_2 passphraseLambda5;
    public static final b_2 passphraseLambda1;
    public static final b_2 passphraseLambda2;

    static {
        passphraseLambda1 = new b_2(ComposableScreen.storeTitleContent, false, -589505801);
        passphraseLambda2 = new b_2(ComposableScreen.backButtonContentOther, false, 1777939512);
        passphraseLambda3 = new b_2(ComposableScreen.importContent, false, 546251145);
        passphraseLambda4 = new b_2(PassEntryButtons.fifthButton, false, -235195091);
        passphraseLambda5 = new b_2(PassEntryButtons.sixthButton, false, 182693611);
        passphraseLambda6 = new b_2(ComposableScreen.removeTitleContent, false, 1874748102);
        passphraseLambda7 = new b_2(ComposableScreen.removeTitleContentAlt, false, -1985201696);
        passphraseLambda8 = new b_2(PassEntryButtons.seventhButton, false, -976987187);
    }
}
