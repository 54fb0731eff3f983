/*
 * Creates six i2.b_2 holders once at class load. Each wraps one composable lambda from
 * PassphraseDialogLambda or ActionButtonFactory with false and its own fixed int.
 */
package app.keydetail;

public abstract class StyleSpecs
{
    public static final i2.b_2 lightSpec;
    public static final i2.b_2 darkSpec;
    public static final i2.b_2 warningSpec;
    public static final i2.b_2 errorSpec;
    public static final i2.b_2 successSpec;
    public static final i2.b_2 neutralSpec;
    
    static {
        // The two PassphraseDialogLambda labels fill lightSpec and darkSpec, and the four
        // remaining fields take ActionButtonFactory buttons, for example errorSpec wraps
        // revokeInsteadButton.
        final PassphraseDialogLambda exportPassphraseBackupLabel = PassphraseDialogLambda.ExportPassphraseBackupLabel;
        lightSpec = new i2.b_2(exportPassphraseBackupLabel, false, 587152354);
        final PassphraseDialogLambda exportPassphraseConfirmLabel = PassphraseDialogLambda.ExportPassphraseConfirmLabel;
        darkSpec = new i2.b_2(exportPassphraseConfirmLabel, false, 710992208);
        final ActionButtonFactory deleteBackupButton = ActionButtonFactory.deleteBackupButton;
        warningSpec = new i2.b_2(deleteBackupButton, false, 1305302410);
        final ActionButtonFactory revokeInsteadButton = ActionButtonFactory.revokeInsteadButton;
        errorSpec = new i2.b_2(revokeInsteadButton, false, -1073521961);
        final ActionButtonFactory cancelOutlinedButtonFifth = ActionButtonFactory.cancelOutlinedButtonFifth;
        successSpec = new i2.b_2(cancelOutlinedButtonFifth, false, 438567470);
        final ActionButtonFactory confirmDeleteButton = ActionButtonFactory.confirmDeleteButton;
        neutralSpec = new i2.b_2(confirmDeleteButton, false, -1200767888);
    }
}
