/*
 * Exposes one shared INSTANCE created at class load; the class carries no state.
 */
package app.keydetail;

public final class DefaultsHolder {
    public static final DefaultsHolder INSTANCE = new DefaultsHolder();
}
