package app.keydetail;

/**
 * Holds content specs for key import and action buttons, and no algorithm data. Every spec passes
 * false and its own integer, and no two integers in this class are equal.
 */
public abstract class PgpAlgorithmSpecs {
    /**
     * The referenced content fields are read once, when this class initialises, so each spec keeps
     * whatever those fields held at that moment. A circular initialisation between these classes
     * could leave a spec holding null.
     */
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl importPasteLabelSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-247609783, false, KeyDetailActionsContent.importPasteLabel);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl importPastePlaceholderSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-1284726360, false, KeyDetailActionsContent.importPastePlaceholder);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl pasteFromClipboardSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-1301165183, false, ButtonLambda.pasteFromClipboardButton);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl fileBrowseSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-838752983, false, ButtonLambda.fileBrowseButton);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl openCameraSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-1509354418, false, ButtonLambda.openCameraButton);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl importKeyserverQueryLabelSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-1364977160, false, KeyDetailActionsContent.importKeyserverQueryLabel);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl importKeyserverQueryPlaceholderSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-1121440297, false, PassphraseDialogLambda.ImportKeyserverQueryPlaceholder);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl importKeyserverIconSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-877903434, false, PassphraseDialogLambda.ImportKeyserverIcon);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl importUrlLabelSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(383117477, false, PassphraseDialogLambda.ImportUrlLabel);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl httpsPrefixSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-1888350268, false, PassphraseDialogLambda.HttpsPrefix);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl importGithubIconSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(135149283, false, PassphraseDialogLambda.ImportGithubIcon);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl fetchUrlSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-150712197, false, ActionButtonFactory.fetchUrlButton);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl importGithubLabelSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(1227750773, false, PassphraseDialogLambda.ImportGithubLabel);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl importGithubPlaceholderSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-858092042, false, PassphraseDialogLambda.ImportGithubPlaceholder);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl importIconSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(1351032439, false, PassphraseDialogLambda.ImportIcon);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl githubFetchSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-2123137569, false, ButtonLambda.githubFetchButton);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl importReplaceSecretsPassphraseLabelSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-956712011, false, PassphraseDialogLambda.ImportReplaceSecretsPassphraseLabel);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl importReplaceSecretsPassphraseHelpSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-2118022776, false, PassphraseDialogLambda.ImportReplaceSecretsPassphraseHelp);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl importMigrationDialogSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(1834067963, false, PassphraseDialogLambda.ImportMigrationDialog);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl cancelEighthSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-367209721, false, ActionButtonFactory.cancelOutlinedButtonEighth);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl encryptToKeySpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(909298937, false, ButtonLambda.encryptToKeyButton);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl placeholderContentSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-1792763298, false, KeyDetailActionsContent.placeholderContent);
}
