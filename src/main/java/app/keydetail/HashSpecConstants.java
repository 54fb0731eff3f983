package app.keydetail;

/**
 * QR paging, copy and share button specs, built once at class initialisation and shared by every
 * user.
 */
public abstract class HashSpecConstants {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl qrPreviousSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(948963179, false, ButtonLambda.qrPreviousButton);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl qrNextSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(556593570, false, ButtonLambda.qrNextButton);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl copySpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(-79438567, false, ButtonLambda.copyButton);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl shareSpec =
            new androidx.compose.runtime.internal.ComposableLambdaImpl(78255767, false, ButtonLambda.shareButton);
}
