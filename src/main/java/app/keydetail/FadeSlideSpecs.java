package app.keydetail;

/**
 * Built once at class load and shared. Each spec pairs one ButtonContent entry with false and its
 * own fixed number.
 */
public abstract class FadeSlideSpecs {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl fadeInSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(191337216, false, ButtonContent.publishButton);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl fadeOutSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(586092793, false, ButtonContent.copyOutlinedButton);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl slideInSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(509787490, false, ButtonContent.saveOutlinedButton);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl slideOutSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(433948929, false, ButtonContent.shareOutlinedButton);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl scaleSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(358110368, false, ButtonContent.doneOutlinedButton);
}
