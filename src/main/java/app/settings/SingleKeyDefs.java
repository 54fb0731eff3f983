/*
 * One shared ComposableLambdaImpl wrapping KeyCacheUpdate.instanceK2, created once at class
 * initialization.
 */
package app.settings;

import compose.ComposableLambdaImpl;

public abstract class SingleKeyDefs {
    public static final ComposableLambdaImpl key = new ComposableLambdaImpl(KeyCacheUpdate.instanceK2, false, 1059062167);
}
