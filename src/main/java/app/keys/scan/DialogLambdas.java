package app.keys.scan;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/* Cached composable lambda instances. */
public abstract class DialogLambdas {
    /**
     * Built once when the class is initialised; each field wraps one of the shared
     * DialogTextContent singletons for badges.
     */
    public static final ComposableLambdaImpl lambda1;
    public static final ComposableLambdaImpl lambda2;
    public static final ComposableLambdaImpl lambda3;

    static {
        DialogTextContent revokedBadge = DialogTextContent.revokedBadge;
        lambda1 = new ComposableLambdaImpl(-882173854, false, revokedBadge);
        DialogTextContent defaultBadge = DialogTextContent.defaultBadge;
        lambda2 = new ComposableLambdaImpl(265886815, false, defaultBadge);
        DialogTextContent subkeysBadge = DialogTextContent.subkeysBadge;
        lambda3 = new ComposableLambdaImpl(-1749028853, false, subkeysBadge);
    }
}
