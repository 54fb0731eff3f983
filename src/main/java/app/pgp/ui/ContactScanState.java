package app.pgp.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Same pattern as ComposableSingletons, for cachedLambda76 and cachedLambda77 only.
 */
public abstract class ContactScanState {
    public static final ComposableLambdaImpl cachedLambda76;
    public static final ComposableLambdaImpl cachedLambda77;

    static {
        ButtonKind buttonKind = ButtonKind.lambda76;
        cachedLambda76 = new ComposableLambdaImpl(1305355029, false, buttonKind);
        TextKind textKind = TextKind.lambda77;
        cachedLambda77 = new ComposableLambdaImpl(-14835857, false, textKind);
    }
}
