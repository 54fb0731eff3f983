/*
 * Holds seventeen public static b_2 instances built the same way as in KeyPrefs. Each wraps a
 * member of KeyDetailContent3 or ActionButtons, with false and an integer literal. Nothing is
 * computed beyond these constructor calls, which run once when the class is first initialized.
 */
package app.keydetail;

import i2.b_2;

public abstract class SharePrefs {
    /**
     * The first field takes a KeyDetailContent3 member and the next six take ActionButtons
     * members. As in KeyPrefs, the ordinal field names carry no link to what is wrapped.
     */
    public static final b_2 sharePrefOne = new b_2(KeyDetailContent3.BadgeDefault, false, -2136471266);
    public static final b_2 sharePrefTwo = new b_2(ActionButtons.revokeUserIdButton, false, -1665716435);
    public static final b_2 sharePrefThree = new b_2(ActionButtons.removeUserIdButton, false, -1794237852);
    public static final b_2 sharePrefFour = new b_2(ActionButtons.makePrimaryButton, false, 2022766245);
    public static final b_2 sharePrefFive = new b_2(ActionButtons.addUserIdButton, false, 581051204);
    public static final b_2 sharePrefSix = new b_2(ActionButtons.lookUpCertButton, false, -1237875418);
    public static final b_2 sharePrefSeven = new b_2(ActionButtons.revokeUserIdAltButton, false, -383215139);
    /**
     * The sources keep switching from here: KeyDetailContent3 for fields eight to eleven and
     * fourteen to seventeen, and ActionButtons for fields twelve and thirteen.
     */
    public static final b_2 sharePrefEight = new b_2(KeyDetailContent3.SubkeyMoreActionsIcon, false, -1687102741);
    public static final b_2 sharePrefNine = new b_2(KeyDetailContent3.SubkeyChangeExpiry, false, 996283240);
    public static final b_2 sharePrefTen = new b_2(KeyDetailContent3.SubkeyRevokeAction, false, -1961222575);
    public static final b_2 sharePrefEleven = new b_2(KeyDetailContent3.SubkeyRemoveAction, false, -1465040976);
    public static final b_2 sharePrefTwelve = new b_2(ActionButtons.addSubkeyButton, false, 1001549338);
    public static final b_2 sharePrefThirteen = new b_2(ActionButtons.editNotationsButton, false, 256978473);
    public static final b_2 sharePrefFourteen = new b_2(KeyDetailContent3.NoCertCard, false, 998255244);
    public static final b_2 sharePrefFifteen = new b_2(KeyDetailContent3.FallbacksMoveUpIcon, false, -1776027624);
    public static final b_2 sharePrefSixteen = new b_2(KeyDetailContent3.FallbacksMoveDownIcon, false, 183554817);
    public static final b_2 sharePrefSeventeen = new b_2(KeyDetailContent3.SigningDefaultSelf, false, -101951125);
}
