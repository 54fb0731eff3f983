/*
 * Exposes one shared CachedAction wrapping KeySource.biometricSignBody, created once at class
 * load.
 */
package app.applock;

import app.compose.lambda.CachedAction;

public abstract class BiometricToggle {
    public static final CachedAction biometricSign = new CachedAction(KeySource.biometricSignBody, false, 1059062167);
}
