package app.pgp.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Cached wrappers around the ActionButtonContent singletons.
 */
public abstract class CipherTags {
    /**
     * Each wrapper is built once, at class load, around one ActionButtonContent singleton with
     * false and its own integer. Every caller shares these six instances.
     */
    public static final ComposableLambdaImpl tagA;
    public static final ComposableLambdaImpl tagB;
    public static final ComposableLambdaImpl tagC;
    public static final ComposableLambdaImpl tagD;
    public static final ComposableLambdaImpl tagE;
    public static final ComposableLambdaImpl tagF;

    static {
        ActionButtonContent content = ActionButtonContent.shareEmlButton;
        tagA = new ComposableLambdaImpl(1695800707, false, content);
        content = ActionButtonContent.saveEmlButton;
        tagB = new ComposableLambdaImpl(1804779841, false, content);
        content = ActionButtonContent.shareAscButton;
        tagC = new ComposableLambdaImpl(347498057, false, content);
        content = ActionButtonContent.saveAscButton;
        tagD = new ComposableLambdaImpl(1472576818, false, content);
        content = ActionButtonContent.copyInlineButton;
        tagE = new ComposableLambdaImpl(1229483685, false, content);
        content = ActionButtonContent.doneOutlinedButton;
        tagF = new ComposableLambdaImpl(765631374, false, content);
    }
}
