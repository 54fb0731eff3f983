package app.bridge;

/**
 * Each field is built once in the static block. It wraps one ButtonContents entry together with
 * false and a fixed int.
 */
public abstract class ComposableContentCache {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl saveButtonContent;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl shareButtonContent;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl verifyBannerContent;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl signerContent;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl dismissContent;

    static {
        // Field names differ from the entries they wrap: saveButtonContent holds
        // cancelButtonContent, shareButtonContent holds importButtonContent, and so on down the
        // block.
        ButtonContents cancelButton = ButtonContents.cancelButtonContent;
        androidx.compose.runtime.internal.ComposableLambdaImpl cache = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1677000731, false, cancelButton);
        saveButtonContent = cache;

        ButtonContents importButton = ButtonContents.importButtonContent;
        androidx.compose.runtime.internal.ComposableLambdaImpl cache1 = new androidx.compose.runtime.internal.ComposableLambdaImpl(71768231, false, importButton);
        shareButtonContent = cache1;

        ButtonContents closeButton = ButtonContents.closeButtonContent;
        androidx.compose.runtime.internal.ComposableLambdaImpl cache2 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1048166043, false, closeButton);
        verifyBannerContent = cache2;

        ButtonContents closeOutlinedButton = ButtonContents.closeOutlinedButtonContent;
        androidx.compose.runtime.internal.ComposableLambdaImpl cache3 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1009802687, false, closeOutlinedButton);
        signerContent = cache3;

        ButtonContents doneButton = ButtonContents.doneButtonContent;
        androidx.compose.runtime.internal.ComposableLambdaImpl cache4 = new androidx.compose.runtime.internal.ComposableLambdaImpl(290176919, false, doneButton);
        dismissContent = cache4;
    }
}
