/*
 * Wraps the shared VERIFY_BANNER lambda once, at class initialization, in an i2.b_2 exposed as
 * bannerContent.
 */
package app.bridge;

public abstract class BannerContentHolder {
    public static final i2.b_2 bannerContent;

    static {
        ActionButtonLambda verifyBanner = ActionButtonLambda.VERIFY_BANNER;
        i2.b_2 cache = new i2.b_2(verifyBanner, false, 603570574);
        bannerContent = cache;
    }
}
