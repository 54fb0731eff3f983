/*
 * Holds ten static b_2 values built when the class is first initialized, in declaration order.
 * Each comes from a CardScreens or CardButtons member, the flag false and a fixed integer that
 * differs per field.
 */
package app.card.ui;

import i2.b_2;

public abstract class MenuItemsD {
    public static final b_2 itemA = new b_2(CardScreens.pinChangeTitle, false, -533160299);
    public static final b_2 itemB = new b_2(CardScreens.scanBackSecond, false, 1834285014);
    public static final b_2 itemC = new b_2(CardScreens.pinChangeCurrentLabel, false, 435073582);
    public static final b_2 itemD = new b_2(CardScreens.pinChangeTooShort, false, -278574176);
    public static final b_2 itemE = new b_2(CardScreens.pinChangeNewLabel, false, 1044686999);
    public static final b_2 itemF = new b_2(CardScreens.pinChangeMismatch, false, -1402046427);
    public static final b_2 itemG = new b_2(CardScreens.pinChangeConfirmLabel, false, 968848438);
    /**
     * Only the last three fields, itemH to itemJ, wrap CardButtons members.
     */
    public static final b_2 itemH = new b_2(CardButtons.PinChangeButton, false, -579363688);
    public static final b_2 itemI = new b_2(CardButtons.PinChangeDoneAltButton, false, 169214416);
    public static final b_2 itemJ = new b_2(CardButtons.PinChangeRetryAltButton, false, -1767941268);
}
