package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holder of shared static constants. It is abstract and has no other members, so it is never
 * instantiated. Every field is built once, when the class is first initialised, and the same
 * instance then goes to every reader.
 */
public abstract class KeyPrefs {
    /**
     * Each constant wraps a static member of another class. Touching KeyPrefs first therefore also
     * initialises KeyDetailActionsContent, KeyDetailContent3, ButtonLambda and ActionButtons. If
     * one of those classes read a KeyPrefs field during its own static setup, it would see null,
     * because the JVM returns a partly initialised class inside an initialisation cycle.
     */
    public static final ComposableLambdaImpl prefKeyOne = new ComposableLambdaImpl(-807930041, false, KeyDetailActionsContent.keyDetailTitle);
    public static final ComposableLambdaImpl prefKeyTwo = new ComposableLambdaImpl(-1033487578, false, KeyDetailActionsContent.keyDetailExportRevocationCert);
    public static final ComposableLambdaImpl prefKeyThree = new ComposableLambdaImpl(-1062945547, false, KeyDetailActionsContent.keyDetailEmptyContent);
    public static final ComposableLambdaImpl prefKeyFour = new ComposableLambdaImpl(1647225530, false, KeyDetailContent3.ActionsMenuIcon);
    public static final ComposableLambdaImpl prefKeyFive = new ComposableLambdaImpl(-1787318947, false, KeyDetailContent3.ChangeCardPinAction);
    public static final ComposableLambdaImpl prefKeySix = new ComposableLambdaImpl(36215904, false, KeyDetailContent3.MoveToCardIcon);
    public static final ComposableLambdaImpl prefKeySeven = new ComposableLambdaImpl(940051732, false, KeyDetailContent3.ExportPrivateKeyAction);
    public static final ComposableLambdaImpl prefKeyEight = new ComposableLambdaImpl(1010386775, false, KeyDetailContent3.ExportPrivateIcon);
    public static final ComposableLambdaImpl prefKeyNine = new ComposableLambdaImpl(855242261, false, KeyDetailContent3.MoveToCardMenu);
    public static final ComposableLambdaImpl prefKeyTen = new ComposableLambdaImpl(925577304, false, KeyDetailActionsContent.keyDetailRefreshSigsMenu);
    public static final ComposableLambdaImpl prefKeyEleven = new ComposableLambdaImpl(770432790, false, KeyDetailActionsContent.keyDetailCertifyAction);
    public static final ComposableLambdaImpl prefKeyTwelve = new ComposableLambdaImpl(840767833, false, KeyDetailActionsContent.keyDetailSsh);
    public static final ComposableLambdaImpl prefKeyThirteen = new ComposableLambdaImpl(685623319, false, KeyDetailActionsContent.keyDetailChangePassphrase);
    public static final ComposableLambdaImpl prefKeyFourteen = new ComposableLambdaImpl(755958362, false, KeyDetailActionsContent.keyDetailCopySshKey);
    public static final ComposableLambdaImpl prefKeyFifteen = new ComposableLambdaImpl(600813848, false, KeyDetailActionsContent.keyDetailSshSetup);
    public static final ComposableLambdaImpl prefKeySixteen = new ComposableLambdaImpl(671148891, false, KeyDetailActionsContent.keyDetailBackCd);
    public static final ComposableLambdaImpl prefKeySeventeen = new ComposableLambdaImpl(-76980828, false, KeyDetailActionsContent.keyDetailSetAsDefault);
    public static final ComposableLambdaImpl prefKeyEighteen = new ComposableLambdaImpl(2145274561, false, KeyDetailActionsContent.keyDetailCheckKeyServer);
    public static final ComposableLambdaImpl prefKeyNineteen = new ComposableLambdaImpl(-1657725043, false, KeyDetailActionsContent.keyDetailRefreshKeyServer);
    public static final ComposableLambdaImpl prefKeyTwenty = new ComposableLambdaImpl(-669042326, false, KeyDetailActionsContent.keyDetailShowQrCd);
    public static final ComposableLambdaImpl prefKeyTwentyOne = new ComposableLambdaImpl(516004377, false, KeyDetailActionsContent.keyDetailRevokeKey);
    public static final ComposableLambdaImpl prefKeyTwentyTwo = new ComposableLambdaImpl(586339420, false, KeyDetailActionsContent.keyDetailDeleteKey);
    public static final ComposableLambdaImpl prefKeyTwentyThree = new ComposableLambdaImpl(501529949, false, KeyDetailActionsContent.keyDetailSetupContent);
    public static final ComposableLambdaImpl prefKeyTwentyFour = new ComposableLambdaImpl(346385435, false, KeyDetailActionsContent.keyDetailFooterContent);
    public static final ComposableLambdaImpl prefKeyTwentyFive = new ComposableLambdaImpl(416720478, false, KeyDetailActionsContent.keyDetailHeaderContent);
    public static final ComposableLambdaImpl prefKeyTwentySix = new ComposableLambdaImpl(64670738, false, KeyDetailActionsContent.keyDetailIconContent);
    public static final ComposableLambdaImpl prefKeyTwentySeven = new ComposableLambdaImpl(-1062829675, false, KeyDetailActionsContent.keyDetailSpacerContent);
    public static final ComposableLambdaImpl prefKeyTwentyEight = new ComposableLambdaImpl(261575964, false, KeyDetailActionsContent.keyDetailDividerContent);
    public static final ComposableLambdaImpl prefKeyTwentyNine = new ComposableLambdaImpl(331911007, false, KeyDetailActionsContent.keyDetailLoadingContent);
    public static final ComposableLambdaImpl prefKeyThirty = new ComposableLambdaImpl(761718213, false, KeyDetailActionsContent.keyDetailErrorContent);
    public static final ComposableLambdaImpl prefKeyThirtyOne = new ComposableLambdaImpl(-365782200, false, KeyDetailActionsContent.keyDetailInfoContent);
    public static final ComposableLambdaImpl prefKeyThirtyTwo = new ComposableLambdaImpl(-2094483710, false, KeyDetailActionsContent.keyDetailMenuContent);
    public static final ComposableLambdaImpl prefKeyThirtyThree = new ComposableLambdaImpl(85902623, false, KeyDetailContent3.LeadingIcon);
    /**
     * From here the wrapped members mostly come in dialog groups: a confirm button, a cancel
     * button from ButtonLambda, then a title and sometimes a body from KeyDetailContent3.
     */
    public static final ComposableLambdaImpl prefKeyThirtyFour = new ComposableLambdaImpl(2141584725, false, ButtonLambda.unlinkConfirmButton);
    public static final ComposableLambdaImpl prefKeyThirtyFive = new ComposableLambdaImpl(1325537495, false, ButtonLambda.firstCancelButton);
    public static final ComposableLambdaImpl prefKeyThirtySix = new ComposableLambdaImpl(869509660, false, KeyDetailContent3.UnlinkDialogTitle);
    public static final ComposableLambdaImpl prefKeyThirtySeven = new ComposableLambdaImpl(1222737872, false, ButtonLambda.deleteConfirmButton);
    public static final ComposableLambdaImpl prefKeyThirtyEight = new ComposableLambdaImpl(2125658450, false, ButtonLambda.secondCancelButton);
    public static final ComposableLambdaImpl prefKeyThirtyNine = new ComposableLambdaImpl(-1143638633, false, KeyDetailContent3.DeleteDialogTitle);
    public static final ComposableLambdaImpl prefKeyForty = new ComposableLambdaImpl(1455305304, false, KeyDetailContent3.DeleteDialogBodyPublicOnly);
    public static final ComposableLambdaImpl prefKeyFortyOne = new ComposableLambdaImpl(1014089474, false, ButtonLambda.removeSubkeyConfirmButton);
    public static final ComposableLambdaImpl prefKeyFortyTwo = new ComposableLambdaImpl(1486429120, false, ButtonLambda.thirdCancelButton);
    public static final ComposableLambdaImpl prefKeyFortyThree = new ComposableLambdaImpl(234468123, false, KeyDetailContent3.SubkeyRemoveConfirmTitle);
    public static final ComposableLambdaImpl prefKeyFortyFour = new ComposableLambdaImpl(-58579817, false, ButtonLambda.revokeSubkeyButton);
    public static final ComposableLambdaImpl prefKeyFortyFive = new ComposableLambdaImpl(-1594977887, false, ButtonLambda.lastEncryptionButton);
    public static final ComposableLambdaImpl prefKeyFortySix = new ComposableLambdaImpl(-1122638241, false, ButtonLambda.fourthCancelButton);
    public static final ComposableLambdaImpl prefKeyFortySeven = new ComposableLambdaImpl(1920368058, false, KeyDetailContent3.SubkeyLastEncTitle);
    public static final ComposableLambdaImpl prefKeyFortyEight = new ComposableLambdaImpl(-2138429415, false, KeyDetailContent3.SubkeyLastEncBody);
    public static final ComposableLambdaImpl prefKeyFortyNine = new ComposableLambdaImpl(90922048, false, ButtonLambda.refreshSignaturesButton);
    public static final ComposableLambdaImpl prefKeyFifty = new ComposableLambdaImpl(563261694, false, ButtonLambda.fifthCancelButton);
    public static final ComposableLambdaImpl prefKeyFiftyOne = new ComposableLambdaImpl(-688699303, false, KeyDetailContent3.RefreshSigsTitle);
    public static final ComposableLambdaImpl prefKeyFiftyTwo = new ComposableLambdaImpl(902800941, false, KeyDetailContent3.ExpiryPassphraseLabel);
    public static final ComposableLambdaImpl prefKeyFiftyThree = new ComposableLambdaImpl(-1787562884, false, ButtonLambda.okButton);
    public static final ComposableLambdaImpl prefKeyFiftyFour = new ComposableLambdaImpl(-1354839979, false, KeyDetailContent3.MoveToCardDoneTitle);
    public static final ComposableLambdaImpl prefKeyFiftyFive = new ComposableLambdaImpl(679806384, false, ButtonLambda.markVerifiedButton);
    public static final ComposableLambdaImpl prefKeyFiftySix = new ComposableLambdaImpl(-1783403481, false, ButtonLambda.shareTextButton);
    public static final ComposableLambdaImpl prefKeyFiftySeven = new ComposableLambdaImpl(1690436915, false, ButtonLambda.closeButton);
    public static final ComposableLambdaImpl prefKeyFiftyEight = new ComposableLambdaImpl(-812481800, false, KeyDetailContent3.CertifyDoneTitle);
    public static final ComposableLambdaImpl prefKeyFiftyNine = new ComposableLambdaImpl(-673927880, false, ButtonLambda.revokeUserIdsButton);
    public static final ComposableLambdaImpl prefKeySixty = new ComposableLambdaImpl(306822902, false, ButtonLambda.sixthCancelButton);
    public static final ComposableLambdaImpl prefKeySixtyOne = new ComposableLambdaImpl(-1439043887, false, KeyDetailContent3.CertRevokeTitle);
    public static final ComposableLambdaImpl prefKeySixtyTwo = new ComposableLambdaImpl(1286552127, false, ButtonLambda.seventhCancelButton);
    public static final ComposableLambdaImpl prefKeySixtyThree = new ComposableLambdaImpl(34591130, false, KeyDetailContent3.RecoveryTitle);
    public static final ComposableLambdaImpl prefKeySixtyFour = new ComposableLambdaImpl(2104142697, false, KeyDetailContent3.EncryptPassphraseLabel);
    public static final ComposableLambdaImpl prefKeySixtyFive = new ComposableLambdaImpl(-1794854880, false, ButtonLambda.continueButton);
    public static final ComposableLambdaImpl prefKeySixtySix = new ComposableLambdaImpl(-1322515234, false, ButtonLambda.eighthCancelButton);
    public static final ComposableLambdaImpl prefKeySixtySeven = new ComposableLambdaImpl(1720491065, false, KeyDetailContent3.ExportPrivateDialogTitle);
    /**
     * These last two wrap members of different classes from the dialog groups above, and they
     * follow the same false-plus-own-literal pattern.
     */
    public static final ComposableLambdaImpl prefKeySixtyEight = new ComposableLambdaImpl(-1506421934, false, ButtonLambda.lazyItemContent);
    public static final ComposableLambdaImpl prefKeySixtyNine = new ComposableLambdaImpl(1055122054, false, ActionButtons.unpublishedChangesButton);
}
