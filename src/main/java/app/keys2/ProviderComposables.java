/*
 * Holds two CachedAction wrappers, created at class load, around the allow and deny buttons from
 * TextButtonLambda.
 */
package app.keys2;

import app.compose.lambdas.CachedAction;

public abstract class ProviderComposables {
    public static final CachedAction headerLambda = new CachedAction(TextButtonLambda.allowButton, false, -1302203400);
    public static final CachedAction bodyLambda = new CachedAction(TextButtonLambda.denyButton, false, -1359068746);
}
