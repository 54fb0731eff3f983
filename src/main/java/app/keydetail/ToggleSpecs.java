package app.keydetail;

/**
 * Built once at class load and shared. Entries come from PinStatusException and ButtonContent.
 */
public abstract class ToggleSpecs {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl toggleSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(219314595, false, PinStatusException.toggleContent);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl toggleLabelSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(2099614625, false, PinStatusException.toggleLabelContent);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl toggleIconSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2078700480, false, ButtonContent.cancelOutlinedButton);
}
