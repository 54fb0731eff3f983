package app.keydetail;

/**
 * Built once at class load and shared by every caller.
 */
public abstract class BadgeSpecs {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl badgeSpec = new androidx.compose.runtime.internal.ComposableLambdaImpl(-558815171, false, ButtonContent.defaultCancelButton);
}
