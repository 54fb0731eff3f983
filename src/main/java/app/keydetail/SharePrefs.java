package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Same pattern as KeyPrefs: abstract, never instantiated, each constant created once at class
 * initialisation and shared. Reading it first initialises KeyDetailContent3 and ActionButtons, and
 * a cyclic read back during their static setup would see null fields. Every entry passes false and
 * its own literal integer, distinct across all seventeen.
 */
public abstract class SharePrefs {
    public static final ComposableLambdaImpl sharePrefOne = new ComposableLambdaImpl(-2136471266, false, KeyDetailContent3.BadgeDefault);
    public static final ComposableLambdaImpl sharePrefTwo = new ComposableLambdaImpl(-1665716435, false, ActionButtons.revokeUserIdButton);
    public static final ComposableLambdaImpl sharePrefThree = new ComposableLambdaImpl(-1794237852, false, ActionButtons.removeUserIdButton);
    public static final ComposableLambdaImpl sharePrefFour = new ComposableLambdaImpl(2022766245, false, ActionButtons.makePrimaryButton);
    public static final ComposableLambdaImpl sharePrefFive = new ComposableLambdaImpl(581051204, false, ActionButtons.addUserIdButton);
    public static final ComposableLambdaImpl sharePrefSix = new ComposableLambdaImpl(-1237875418, false, ActionButtons.lookUpCertButton);
    public static final ComposableLambdaImpl sharePrefSeven = new ComposableLambdaImpl(-383215139, false, ActionButtons.revokeUserIdAltButton);
    public static final ComposableLambdaImpl sharePrefEight = new ComposableLambdaImpl(-1687102741, false, KeyDetailContent3.SubkeyMoreActionsIcon);
    public static final ComposableLambdaImpl sharePrefNine = new ComposableLambdaImpl(996283240, false, KeyDetailContent3.SubkeyChangeExpiry);
    public static final ComposableLambdaImpl sharePrefTen = new ComposableLambdaImpl(-1961222575, false, KeyDetailContent3.SubkeyRevokeAction);
    public static final ComposableLambdaImpl sharePrefEleven = new ComposableLambdaImpl(-1465040976, false, KeyDetailContent3.SubkeyRemoveAction);
    public static final ComposableLambdaImpl sharePrefTwelve = new ComposableLambdaImpl(1001549338, false, ActionButtons.addSubkeyButton);
    public static final ComposableLambdaImpl sharePrefThirteen = new ComposableLambdaImpl(256978473, false, ActionButtons.editNotationsButton);
    public static final ComposableLambdaImpl sharePrefFourteen = new ComposableLambdaImpl(998255244, false, KeyDetailContent3.NoCertCard);
    public static final ComposableLambdaImpl sharePrefFifteen = new ComposableLambdaImpl(-1776027624, false, KeyDetailContent3.FallbacksMoveUpIcon);
    public static final ComposableLambdaImpl sharePrefSixteen = new ComposableLambdaImpl(183554817, false, KeyDetailContent3.FallbacksMoveDownIcon);
    public static final ComposableLambdaImpl sharePrefSeventeen = new ComposableLambdaImpl(-101951125, false, KeyDetailContent3.SigningDefaultSelf);
}
