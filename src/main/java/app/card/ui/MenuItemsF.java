/*
 * Holds nine static b_2 values, created in declaration order on first class initialization, each
 * pairing a CardScreens or CardButtons member with the flag false and a fixed integer.
 */
package app.card.ui;

import i2.b_2;

public abstract class MenuItemsF {
    public static final b_2 itemA = new b_2(CardScreens.signTitle, false, -1560047945);
    public static final b_2 itemB = new b_2(CardScreens.scanBackFourth, false, -154250632);
    public static final b_2 itemC = new b_2(CardScreens.signMessageLabel, false, 710584528);
    public static final b_2 itemD = new b_2(CardScreens.signPinLabel, false, -1931268679);
    /**
     * itemE through itemI wrap CardButtons members; itemA to itemD wrap CardScreens ones.
     */
    public static final b_2 itemE = new b_2(CardButtons.SignButton, false, 1083010106);
    public static final b_2 itemF = new b_2(CardButtons.SignCopyButton, false, 1822685648);
    public static final b_2 itemG = new b_2(CardButtons.SignAgainButton, false, 1311899346);
    public static final b_2 itemH = new b_2(CardButtons.PinChangeDoneTextButton, false, 1815024733);
    public static final b_2 itemI = new b_2(CardButtons.PinChangeRetryFallbackButton, false, 1925002731);
}
