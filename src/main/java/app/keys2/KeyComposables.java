/*
 * Builds three CachedAction wrappers once at class load, for the USB and cancel buttons and the
 * PIN hint text, each keyed by its own fixed integer.
 */
package app.keys2;

import app.compose.lambdas.CachedAction;

public abstract class KeyComposables {
    public static final CachedAction firstLambda = new CachedAction(TextButtonLambda.useUsbButton, false, -987587976);
    public static final CachedAction secondLambda = new CachedAction(TextButtonLambda.cancelButton, false, 666060977);
    public static final CachedAction thirdLambda = new CachedAction(ProviderTextLambda.PIN_HINT, false, 856475483);
}
