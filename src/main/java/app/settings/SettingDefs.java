package app.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Twenty shared composable lambdas, all created in textual order the first time the class is
 * loaded.
 */
public abstract class SettingDefs {
    /**
     * A to C, G, J and L to O wrap CancelledOutcome instances; D to F, H, I, K and P to T wrap
     * KeyCacheUpdate ones.
     */
    public static final ComposableLambdaImpl settingA = new ComposableLambdaImpl(-781678611, false, CancelledOutcome.instanceM);
    public static final ComposableLambdaImpl settingB = new ComposableLambdaImpl(-1892461845, false, CancelledOutcome.instanceT);
    public static final ComposableLambdaImpl settingC = new ComposableLambdaImpl(-1789984852, false, CancelledOutcome.instanceU);
    /**
     * Matching instance names on the two classes are separate fields: settingB uses
     * CancelledOutcome.instanceT, this one KeyCacheUpdate.instanceT.
     */
    public static final ComposableLambdaImpl settingD = new ComposableLambdaImpl(108081067, false, KeyCacheUpdate.instanceT);
    public static final ComposableLambdaImpl settingE = new ComposableLambdaImpl(-1053119752, false, KeyCacheUpdate.instanceU);
    public static final ComposableLambdaImpl settingF = new ComposableLambdaImpl(1311345718, false, KeyCacheUpdate.instanceV);
    public static final ComposableLambdaImpl settingG = new ComposableLambdaImpl(113451729, false, CancelledOutcome.instanceV);
    public static final ComposableLambdaImpl settingH = new ComposableLambdaImpl(1578152584, false, KeyCacheUpdate.instanceW);
    public static final ComposableLambdaImpl settingI = new ComposableLambdaImpl(-2015408065, false, KeyCacheUpdate.instanceX);
    public static final ComposableLambdaImpl settingJ = new ComposableLambdaImpl(1536414106, false, CancelledOutcome.instanceN);
    public static final ComposableLambdaImpl settingK = new ComposableLambdaImpl(-542956541, false, KeyCacheUpdate.instanceM);
    public static final ComposableLambdaImpl settingL = new ComposableLambdaImpl(738659378, false, CancelledOutcome.instanceP);
    public static final ComposableLambdaImpl settingM = new ComposableLambdaImpl(-1688892709, false, CancelledOutcome.instanceQ);
    public static final ComposableLambdaImpl settingN = new ComposableLambdaImpl(1522038353, false, CancelledOutcome.instanceR);
    public static final ComposableLambdaImpl settingO = new ComposableLambdaImpl(-905513734, false, CancelledOutcome.instanceS);
    public static final ComposableLambdaImpl settingP = new ComposableLambdaImpl(133791979, false, KeyCacheUpdate.instanceN);
    public static final ComposableLambdaImpl settingQ = new ComposableLambdaImpl(1625678786, false, KeyCacheUpdate.instanceP);
    public static final ComposableLambdaImpl settingR = new ComposableLambdaImpl(-688333443, false, KeyCacheUpdate.instanceQ);
    public static final ComposableLambdaImpl settingS = new ComposableLambdaImpl(-1326456897, false, KeyCacheUpdate.instanceR);
    public static final ComposableLambdaImpl settingT = new ComposableLambdaImpl(667806984, false, KeyCacheUpdate.instanceS);
}
