/*
 * Exposes two shared CachedAction instances, one wrapping ScreenLambdas.securityInfoNotDoing and
 * one wrapping KeySource.hideContentLockedBody, each created once at class load.
 */
package app.applock;

import app.compose.lambda.CachedAction;

public abstract class PrivacyToggles {
    public static final CachedAction hideContent = new CachedAction(ScreenLambdas.securityInfoNotDoing, false, 919911854);
    public static final CachedAction hideContentLocked = new CachedAction(KeySource.hideContentLockedBody, false, 1534838521);
}
