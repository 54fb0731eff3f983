/*
 * Exposes three shared CachedAction instances, built once at class load. Two wrap ScreenLambdas
 * entries and one wraps KeySource.destructiveToggleBody.
 */
package app.applock;

import app.compose.lambda.CachedAction;

public abstract class SecurityToggles {
    public static final CachedAction biometricToggle = new CachedAction(ScreenLambdas.languagePickerTitle, false, -624941998);
    public static final CachedAction privacyToggle = new CachedAction(ScreenLambdas.backButton, false, -1900722669);
    public static final CachedAction destructiveToggle = new CachedAction(KeySource.destructiveToggleBody, false, -1233101299);
}
