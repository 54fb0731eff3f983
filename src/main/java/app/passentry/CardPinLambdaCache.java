/*
 * Builds four Compose lambda wrappers once, during class initialization. Each wrapper pairs a
 * fixed integer key with a shared content object from PassEntryButtons or PassScreenContent, so
 * callers read these final fields instead of creating new wrappers on every composition.
 */
package app.passentry;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class CardPinLambdaCache {
    public static final ComposableLambda cardLambdaA;
    public static final ComposableLambda cardLambdaB;
    public static final ComposableLambda cardLambdaC;
    public static final ComposableLambda cardLambdaD;
    static {
        // The notice title and body wrappers below point at PassScreenContent indexes 7 and 8.
        // Changing a key changes the group identity the composer records for that wrapper.
        cardLambdaA = new ComposableLambdaImpl(1396721816, false, PassEntryButtons.hideNoticeButton);
        cardLambdaB = new ComposableLambdaImpl(793157320, false, PassEntryButtons.keepNoticeButton);
        cardLambdaC = new ComposableLambdaImpl(-1962183773, false, PassScreenContent.noticeTitle);
        cardLambdaD = new ComposableLambdaImpl(-1726505598, false, PassScreenContent.noticeBody);
        }

}
