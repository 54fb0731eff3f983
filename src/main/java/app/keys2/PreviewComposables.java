/*
 * Builds four CachedAction wrappers once at class load: the unlock button, the last cancel button,
 * the passphrase hint text and the change-key button, each with a distinct integer key.
 * PassphraseScreenLambda uses the first one as its button content.
 */
package app.keys2;

import app.compose.lambdas.CachedAction;

public abstract class PreviewComposables {
    public static final CachedAction firstLambda = new CachedAction(TextButtonLambda.unlockButton, false, -906614590);
    public static final CachedAction secondLambda = new CachedAction(TextButtonLambda.cancelButtonLast, false, 74136192);
    public static final CachedAction thirdLambda = new CachedAction(ProviderTextLambda.PASSPHRASE_HINT, false, -241087830);
    public static final CachedAction fourthLambda = new CachedAction(TextButtonLambda.changeKeyButton, false, 2041593045);
}
