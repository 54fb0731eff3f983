/*
 * Holds two CachedAction wrappers, built once at class load, around ProviderTextLambda.EMPTY and
 * TextButtonLambda.cancelButtonAlt.
 */
package app.keys2;

import app.compose.lambdas.CachedAction;

public abstract class CardOpComposables {
    public static final CachedAction firstLambda = new CachedAction(ProviderTextLambda.EMPTY, false, 891643863);
    public static final CachedAction secondLambda = new CachedAction(TextButtonLambda.cancelButtonAlt, false, 1570361272);
}
