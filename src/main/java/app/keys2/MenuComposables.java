/*
 * Creates six CachedAction wrappers in one static initializer. They cover the review confirm and
 * fallback cancel buttons, then the review title, search label, search icon and clear-search
 * content from ProviderTextLambda. Each wrapper has its own integer key, and all six exist once
 * the class is first used.
 */
package app.keys2;

import app.compose.lambdas.CachedAction;

public abstract class MenuComposables {
    public static final CachedAction firstLambda;
    public static final CachedAction secondLambda;
    public static final CachedAction thirdLambda;
    public static final CachedAction fourthLambda;
    public static final CachedAction fifthLambda;
    public static final CachedAction sixthLambda;

    static {
        firstLambda = new CachedAction(TextButtonLambda.reviewConfirmButton, false, 1352580282);
        secondLambda = new CachedAction(TextButtonLambda.cancelButtonFallback, false, 1852782840);
        thirdLambda = new CachedAction(ProviderTextLambda.REVIEW_TITLE, false, 919966483);
        fourthLambda = new CachedAction(ProviderTextLambda.SEARCH_LABEL, false, -1999201118);
        fifthLambda = new CachedAction(ProviderTextLambda.SEARCH_ICON, false, 648144548);
        sixthLambda = new CachedAction(ProviderTextLambda.CLEAR_SEARCH, false, -1815829091);
    }
}
