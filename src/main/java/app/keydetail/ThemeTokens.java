package app.keydetail;

/**
 * Shared androidx.compose.runtime.internal.ComposableLambdaImpl instances for the notation rows and the add-user-ID dialog, created once at class
 * load.
 */
public abstract class ThemeTokens {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl notationsNameLabel;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl removeRowButton;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl notationsValueLabel;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl addRowButton;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl addUserIdPassphraseCopyLabel;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl cancelOutlinedButton;

    static {
        notationsNameLabel = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1916376057, false, PassphraseDialogLambda.NotationsNameLabel);
        removeRowButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(-644529110, false, ActionButtonFactory.removeRowButton);
        notationsValueLabel = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1453217757, false, PassphraseDialogLambda.NotationsValueLabel);
        addRowButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(1964792030, false, ActionButtonFactory.addRowButton);
        addUserIdPassphraseCopyLabel = new androidx.compose.runtime.internal.ComposableLambdaImpl(2077185262, false, PassphraseDialogLambda.AddUserIdPassphraseCopyLabel);
        cancelOutlinedButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(1766147941, false, ActionButtonFactory.cancelOutlinedButtonSeventh);
    }
}
