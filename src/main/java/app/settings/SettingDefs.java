/*
 * Holds twenty shared ComposableLambdaImpl constants, each created once when the class is
 * initialized. Each wraps a lambda instance owned by either CancelledOutcome or KeyCacheUpdate,
 * together with the flag false and a fixed integer key; callers read these fields rather than
 * constructing wrappers, so one object serves every use of a given entry.
 */
package app.settings;

import compose.ComposableLambdaImpl;

public abstract class SettingDefs {
    /**
     * Field letters do not follow the letters of the wrapped instances; settingA wraps instanceM,
     * so check the constructor argument before swapping an entry.
     */
    public static final ComposableLambdaImpl settingA = new ComposableLambdaImpl(CancelledOutcome.instanceM, false, -781678611);
    public static final ComposableLambdaImpl settingB = new ComposableLambdaImpl(CancelledOutcome.instanceT, false, -1892461845);
    public static final ComposableLambdaImpl settingC = new ComposableLambdaImpl(CancelledOutcome.instanceU, false, -1789984852);
    /**
     * The holder class varies from entry to entry: settingD through settingF use KeyCacheUpdate,
     * while settingG goes back to CancelledOutcome.
     */
    public static final ComposableLambdaImpl settingD = new ComposableLambdaImpl(KeyCacheUpdate.instanceT, false, 108081067);
    public static final ComposableLambdaImpl settingE = new ComposableLambdaImpl(KeyCacheUpdate.instanceU, false, -1053119752);
    public static final ComposableLambdaImpl settingF = new ComposableLambdaImpl(KeyCacheUpdate.instanceV, false, 1311345718);
    public static final ComposableLambdaImpl settingG = new ComposableLambdaImpl(CancelledOutcome.instanceV, false, 113451729);
    public static final ComposableLambdaImpl settingH = new ComposableLambdaImpl(KeyCacheUpdate.instanceW, false, 1578152584);
    public static final ComposableLambdaImpl settingI = new ComposableLambdaImpl(KeyCacheUpdate.instanceX, false, -2015408065);
    /**
     * From here on the entries draw on CancelledOutcome instanceN to instanceS and on
     * KeyCacheUpdate instanceM to instanceS.
     */
    public static final ComposableLambdaImpl settingJ = new ComposableLambdaImpl(CancelledOutcome.instanceN, false, 1536414106);
    public static final ComposableLambdaImpl settingK = new ComposableLambdaImpl(KeyCacheUpdate.instanceM, false, -542956541);
    public static final ComposableLambdaImpl settingL = new ComposableLambdaImpl(CancelledOutcome.instanceP, false, 738659378);
    public static final ComposableLambdaImpl settingM = new ComposableLambdaImpl(CancelledOutcome.instanceQ, false, -1688892709);
    public static final ComposableLambdaImpl settingN = new ComposableLambdaImpl(CancelledOutcome.instanceR, false, 1522038353);
    public static final ComposableLambdaImpl settingO = new ComposableLambdaImpl(CancelledOutcome.instanceS, false, -905513734);
    public static final ComposableLambdaImpl settingP = new ComposableLambdaImpl(KeyCacheUpdate.instanceN, false, 133791979);
    public static final ComposableLambdaImpl settingQ = new ComposableLambdaImpl(KeyCacheUpdate.instanceP, false, 1625678786);
    public static final ComposableLambdaImpl settingR = new ComposableLambdaImpl(KeyCacheUpdate.instanceQ, false, -688333443);
    public static final ComposableLambdaImpl settingS = new ComposableLambdaImpl(KeyCacheUpdate.instanceR, false, -1326456897);
    public static final ComposableLambdaImpl settingT = new ComposableLambdaImpl(KeyCacheUpdate.instanceS, false, 667806984);
}
