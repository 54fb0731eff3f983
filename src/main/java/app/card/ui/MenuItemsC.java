/*
 * Holds eleven static b_2 values, each made once at class initialization from a CardScreens or
 * CardButtons member, the flag false and a fixed integer. The abstract class declares no other
 * members.
 */
package app.card.ui;

import i2.b_2;

public abstract class MenuItemsC {
    public static final b_2 itemA = new b_2(CardScreens.mgmtTitle, false, -1482233313);
    public static final b_2 itemB = new b_2(CardScreens.mgmtBack, false, 1595012896);
    /**
     * Every field from itemC onward wraps a CardButtons member, while itemA and itemB wrap
     * CardScreens ones.
     */
    public static final b_2 itemC = new b_2(CardButtons.MgmtChangeAdminButton, false, 507971162);
    public static final b_2 itemD = new b_2(CardButtons.MgmtUnblockButton, false, -1890376623);
    public static final b_2 itemE = new b_2(CardButtons.MgmtFactoryResetButton, false, 2019223890);
    public static final b_2 itemF = new b_2(CardButtons.MgmtSubmitButton, false, 628449969);
    public static final b_2 itemG = new b_2(CardButtons.MgmtSubmitHintButton, false, 837348604);
    public static final b_2 itemH = new b_2(CardButtons.MgmtResetConfirm1Button, false, -502458196);
    public static final b_2 itemI = new b_2(CardButtons.MgmtResetConfirm2Button, false, -1637743179);
    public static final b_2 itemJ = new b_2(CardButtons.MgmtDoneButton, false, 1782190791);
    public static final b_2 itemK = new b_2(CardButtons.MgmtRetryButton, false, 1160868610);
}
