package app.passentry;

import i2.b_2;

/**
 * These are class-load constants. Entries C, F and G use PassScreenContent indices 11, 12 and 13,
 * and the last reaches that switch's default case.
 */
public abstract class PassStoreLambdaCache {
    public static final b_2 storeLambdaA;
    public static final b_2 storeLambdaB;
    public static final b_2 storeLambdaC;
    public static final b_2 storeLambdaD;
    public static final b_2 storeLambdaE;
    public static final b_2 storeLambdaF;
    public static final b_2 storeLambdaG;
    public static final b_2 storeLambdaH;
    static {
        storeLambdaA = new b_2(PassScreenContent.storeTitle, false, -589505801);
        storeLambdaB = new b_2(PassScreenContent.storeImport, false, 1777939512);
        storeLambdaC = new b_2(PassScreenContent.removeTitle, false, 546251145);
        storeLambdaD = new b_2(PassEntryButtons.removeConfirmButton, false, -235195091);
        storeLambdaE = new b_2(PassEntryButtons.cancelButton, false, 182693611);
        storeLambdaF = new b_2(PassScreenContent.removeTitleAlt, false, 1874748102);
        storeLambdaG = new b_2(PassScreenContent.removeTitleDefault, false, -1985201696);
        storeLambdaH = new b_2(PassEntryButtons.importButton, false, -976987187);
    }

}
