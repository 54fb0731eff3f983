/*
 * Collects twenty shared CachedAction instances, each built once at class load from a
 * ScreenLambdas or KeySource lambda together with false and a fixed int. Code that references a
 * field always gets the same instance.
 */
package app.applock;

import app.compose.lambda.CachedAction;

public abstract class SettingsToggles {
    /**
     * The sources are mixed: ScreenLambdas backs lambda1, 2, 3, 7, 10 and 12 to 15, and KeySource
     * backs the other eleven.
     */
    public static final CachedAction lambda1 = new CachedAction(ScreenLambdas.settingsLambda1, false, 1460620025);
    public static final CachedAction lambda2 = new CachedAction(ScreenLambdas.settingsLambda2, false, 1083054967);
    public static final CachedAction lambda3 = new CachedAction(ScreenLambdas.settingsLambda3, false, -1051355784);
    public static final CachedAction lambda4 = new CachedAction(KeySource.settingsLambda4, false, -1923815369);
    public static final CachedAction lambda5 = new CachedAction(KeySource.settingsLambda5, false, 2046078916);
    /**
     * lambda6 is the button content for SecurityScreenContent variant 0.
     */
    public static final CachedAction lambda6 = new CachedAction(KeySource.settingsLambda6, false, -28154238);
    public static final CachedAction lambda7 = new CachedAction(ScreenLambdas.settingsLambda7, false, 1702851293);
    public static final CachedAction lambda8 = new CachedAction(KeySource.settingsLambda8, false, -2085360812);
    /**
     * lambda9 is the button content for SecurityScreenContent's non-zero variants.
     */
    public static final CachedAction lambda9 = new CachedAction(KeySource.settingsLambda9, false, 566424011);
    public static final CachedAction lambda10 = new CachedAction(ScreenLambdas.settingsLambda10, false, -370321178);
    public static final CachedAction lambda11 = new CachedAction(KeySource.settingsLambda11, false, -542956541);
    public static final CachedAction lambda12 = new CachedAction(ScreenLambdas.settingsLambda12, false, 738659378);
    public static final CachedAction lambda13 = new CachedAction(ScreenLambdas.settingsLambda13, false, -1688892709);
    public static final CachedAction lambda14 = new CachedAction(ScreenLambdas.settingsLambda14, false, 1522038353);
    public static final CachedAction lambda15 = new CachedAction(ScreenLambdas.settingsLambda15, false, -905513734);
    public static final CachedAction lambda16 = new CachedAction(KeySource.settingsLambda16, false, 133791979);
    public static final CachedAction lambda17 = new CachedAction(KeySource.settingsLambda17, false, 1625678786);
    public static final CachedAction lambda18 = new CachedAction(KeySource.settingsLambda18, false, -688333443);
    public static final CachedAction lambda19 = new CachedAction(KeySource.settingsLambda19, false, -1326456897);
    public static final CachedAction lambda20 = new CachedAction(KeySource.settingsLambda20, false, 667806984);
}
