/*
 * Shared single instance of a KeyHelper case that carries no data.
 */
package app.pgp;

public final class EmptyState extends KeyHelper {
    public static final EmptyState INSTANCE = new EmptyState();
}
