package app.bridge;

/**
 * Wraps the shared VERIFY_BANNER instance once, on first class use.
 */
public abstract class BannerContentHolder {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl bannerContent;

    static {
        ActionButtonLambda verifyBanner = ActionButtonLambda.VERIFY_BANNER;
        androidx.compose.runtime.internal.ComposableLambdaImpl cache = new androidx.compose.runtime.internal.ComposableLambdaImpl(603570574, false, verifyBanner);
        bannerContent = cache;
    }
}
