/*
 * Shared single instance of a KeyLookupResult case that carries no data.
 */
package app.pgp;

public final class MissingKeyResult extends KeyLookupResult {
    public static final MissingKeyResult INSTANCE = new MissingKeyResult();
}
