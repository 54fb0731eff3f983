/*
 * Holds seven static b_2 values, each built once at class initialization from a CardScreens or
 * CardButtons member, the flag false and its own fixed integer.
 */
package app.card.ui;

import i2.b_2;

public abstract class MenuItemsE {
    public static final b_2 itemA = new b_2(CardScreens.scanTitle, false, -709708101);
    public static final b_2 itemB = new b_2(CardScreens.scanBackThird, false, -964155332);
    /**
     * itemC to itemG all wrap CardButtons members.
     */
    public static final b_2 itemC = new b_2(CardButtons.ScanAgainButton, false, -1146001204);
    public static final b_2 itemD = new b_2(CardButtons.ScanAgainOutlinedButton, false, 865978431);
    public static final b_2 itemE = new b_2(CardButtons.PinChangeOpenButton, false, 1769424864);
    public static final b_2 itemF = new b_2(CardButtons.MgmtOpenButton, false, -1464433847);
    public static final b_2 itemG = new b_2(CardButtons.KeygenOpenButton, false, -1898397528);
}
