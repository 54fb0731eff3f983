package app.bridge;

/**
 * Mixes ButtonContents entries with the save and share ActionButtonLambda instances. Reading those
 * fields runs ActionButtonLambda's static block first, so they are never null here.
 */
public abstract class ButtonContentHolder {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl shareAllContent;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl doneOutlinedContent;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl saveContent;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl shareContent;

    static {
        ButtonContents shareAll = ButtonContents.shareAllButtonContent;
        androidx.compose.runtime.internal.ComposableLambdaImpl cache1 = new androidx.compose.runtime.internal.ComposableLambdaImpl(2006685076, false, shareAll);
        shareAllContent = cache1;

        ButtonContents doneOutlined = ButtonContents.doneOutlinedButtonContent;
        androidx.compose.runtime.internal.ComposableLambdaImpl cache2 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1082431810, false, doneOutlined);
        doneOutlinedContent = cache2;

        ActionButtonLambda save = ActionButtonLambda.SAVE_BUTTON;
        androidx.compose.runtime.internal.ComposableLambdaImpl cache3 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1392589232, false, save);
        saveContent = cache3;

        ActionButtonLambda share = ActionButtonLambda.SHARE_BUTTON;
        androidx.compose.runtime.internal.ComposableLambdaImpl cache4 = new androidx.compose.runtime.internal.ComposableLambdaImpl(647953575, false, share);
        shareContent = cache4;
    }
}
