/*
 * Shared single instance of a KeyLookupResult case that carries no data.
 */
package app.pgp;

public final class UnknownKeyResult extends KeyLookupResult {
    public static final UnknownKeyResult INSTANCE = new UnknownKeyResult();
}
