/*
 * Creates ten ComposableLambdaImpl wrappers during class initialization for the passphrase and
 * card PIN screens. Six wrap PassScreenContent items (back arrow, two labels and three copy icons)
 * and four wrap PassEntryButtons buttons. Each wrapper has its own fixed key.
 */
package app.passentry;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PassphraseLambdaCache {
    public static final ComposableLambda lambdaA;
    public static final ComposableLambda lambdaB;
    public static final ComposableLambda lambdaC;
    public static final ComposableLambda lambdaD;
    public static final ComposableLambda lambdaE;
    public static final ComposableLambda lambdaF;
    public static final ComposableLambda lambdaG;
    public static final ComposableLambda lambdaH;
    public static final ComposableLambda lambdaI;
    public static final ComposableLambda lambdaJ;
    static {
        // backNavigationAlt draws the same back arrow as PassScreenLambdas' wrapper, but its
        // distinct key keeps it a separate group.
        lambdaA = new ComposableLambdaImpl(1086325675, false, PassScreenContent.backNavigationAlt);
        lambdaB = new ComposableLambdaImpl(1652513951, false, PassEntryButtons.decryptButton);
        lambdaC = new ComposableLambdaImpl(-2105942743, false, PassScreenContent.passphraseLabel);
        lambdaD = new ComposableLambdaImpl(-238843649, false, PassEntryButtons.unlockButton);
        lambdaE = new ComposableLambdaImpl(1315460861, false, PassScreenContent.cardPinLabel);
        lambdaF = new ComposableLambdaImpl(-1427606957, false, PassEntryButtons.cardDecryptButton);
        // lambdaG, lambdaH and lambdaI wrap three content objects that draw the same copy icon.
        // Separate objects and keys let three copy icons appear as independent groups.
        lambdaG = new ComposableLambdaImpl(1421446571, false, PassScreenContent.copyAction);
        lambdaH = new ComposableLambdaImpl(409612005, false, PassScreenContent.copyActionAlt);
        lambdaI = new ComposableLambdaImpl(828637360, false, PassScreenContent.copyActionThird);
        lambdaJ = new ComposableLambdaImpl(-165289287, false, PassEntryButtons.tryAgainButton);
    }

}
