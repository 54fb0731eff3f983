package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/** Lambda wrappers, each created once with its fixed key. */
public abstract class RowKeys {
    public static final ComposableLambdaImpl PUBLISH_BUTTON = new ComposableLambdaImpl(191_337_216, false, ActionButtons.publishButton);
    public static final ComposableLambdaImpl COPY_RESULT_BUTTON = new ComposableLambdaImpl(586_092_793, false, ActionButtons.copyResultButton);
    public static final ComposableLambdaImpl SAVE_RESULT_BUTTON = new ComposableLambdaImpl(509_787_490, false, ActionButtons.saveResultButton);
    /**
     * The last two entries wrap SheetButtons instances rather than ActionButtons members. All five
     * keys differ.
     */
    public static final ComposableLambdaImpl SHARE_BUTTON = new ComposableLambdaImpl(433_948_929, false, SheetButtons.SHARE_BUTTON);
    public static final ComposableLambdaImpl SHEET_DONE_BUTTON = new ComposableLambdaImpl(358_110_368, false, SheetButtons.DONE_BUTTON);
}
