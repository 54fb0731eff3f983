package app.backup;

/**
 * Fixed wrappers, each pairing content with a constant int. Names do not always match their
 * content. CodeCaption and CodeNote render the confirm label and hint, while ConfirmHint uses
 * Failure.CONFIRM_HINT.
 */
public abstract class BackupComposables {

    public static final androidx.compose.runtime.internal.ComposableLambda BackupTitle = new androidx.compose.runtime.internal.ComposableLambdaImpl(1982990821, false, BackupScreenContent.TITLE);
    public static final androidx.compose.runtime.internal.ComposableLambda BackupDone = new androidx.compose.runtime.internal.ComposableLambdaImpl(686668164, false, BackupScreenContent.DONE);
    public static final androidx.compose.runtime.internal.ComposableLambda CodeHeader = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1497836337, false, BackupScreenContent.CODE_HEADER);
    public static final androidx.compose.runtime.internal.ComposableLambda CodeIcon = new androidx.compose.runtime.internal.ComposableLambdaImpl(1495319302, false, BackupScreenContent.CODE_ICON);
    public static final androidx.compose.runtime.internal.ComposableLambda CodeBody = new androidx.compose.runtime.internal.ComposableLambdaImpl(-683966800, false, Failure.CODE_BODY);
    public static final androidx.compose.runtime.internal.ComposableLambda CodeCaption = new androidx.compose.runtime.internal.ComposableLambdaImpl(261999373, false, BackupScreenContent.CONFIRM_LABEL);
    public static final androidx.compose.runtime.internal.ComposableLambda CodeNote = new androidx.compose.runtime.internal.ComposableLambdaImpl(1615243290, false, BackupScreenContent.CONFIRM_HINT);
    public static final androidx.compose.runtime.internal.ComposableLambda CodeFooter = new androidx.compose.runtime.internal.ComposableLambdaImpl(2129098467, false, Failure.CODE_FOOTER);
    public static final androidx.compose.runtime.internal.ComposableLambda RestoreLabel = new androidx.compose.runtime.internal.ComposableLambdaImpl(-275259706, false, BackupScreenContent.RESTORE_LABEL);
    public static final androidx.compose.runtime.internal.ComposableLambda ConfirmAction = new androidx.compose.runtime.internal.ComposableLambdaImpl(1065577008, false, Failure.CONFIRM_ACTION);
    public static final androidx.compose.runtime.internal.ComposableLambda ConfirmHint = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1739545991, false, Failure.CONFIRM_HINT);
    public static final androidx.compose.runtime.internal.ComposableLambda ConfirmDialog = new androidx.compose.runtime.internal.ComposableLambdaImpl(-70491845, false, Failure.CONFIRM_DIALOG);
    public static final androidx.compose.runtime.internal.ComposableLambda ConfirmButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(2096933977, false, Failure.CONFIRM_BUTTON);
    public static final androidx.compose.runtime.internal.ComposableLambda CancelButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(-128440292, false, Failure.CANCEL_BUTTON);
}
