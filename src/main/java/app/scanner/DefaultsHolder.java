/*
 * Creates the single shared Defaults instance when the class initializes.
 */
package app.scanner;

public final class DefaultsHolder {
    public static final Defaults defaults;

    static {
        defaults = new Defaults();
    }
}
