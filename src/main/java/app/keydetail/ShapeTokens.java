package app.keydetail;

/**
 * Shared androidx.compose.runtime.internal.ComposableLambdaImpl instances for the export passphrase dialog and its copy, save, share and done
 * buttons, created once at class load.
 */
public abstract class ShapeTokens {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl exportPassphraseLabel;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl exportPassphraseConfirmCopyLabel;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl copyOutlinedButton;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl saveOutlinedButton;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl shareOutlinedButton;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl doneOutlinedButton;

    static {
        exportPassphraseLabel = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2098987817, false, PassphraseDialogLambda.ExportPassphraseLabel);
        exportPassphraseConfirmCopyLabel = new androidx.compose.runtime.internal.ComposableLambdaImpl(-766292644, false, PassphraseDialogLambda.ExportPassphraseConfirmCopyLabel);
        copyOutlinedButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1927701341, false, ActionButtonFactory.copyOutlinedButton);
        saveOutlinedButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(-827090484, false, ActionButtonFactory.saveOutlinedButton);
        shareOutlinedButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(225946283, false, ActionButtonFactory.shareOutlinedButton);
        doneOutlinedButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(1278983050, false, ActionButtonFactory.doneOutlinedButton);
    }
}
