/*
 * Holds static i2.b_2 wrappers for the import screen and key actions, built once when the class
 * initialises. Each pairs a content value from KeyDetailActionsContent, ButtonLambda,
 * PassphraseDialogLambda or ActionButtonFactory with false and its own int, and every reader of a
 * field shares that one instance.
 */
package app.keydetail;

public abstract class PgpAlgorithmSpecs {
    /**
     * The ints differ from field to field, so a new field needs a value not already used here.
     */
    public static final i2.b_2 importPasteLabelSpec =
            new i2.b_2(KeyDetailActionsContent.importPasteLabel, false, -247609783);

    public static final i2.b_2 importPastePlaceholderSpec =
            new i2.b_2(KeyDetailActionsContent.importPastePlaceholder, false, -1284726360);

    public static final i2.b_2 pasteFromClipboardSpec =
            new i2.b_2(ButtonLambda.pasteFromClipboardButton, false, -1301165183);

    public static final i2.b_2 fileBrowseSpec =
            new i2.b_2(ButtonLambda.fileBrowseButton, false, -838752983);

    public static final i2.b_2 openCameraSpec =
            new i2.b_2(ButtonLambda.openCameraButton, false, -1509354418);

    /**
     * The keyserver group mixes sources: the label comes from KeyDetailActionsContent, while the
     * placeholder and icon come from PassphraseDialogLambda. Changing one part means editing the
     * matching holder class.
     */
    public static final i2.b_2 importKeyserverQueryLabelSpec =
            new i2.b_2(KeyDetailActionsContent.importKeyserverQueryLabel, false, -1364977160);

    public static final i2.b_2 importKeyserverQueryPlaceholderSpec =
            new i2.b_2(PassphraseDialogLambda.ImportKeyserverQueryPlaceholder, false, -1121440297);

    public static final i2.b_2 importKeyserverIconSpec =
            new i2.b_2(PassphraseDialogLambda.ImportKeyserverIcon, false, -877903434);

    public static final i2.b_2 importUrlLabelSpec =
            new i2.b_2(PassphraseDialogLambda.ImportUrlLabel, false, 383117477);

    public static final i2.b_2 httpsPrefixSpec =
            new i2.b_2(PassphraseDialogLambda.HttpsPrefix, false, -1888350268);

    public static final i2.b_2 importGithubIconSpec =
            new i2.b_2(PassphraseDialogLambda.ImportGithubIcon, false, 135149283);

    /**
     * fetchUrlSpec and cancelEighthSpec are the only wrappers built from ActionButtonFactory
     * content.
     */
    public static final i2.b_2 fetchUrlSpec =
            new i2.b_2(ActionButtonFactory.fetchUrlButton, false, -150712197);

    public static final i2.b_2 importGithubLabelSpec =
            new i2.b_2(PassphraseDialogLambda.ImportGithubLabel, false, 1227750773);

    public static final i2.b_2 importGithubPlaceholderSpec =
            new i2.b_2(PassphraseDialogLambda.ImportGithubPlaceholder, false, -858092042);

    public static final i2.b_2 importIconSpec =
            new i2.b_2(PassphraseDialogLambda.ImportIcon, false, 1351032439);

    public static final i2.b_2 githubFetchSpec =
            new i2.b_2(ButtonLambda.githubFetchButton, false, -2123137569);

    public static final i2.b_2 importReplaceSecretsPassphraseLabelSpec =
            new i2.b_2(PassphraseDialogLambda.ImportReplaceSecretsPassphraseLabel, false, -956712011);

    public static final i2.b_2 importReplaceSecretsPassphraseHelpSpec =
            new i2.b_2(PassphraseDialogLambda.ImportReplaceSecretsPassphraseHelp, false, -2118022776);

    public static final i2.b_2 importMigrationDialogSpec =
            new i2.b_2(PassphraseDialogLambda.ImportMigrationDialog, false, 1834067963);

    public static final i2.b_2 cancelEighthSpec =
            new i2.b_2(ActionButtonFactory.cancelOutlinedButtonEighth, false, -367209721);

    public static final i2.b_2 encryptToKeySpec =
            new i2.b_2(ButtonLambda.encryptToKeyButton, false, 909298937);

    /**
     * Unlike its neighbours, this wrapper takes KeyDetailActionsContent content rather than button
     * content.
     */
    public static final i2.b_2 placeholderContentSpec =
            new i2.b_2(KeyDetailActionsContent.placeholderContent, false, -1792763298);
}
