package app.passentry;

import i2.b_2;

/**
 * All entries are built once at class load, so every reader gets the same instance for a given
 * body.
 */
public abstract class PassphraseLambdaCache {
    public static final b_2 lambdaA;
    public static final b_2 lambdaB;
    public static final b_2 lambdaC;
    public static final b_2 lambdaD;
    public static final b_2 lambdaE;
    public static final b_2 lambdaF;
    public static final b_2 lambdaG;
    public static final b_2 lambdaH;
    public static final b_2 lambdaI;
    public static final b_2 lambdaJ;
    static {
        // The letter suffixes say nothing about order. Each entry names its body directly, from
        // PassScreenContent or PassEntryButtons.
        lambdaA = new b_2(PassScreenContent.backNavigationAlt, false, 1086325675);
        lambdaB = new b_2(PassEntryButtons.decryptButton, false, 1652513951);
        lambdaC = new b_2(PassScreenContent.passphraseLabel, false, -2105942743);
        lambdaD = new b_2(PassEntryButtons.unlockButton, false, -238843649);
        lambdaE = new b_2(PassScreenContent.cardPinLabel, false, 1315460861);
        lambdaF = new b_2(PassEntryButtons.cardDecryptButton, false, -1427606957);
        lambdaG = new b_2(PassScreenContent.copyAction, false, 1421446571);
        lambdaH = new b_2(PassScreenContent.copyActionAlt, false, 409612005);
        lambdaI = new b_2(PassScreenContent.copyActionThird, false, 828637360);
        lambdaJ = new b_2(PassEntryButtons.tryAgainButton, false, -165289287);
    }

}
