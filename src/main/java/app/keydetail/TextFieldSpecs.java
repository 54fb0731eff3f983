package app.keydetail;

/**
 * Built once at class load and shared by every caller.
 */
public abstract class TextFieldSpecs {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl textFieldSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(1135206142, false, KeySlot.textFieldContent);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl textFieldFocusedSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(458517567, false, KeySlot.textFieldFocusedContent);
}
