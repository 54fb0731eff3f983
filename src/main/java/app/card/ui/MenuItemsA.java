/*
 * Holds nine static b_2 values, each built once when the class is first initialized from a
 * CardScreens or CardButtons member, the flag false and a fixed integer.
 */
package app.card.ui;

import i2.b_2;

public abstract class MenuItemsA {
    public static final b_2 itemA = new b_2(CardScreens.decryptTitle, false, -1599673847);
    public static final b_2 itemB = new b_2(CardScreens.scanBack, false, -1247405814);
    public static final b_2 itemC = new b_2(CardScreens.decryptMessageLabel, false, -1757524638);
    public static final b_2 itemD = new b_2(CardScreens.decryptPinLabel, false, -807420021);
    /**
     * From itemE on, the wrapped members come from CardButtons rather than CardScreens.
     */
    public static final b_2 itemE = new b_2(CardButtons.DecryptButton, false, 107436364);
    public static final b_2 itemF = new b_2(CardButtons.DecryptCopyButton, false, 561744782);
    public static final b_2 itemG = new b_2(CardButtons.DecryptAgainButton, false, 159270672);
    public static final b_2 itemH = new b_2(CardButtons.PinChangeDoneButton, false, -1852192677);
    public static final b_2 itemI = new b_2(CardButtons.PinChangeRetryButton, false, 2042990060);
}
