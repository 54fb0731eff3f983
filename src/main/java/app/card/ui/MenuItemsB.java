/*
 * Holds ten static b_2 values, created in declaration order when the class is first initialized.
 * Each pairs a CardScreens or CardButtons member with the flag false and its own fixed integer.
 */
package app.card.ui;

import i2.b_2;

public abstract class MenuItemsB {
    public static final b_2 itemA = new b_2(CardScreens.keygenTitle, false, 678338051);
    public static final b_2 itemB = new b_2(CardScreens.keygenBack, false, -216843260);
    public static final b_2 itemC = new b_2(CardScreens.keygenNoBackupBody, false, 1264958536);
    public static final b_2 itemD = new b_2(CardScreens.keygenFieldName, false, -1604921529);
    public static final b_2 itemE = new b_2(CardScreens.keygenFieldEmail, false, 1855112062);
    public static final b_2 itemF = new b_2(CardScreens.adminPinLabel, false, 31924799);
    public static final b_2 itemG = new b_2(CardScreens.userPinLabel, false, -1791262464);
    /**
     * itemH through itemJ wrap CardButtons members; the earlier fields wrap CardScreens members.
     */
    public static final b_2 itemH = new b_2(CardButtons.KeygenGenerateButton, false, -329053923);
    public static final b_2 itemI = new b_2(CardButtons.KeygenDoneButton, false, 2009814344);
    public static final b_2 itemJ = new b_2(CardButtons.KeygenRetryButton, false, 1314174450);
}
