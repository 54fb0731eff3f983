/*
 * Holds ten static b_2 values that are built once, when this class is initialized. Each one pairs
 * a ComposableScreen or PassEntryButtons instance with false and its own fixed integer. Every read
 * of a field therefore returns the same object.
 */
package app.passentry;

import i2.b_2;

public abstract class BundleScreenLambdas {
    public static final b_2 screenLambda1;
    public static final b_2 screenLambda8;
    public static final b_2 screenLambda7;
    public static final b_2 screenLambda10;
    public static final b_2 screenLambda9;
    public static final b_2 screenLambda3;
    public static final b_2 screenLambda4;
    public static final b_2 screenLambda2;
    public static final b_2 screenLambda5;
    public static final b_2 screenLambda6;

    static {
        screenLambda1 = new b_2(ComposableScreen.backButtonContentAlt, false, 1086325675);
        screenLambda2 = new b_2(PassEntryButtons.secondButton, false, 1652513951);
        screenLambda3 = new b_2(ComposableScreen.passphraseLabelContent, false, -2105942743);
        screenLambda4 = new b_2(PassEntryButtons.thirdButton, false, -238843649);
        screenLambda5 = new b_2(ComposableScreen.cardPinLabelContent, false, 1315460861);
        screenLambda6 = new b_2(PassEntryButtons.fourthButton, false, -1427606957);
        screenLambda7 = new b_2(ComposableScreen.copyContent, false, 1421446571);
        screenLambda8 = new b_2(ComposableScreen.copyContentAlt, false, 409612005);
        screenLambda9 = new b_2(ComposableScreen.copyContentOther, false, 828637360);
        screenLambda10 = new b_2(PassEntryButtons.firstButton, false, -165289287);
    }
}
