package app.keydetail;

public abstract class ThemeDefaults {

    /**
     * Created once at class load; every reader gets the same instance.
     */
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl primaryContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(-901218722, false, RefreshJob.primary);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl secondaryContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(1550060064, false, RefreshJob.secondary);
}
