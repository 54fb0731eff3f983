/*
 * Exposes one shared CachedAction wrapping KeySource.advancedModeBody, created once at class load.
 */
package app.applock;

import app.compose.lambda.CachedAction;

public abstract class AdvancedToggle {
    public static final CachedAction advancedMode = new CachedAction(KeySource.advancedModeBody, false, 1689840605);
}
