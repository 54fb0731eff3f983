package app.pairing2;

/**
 * Holds i2.b_2 wrappers built once at class initialisation, one per PairScreenContent singleton or
 * PairButtons entry.
 */
public abstract class PairComposables {

    public static final i2.b_2 titleLambda;
    public static final i2.b_2 backCdLambda;
    public static final i2.b_2 pairStepC;
    public static final i2.b_2 pairStepD;
    public static final i2.b_2 pairStepE;
    public static final i2.b_2 pairStepF;
    public static final i2.b_2 pairStepG;
    public static final i2.b_2 joinLambda;
    public static final i2.b_2 addressLambda;
    public static final i2.b_2 pairStepJ;
    public static final i2.b_2 pairStepK;
    public static final i2.b_2 typedCodeLambda;
    public static final i2.b_2 pairStepM;
    public static final i2.b_2 pairStepN;
    public static final i2.b_2 pairStepO;
    public static final i2.b_2 pairStepP;
    public static final i2.b_2 pairStepQ;
    public static final i2.b_2 pairStepR;
    public static final i2.b_2 pairStepS;
    public static final i2.b_2 pairStepT;
    public static final i2.b_2 transferPassLambda;
    public static final i2.b_2 transferPassRepeatLambda;
    public static final i2.b_2 backupCodeLambda;
    public static final i2.b_2 pairStepX;
    public static final i2.b_2 pairStepY;
    public static final i2.b_2 backupCodeRepeatLambda;
    public static final i2.b_2 pairStepA;

    static {
        // Every integer here is distinct from the others. Each is passed unchanged as the third
        // argument, with false as the second. Field names do not follow build order: pairStepA is
        // built last.
        titleLambda = new i2.b_2(PairScreenContent.titleScreen,
            false, 1574586446);
        backCdLambda = new i2.b_2(PairScreenContent.backCdScreen,
            false, 356865359);
        pairStepC = new i2.b_2(PairButtons.stepC,
            false, 1371477531);
        pairStepD = new i2.b_2(PairButtons.stepD,
            false, 699442009);
        pairStepE = new i2.b_2(PairButtons.stepE,
            false, -1575785287);
        pairStepF = new i2.b_2(PairButtons.stepF,
            false, -4711893);
        pairStepG = new i2.b_2(PairButtons.stepG,
            false, -505622183);
        joinLambda = new i2.b_2(PairScreenContent.joinScreen,
            false, -12617469);
        // addressLambda wraps the screen that shows a fixed literal instead of a string resource.
        addressLambda = new i2.b_2(PairScreenContent.addressScreen,
            false, -144941214);
        pairStepJ = new i2.b_2(PairButtons.stepJ,
            false, -1655416117);
        pairStepK = new i2.b_2(PairButtons.stepK,
            false, 504849161);
        typedCodeLambda = new i2.b_2(PairScreenContent.typedCodeScreen,
            false, -161690331);
        pairStepM = new i2.b_2(PairButtons.stepM,
            false, -1495467605);
        pairStepN = new i2.b_2(PairButtons.stepN,
            false, 1258052457);
        pairStepO = new i2.b_2(PairButtons.stepO,
            false, -1963135015);
        pairStepP = new i2.b_2(PairButtons.stepP,
            false, -408875893);
        pairStepQ = new i2.b_2(PairButtons.stepQ,
            false, -1882011121);
        pairStepR = new i2.b_2(PairButtons.stepR,
            false, -204442056);
        pairStepS = new i2.b_2(PairButtons.stepS,
            false, -1440415452);
        pairStepT = new i2.b_2(PairButtons.stepT,
            false, -1633123998);
        transferPassLambda = new i2.b_2(PairScreenContent.transferPassScreen,
            false, 443105828);
        transferPassRepeatLambda = new i2.b_2(PairScreenContent.transferPassRepeatScreen,
            false, -1057865893);
        backupCodeLambda = new i2.b_2(PairScreenContent.backupCodeScreen,
            false, 637034044);
        pairStepX = new i2.b_2(PairButtons.stepX,
            false, -1862837925);
        pairStepY = new i2.b_2(PairButtons.stepY,
            false, -1327057187);
        // backupCodeRepeatLambda wraps a screen showing the same label resource as
        // backupCodeLambda.
        backupCodeRepeatLambda = new i2.b_2(PairScreenContent.backupCodeRepeatScreen,
            false, 845191984);
        pairStepA = new i2.b_2(PairButtons.stepA,
            false, 1474570863);
    }
}
