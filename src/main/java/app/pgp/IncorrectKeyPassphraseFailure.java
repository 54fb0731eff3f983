/*
 * PgpKeyException carrying the same wrong-passphrase text, in a separate hierarchy.
 */
package app.pgp;

public final class IncorrectKeyPassphraseFailure extends PgpKeyException {
    public IncorrectKeyPassphraseFailure() {
        super("Incorrect passphrase for key");
    }
}
