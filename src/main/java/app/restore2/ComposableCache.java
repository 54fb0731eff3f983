package app.restore2;

/**
 * Prebuilt composable wrappers, each with a fixed integer key. Each field wraps the renderer named
 * in its own initializer, whatever the field name suggests.
 */
public abstract class ComposableCache {

    public static final androidx.compose.runtime.internal.ComposableLambda titleLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1982990821, false, BackupScreenComposables.TITLE);
    public static final androidx.compose.runtime.internal.ComposableLambda doneLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(686668164, false, BackupScreenComposables.DONE);
    public static final androidx.compose.runtime.internal.ComposableLambda keyLabelLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1497836337, false, BackupScreenComposables.KEY_LABEL);
    public static final androidx.compose.runtime.internal.ComposableLambda keyHintLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1495319302, false, BackupScreenComposables.KEY_HINT);
    public static final androidx.compose.runtime.internal.ComposableLambda confirmLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-683966800, false, RestoreButtons.CONFIRM_BUTTON);
    /**
     * hintLambda, restoreLambda and warningLambda wrap CONFIRM, HINT and RESTORE respectively.
     */
    public static final androidx.compose.runtime.internal.ComposableLambda hintLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(261999373, false, BackupScreenComposables.CONFIRM);
    public static final androidx.compose.runtime.internal.ComposableLambda restoreLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1615243290, false, BackupScreenComposables.HINT);
    public static final androidx.compose.runtime.internal.ComposableLambda restoreHintLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(2129098467, false, RestoreButtons.RESTORE_HINT);
    public static final androidx.compose.runtime.internal.ComposableLambda warningLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-275259706, false, BackupScreenComposables.RESTORE);
    public static final androidx.compose.runtime.internal.ComposableLambda listLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1065577008, false, RestoreButtons.LIST);
    public static final androidx.compose.runtime.internal.ComposableLambda rowLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(2122192220, false, RestoreButtons.ROW);
    public static final androidx.compose.runtime.internal.ComposableLambda footerLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-503720930, false, RestoreButtons.FOOTER);
    public static final androidx.compose.runtime.internal.ComposableLambda buttonLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(2096933977, false, RestoreButtons.BUTTON);
    public static final androidx.compose.runtime.internal.ComposableLambda errorLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(720750581, false, RestoreButtons.ERROR);

}
