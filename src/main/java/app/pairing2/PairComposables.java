/*
 * Wraps each PairScreenContent singleton and each listed PairButtons entry in a
 * ComposableLambdaImpl once, when this class is first initialised, and publishes the wrappers as
 * static final fields that every reader shares. Reading those singletons from the static block
 * makes the JVM initialise PairScreenContent and PairButtons first. If any of that initialisation
 * throws, this class fails to initialise, and later use of its fields raises NoClassDefFoundError.
 * Being abstract with no other members, the class is used only through its static fields.
 */
package app.pairing2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds ComposableLambdaImpl wrappers built once at class initialisation, one per PairScreenContent singleton or
 * PairButtons entry.
 */
public abstract class PairComposables {

    /**
     * Draws the pair_title string, PairScreenContent screenIndex 0.
     */
    public static final ComposableLambda titleLambda;
    /**
     * Draws the auto-mirrored back arrow Icon described by pair_back_cd, screenIndex 2.
     */
    public static final ComposableLambda backCdLambda;
    /**
     * This field and the other pairStep fields each wrap one PairButtons entry, named in the
     * static block.
     */
    public static final ComposableLambda pairStepC;
    public static final ComposableLambda pairStepD;
    public static final ComposableLambda pairStepE;
    public static final ComposableLambda pairStepF;
    public static final ComposableLambda pairStepG;
    /**
     * Draws pair_join_label, screenIndex 7.
     */
    public static final ComposableLambda joinLambda;
    /**
     * Draws a fixed literal through the default branch of PairScreenContent, screenIndex 8, rather
     * than a string resource.
     */
    public static final ComposableLambda addressLambda;
    public static final ComposableLambda pairStepJ;
    public static final ComposableLambda pairStepK;
    /**
     * Draws pair_typed_code_label, screenIndex 1.
     */
    public static final ComposableLambda typedCodeLambda;
    public static final ComposableLambda pairStepM;
    public static final ComposableLambda pairStepN;
    public static final ComposableLambda pairStepO;
    public static final ComposableLambda pairStepP;
    public static final ComposableLambda pairStepQ;
    public static final ComposableLambda pairStepR;
    public static final ComposableLambda pairStepS;
    public static final ComposableLambda pairStepT;
    /**
     * Draws pair_transfer_pass, screenIndex 3; transferPassRepeatLambda draws
     * pair_transfer_pass_repeat, screenIndex 4.
     */
    public static final ComposableLambda transferPassLambda;
    public static final ComposableLambda transferPassRepeatLambda;
    /**
     * Draws pair_backup_code_label, screenIndex 5.
     */
    public static final ComposableLambda backupCodeLambda;
    public static final ComposableLambda pairStepX;
    public static final ComposableLambda pairStepY;
    public static final ComposableLambda backupCodeRepeatLambda;
    public static final ComposableLambda pairStepA;

    static {
        // Every integer here is distinct from the others. Each is passed unchanged as the first
        // argument, with false as the second. Field names do not follow build order: pairStepA is
        // built last.
        titleLambda = new ComposableLambdaImpl(1574586446,
            false, PairScreenContent.titleScreen);
        backCdLambda = new ComposableLambdaImpl(356865359,
            false, PairScreenContent.backCdScreen);
        pairStepC = new ComposableLambdaImpl(1371477531,
            false, PairButtons.pairCodesMatch);
        pairStepD = new ComposableLambdaImpl(699442009,
            false, PairButtons.pairCodesDiffer);
        pairStepE = new ComposableLambdaImpl(-1575785287,
            false, PairButtons.pairTypedCodeConfirm);
        pairStepF = new ComposableLambdaImpl(-4711893,
            false, PairButtons.pairCancel);
        pairStepG = new ComposableLambdaImpl(-505622183,
            false, PairButtons.pairCopy);
        joinLambda = new ComposableLambdaImpl(-12617469,
            false, PairScreenContent.joinScreen);
        addressLambda = new ComposableLambdaImpl(-144941214,
            false, PairScreenContent.addressScreen);
        pairStepJ = new ComposableLambdaImpl(-1655416117,
            false, PairButtons.pairDone);
        pairStepK = new ComposableLambdaImpl(504849161,
            false, PairButtons.pairViewKey);
        typedCodeLambda = new ComposableLambdaImpl(-161690331,
            false, PairScreenContent.typedCodeScreen);
        pairStepM = new ComposableLambdaImpl(-1495467605,
            false, PairButtons.pairViewKeyring);
        pairStepN = new ComposableLambdaImpl(1258052457,
            false, PairButtons.pairClose);
        pairStepO = new ComposableLambdaImpl(-1963135015,
            false, PairButtons.pairAgain);
        pairStepP = new ComposableLambdaImpl(-408875893,
            false, PairButtons.pairAccept);
        pairStepQ = new ComposableLambdaImpl(-1882011121,
            false, PairButtons.pairDecline);
        pairStepR = new ComposableLambdaImpl(-204442056,
            false, PairButtons.pairReceivedSkip);
        pairStepS = new ComposableLambdaImpl(-1440415452,
            false, PairButtons.pairHost);
        pairStepT = new ComposableLambdaImpl(-1633123998,
            false, PairButtons.pairJoin);
        transferPassLambda = new ComposableLambdaImpl(443105828,
            false, PairScreenContent.transferPassScreen);
        transferPassRepeatLambda = new ComposableLambdaImpl(-1057865893,
            false, PairScreenContent.transferPassRepeatScreen);
        backupCodeLambda = new ComposableLambdaImpl(637034044,
            false, PairScreenContent.backupCodeScreen);
        pairStepX = new ComposableLambdaImpl(-1862837925,
            false, PairButtons.pairAgainOutlined);
        pairStepY = new ComposableLambdaImpl(-1327057187,
            false, PairButtons.pairCopyInvite);
        backupCodeRepeatLambda = new ComposableLambdaImpl(845191984,
            false, PairScreenContent.backupCodeRepeatScreen);
        // Built last. Other threads reading any of these fields wait until the whole static block
        // has finished.
        pairStepA = new ComposableLambdaImpl(1474570863,
            false, PairButtons.pairScan);
    }
}
