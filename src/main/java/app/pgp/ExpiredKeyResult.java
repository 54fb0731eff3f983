/*
 * Shared single instance of a KeyLookupResult case that carries no data.
 */
package app.pgp;

public final class ExpiredKeyResult extends KeyLookupResult {
    public static final ExpiredKeyResult INSTANCE = new ExpiredKeyResult();
}
