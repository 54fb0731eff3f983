package app.keydetail;

/**
 * Six shared specs built once at class load. Each wraps the entry on the line before it, whatever
 * its name says; e.g. warningSpec holds deleteBackupButton and lightSpec the backup label.
 */
public abstract class StyleSpecs
{
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lightSpec;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl darkSpec;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl warningSpec;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl errorSpec;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl successSpec;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl neutralSpec;
    
    static {
        final PassphraseDialogLambda exportPassphraseBackupLabel = PassphraseDialogLambda.ExportPassphraseBackupLabel;
        lightSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(587152354, false, exportPassphraseBackupLabel);
        final PassphraseDialogLambda exportPassphraseConfirmLabel = PassphraseDialogLambda.ExportPassphraseConfirmLabel;
        darkSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(710992208, false, exportPassphraseConfirmLabel);
        final ActionButtonFactory deleteBackupButton = ActionButtonFactory.deleteBackupButton;
        warningSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(1305302410, false, deleteBackupButton);
        final ActionButtonFactory revokeInsteadButton = ActionButtonFactory.revokeInsteadButton;
        errorSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1073521961, false, revokeInsteadButton);
        final ActionButtonFactory cancelOutlinedButtonFifth = ActionButtonFactory.cancelOutlinedButtonFifth;
        successSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(438567470, false, cancelOutlinedButtonFifth);
        final ActionButtonFactory confirmDeleteButton = ActionButtonFactory.confirmDeleteButton;
        neutralSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1200767888, false, confirmDeleteButton);
    }
}
