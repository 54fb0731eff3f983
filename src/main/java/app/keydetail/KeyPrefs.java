/*
 * Holds a fixed table of public static b_2 instances. Each one is built from a member of
 * KeyDetailActionsContent, KeyDetailContent3, ButtonLambda or ActionButtons, together with false
 * and an integer literal. The class is abstract and declares no methods, so it works only as a
 * namespace. Callers read the fields directly, and nothing is computed beyond the constructor
 * calls made once during class initialization.
 */
package app.keydetail;

import i2.b_2;

/**
 * Being abstract blocks direct instantiation. The first read of any field runs the whole static
 * initializer in declaration order, which in turn initializes each referenced source class that
 * has not been initialized yet.
 */
public abstract class KeyPrefs {
    /**
     * Field names only count upward and do not describe what is wrapped. The first argument is
     * what tells one field from the next, so check the wrapped member rather than the name before
     * reusing a field.
     */
    public static final b_2 prefKeyOne = new b_2(KeyDetailActionsContent.keyDetailTitle, false, -807930041);
    /**
     * The second argument is false on every line of this table, and each field has its own integer
     * literal. Nothing here derives that integer from the wrapped member, so it changes only when
     * edited by hand.
     */
    public static final b_2 prefKeyTwo = new b_2(KeyDetailActionsContent.keyDetailExportRevocationCert, false, -1033487578);
    public static final b_2 prefKeyThree = new b_2(KeyDetailActionsContent.keyDetailEmptyContent, false, -1062945547);
    /**
     * Fields four through nine take their members from KeyDetailContent3, and the table returns to
     * KeyDetailActionsContent at field ten. The source class can change from one line to the next,
     * so position says nothing about origin.
     */
    public static final b_2 prefKeyFour = new b_2(KeyDetailContent3.ActionsMenuIcon, false, 1647225530);
    public static final b_2 prefKeyFive = new b_2(KeyDetailContent3.ChangeCardPinAction, false, -1787318947);
    public static final b_2 prefKeySix = new b_2(KeyDetailContent3.MoveToCardIcon, false, 36215904);
    public static final b_2 prefKeySeven = new b_2(KeyDetailContent3.ExportPrivateKeyAction, false, 940051732);
    public static final b_2 prefKeyEight = new b_2(KeyDetailContent3.ExportPrivateIcon, false, 1010386775);
    public static final b_2 prefKeyNine = new b_2(KeyDetailContent3.MoveToCardMenu, false, 855242261);
    /**
     * Fields ten through thirty-two all come from KeyDetailActionsContent, which makes this the
     * longest unbroken run from a single source class in the table.
     */
    public static final b_2 prefKeyTen = new b_2(KeyDetailActionsContent.keyDetailRefreshSigsMenu, false, 925577304);
    public static final b_2 prefKeyEleven = new b_2(KeyDetailActionsContent.keyDetailCertifyAction, false, 770432790);
    public static final b_2 prefKeyTwelve = new b_2(KeyDetailActionsContent.keyDetailSsh, false, 840767833);
    public static final b_2 prefKeyThirteen = new b_2(KeyDetailActionsContent.keyDetailChangePassphrase, false, 685623319);
    public static final b_2 prefKeyFourteen = new b_2(KeyDetailActionsContent.keyDetailCopySshKey, false, 755958362);
    public static final b_2 prefKeyFifteen = new b_2(KeyDetailActionsContent.keyDetailSshSetup, false, 600813848);
    public static final b_2 prefKeySixteen = new b_2(KeyDetailActionsContent.keyDetailBackCd, false, 671148891);
    /**
     * Negative and positive literals are mixed, as here and at field eighteen. Each is stored as
     * written in a Java int, so a literal outside the int range would not compile.
     */
    public static final b_2 prefKeySeventeen = new b_2(KeyDetailActionsContent.keyDetailSetAsDefault, false, -76980828);
    public static final b_2 prefKeyEighteen = new b_2(KeyDetailActionsContent.keyDetailCheckKeyServer, false, 2145274561);
    public static final b_2 prefKeyNineteen = new b_2(KeyDetailActionsContent.keyDetailRefreshKeyServer, false, -1657725043);
    public static final b_2 prefKeyTwenty = new b_2(KeyDetailActionsContent.keyDetailShowQrCd, false, -669042326);
    public static final b_2 prefKeyTwentyOne = new b_2(KeyDetailActionsContent.keyDetailRevokeKey, false, 516004377);
    public static final b_2 prefKeyTwentyTwo = new b_2(KeyDetailActionsContent.keyDetailDeleteKey, false, 586339420);
    public static final b_2 prefKeyTwentyThree = new b_2(KeyDetailActionsContent.keyDetailSetupContent, false, 501529949);
    public static final b_2 prefKeyTwentyFour = new b_2(KeyDetailActionsContent.keyDetailFooterContent, false, 346385435);
    public static final b_2 prefKeyTwentyFive = new b_2(KeyDetailActionsContent.keyDetailHeaderContent, false, 416720478);
    public static final b_2 prefKeyTwentySix = new b_2(KeyDetailActionsContent.keyDetailIconContent, false, 64670738);
    public static final b_2 prefKeyTwentySeven = new b_2(KeyDetailActionsContent.keyDetailSpacerContent, false, -1062829675);
    public static final b_2 prefKeyTwentyEight = new b_2(KeyDetailActionsContent.keyDetailDividerContent, false, 261575964);
    public static final b_2 prefKeyTwentyNine = new b_2(KeyDetailActionsContent.keyDetailLoadingContent, false, 331911007);
    public static final b_2 prefKeyThirty = new b_2(KeyDetailActionsContent.keyDetailErrorContent, false, 761718213);
    public static final b_2 prefKeyThirtyOne = new b_2(KeyDetailActionsContent.keyDetailInfoContent, false, -365782200);
    public static final b_2 prefKeyThirtyTwo = new b_2(KeyDetailActionsContent.keyDetailMenuContent, false, -2094483710);
    /**
     * Field thirty-three is the last KeyDetailContent3 entry before ButtonLambda members first
     * appear.
     */
    public static final b_2 prefKeyThirtyThree = new b_2(KeyDetailContent3.LeadingIcon, false, 85902623);
    /**
     * From field thirty-four to sixty-eight, ButtonLambda and KeyDetailContent3 members interleave
     * in runs of one to three entries, so neither class owns a contiguous block here.
     */
    public static final b_2 prefKeyThirtyFour = new b_2(ButtonLambda.unlinkConfirmButton, false, 2141584725);
    public static final b_2 prefKeyThirtyFive = new b_2(ButtonLambda.firstCancelButton, false, 1325537495);
    public static final b_2 prefKeyThirtySix = new b_2(KeyDetailContent3.UnlinkDialogTitle, false, 869509660);
    public static final b_2 prefKeyThirtySeven = new b_2(ButtonLambda.deleteConfirmButton, false, 1222737872);
    public static final b_2 prefKeyThirtyEight = new b_2(ButtonLambda.secondCancelButton, false, 2125658450);
    public static final b_2 prefKeyThirtyNine = new b_2(KeyDetailContent3.DeleteDialogTitle, false, -1143638633);
    public static final b_2 prefKeyForty = new b_2(KeyDetailContent3.DeleteDialogBodyPublicOnly, false, 1455305304);
    public static final b_2 prefKeyFortyOne = new b_2(ButtonLambda.removeSubkeyConfirmButton, false, 1014089474);
    public static final b_2 prefKeyFortyTwo = new b_2(ButtonLambda.thirdCancelButton, false, 1486429120);
    public static final b_2 prefKeyFortyThree = new b_2(KeyDetailContent3.SubkeyRemoveConfirmTitle, false, 234468123);
    public static final b_2 prefKeyFortyFour = new b_2(ButtonLambda.revokeSubkeyButton, false, -58579817);
    public static final b_2 prefKeyFortyFive = new b_2(ButtonLambda.lastEncryptionButton, false, -1594977887);
    public static final b_2 prefKeyFortySix = new b_2(ButtonLambda.fourthCancelButton, false, -1122638241);
    public static final b_2 prefKeyFortySeven = new b_2(KeyDetailContent3.SubkeyLastEncTitle, false, 1920368058);
    public static final b_2 prefKeyFortyEight = new b_2(KeyDetailContent3.SubkeyLastEncBody, false, -2138429415);
    public static final b_2 prefKeyFortyNine = new b_2(ButtonLambda.refreshSignaturesButton, false, 90922048);
    public static final b_2 prefKeyFifty = new b_2(ButtonLambda.fifthCancelButton, false, 563261694);
    public static final b_2 prefKeyFiftyOne = new b_2(KeyDetailContent3.RefreshSigsTitle, false, -688699303);
    public static final b_2 prefKeyFiftyTwo = new b_2(KeyDetailContent3.ExpiryPassphraseLabel, false, 902800941);
    public static final b_2 prefKeyFiftyThree = new b_2(ButtonLambda.okButton, false, -1787562884);
    public static final b_2 prefKeyFiftyFour = new b_2(KeyDetailContent3.MoveToCardDoneTitle, false, -1354839979);
    public static final b_2 prefKeyFiftyFive = new b_2(ButtonLambda.markVerifiedButton, false, 679806384);
    public static final b_2 prefKeyFiftySix = new b_2(ButtonLambda.shareTextButton, false, -1783403481);
    public static final b_2 prefKeyFiftySeven = new b_2(ButtonLambda.closeButton, false, 1690436915);
    public static final b_2 prefKeyFiftyEight = new b_2(KeyDetailContent3.CertifyDoneTitle, false, -812481800);
    public static final b_2 prefKeyFiftyNine = new b_2(ButtonLambda.revokeUserIdsButton, false, -673927880);
    public static final b_2 prefKeySixty = new b_2(ButtonLambda.sixthCancelButton, false, 306822902);
    public static final b_2 prefKeySixtyOne = new b_2(KeyDetailContent3.CertRevokeTitle, false, -1439043887);
    public static final b_2 prefKeySixtyTwo = new b_2(ButtonLambda.seventhCancelButton, false, 1286552127);
    public static final b_2 prefKeySixtyThree = new b_2(KeyDetailContent3.RecoveryTitle, false, 34591130);
    public static final b_2 prefKeySixtyFour = new b_2(KeyDetailContent3.EncryptPassphraseLabel, false, 2104142697);
    public static final b_2 prefKeySixtyFive = new b_2(ButtonLambda.continueButton, false, -1794854880);
    public static final b_2 prefKeySixtySix = new b_2(ButtonLambda.eighthCancelButton, false, -1322515234);
    public static final b_2 prefKeySixtySeven = new b_2(KeyDetailContent3.ExportPrivateDialogTitle, false, 1720491065);
    public static final b_2 prefKeySixtyEight = new b_2(ButtonLambda.lazyItemContent, false, -1506421934);
    /**
     * The final field is the only entry in this table drawn from ActionButtons. Every field is
     * static final, so none of them can be reassigned once class initialization has finished.
     */
    public static final b_2 prefKeySixtyNine = new b_2(ActionButtons.unpublishedChangesButton, false, 1055122054);
}
