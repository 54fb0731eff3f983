/*
 * Provides two distinct shared KeyActionBase instances, each created once when the class loads.
 */
package app.pgp.ui;

/**
 * Two shared KeyActionBase instances.
 */
public final class DefaultOptions extends KeyActionBase {
    public static final DefaultOptions first = new DefaultOptions();
    public static final DefaultOptions second = new DefaultOptions();
}
