package app.keys.scan;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/* Cached composable lambda instances. */
public abstract class IconLambdas {
    /**
     * All six instances are created together in the static initializer and then shared; the first
     * four wrap button labels and the last two wrap dialog text.
     */
    public static final ComposableLambdaImpl lambda1;
    public static final ComposableLambdaImpl lambda2;
    public static final ComposableLambdaImpl lambda3;
    public static final ComposableLambdaImpl lambda4;
    public static final ComposableLambdaImpl lambda5;
    public static final ComposableLambdaImpl lambda6;

    static {
        ButtonLabelContent resetButton = ButtonLabelContent.resetButton;
        // Each entry keeps its own fixed int alongside its singleton; keep those pairings
        // unchanged.
        lambda1 = new ComposableLambdaImpl(920868975, false, resetButton);
        ButtonLabelContent fingerprintButton = ButtonLabelContent.fingerprintButton;
        lambda2 = new ComposableLambdaImpl(-1699713698, false, fingerprintButton);
        ButtonLabelContent resetConfirmButton = ButtonLabelContent.resetConfirmButton;
        lambda3 = new ComposableLambdaImpl(1582952677, false, resetConfirmButton);
        ButtonLabelContent cancelAltButton = ButtonLabelContent.cancelAltButton;
        lambda4 = new ComposableLambdaImpl(490317475, false, cancelAltButton);
        DialogTextContent resetConfirmTitle = DialogTextContent.resetConfirmTitle;
        lambda5 = new ComposableLambdaImpl(-143298434, false, resetConfirmTitle);
        DialogTextContent resetConfirmMessage = DialogTextContent.resetConfirmMessage;
        lambda6 = new ComposableLambdaImpl(1457867613, false, resetConfirmMessage);
    }
}
